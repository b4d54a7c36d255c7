// Stand-in for MVVMHabit (not served): its log.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public class KLog {
    public static void e(String msg) {
        Log.e("KLog", msg);
    }
}
