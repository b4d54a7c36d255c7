// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the SDK's hold on the
// application; the stand-in engine needs no set-up beyond keeping it.
package io.dcloud.application;

import android.app.Application;
import android.content.Context;

public class DCLoudApplicationImpl {
    private static final DCLoudApplicationImpl SELF = new DCLoudApplicationImpl();
    private Application application;

    public static DCLoudApplicationImpl self() {
        return SELF;
    }

    /** The flag tells whether the user has agreed yet; nothing here depends on it. */
    public void init(Application application, boolean agreed) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
