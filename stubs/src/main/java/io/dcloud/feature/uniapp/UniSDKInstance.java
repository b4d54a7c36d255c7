// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the page instance a
// native module belongs to; modules read its Context.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
