// Stand-in for MVVMHabit (not served): the application base; keeps the application for the utils.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only keeps the instance; MVVMHabit's BaseApplication also registers activity tracking
        // and initialises its utils here.
        sInstance = this;
    }

    public static Application getInstance() {
        return sInstance;
    }
}
