// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): the push channel is
// a host, so this only registers the install: initialize gives it a client id, kept in
// SharedPreferences so that it stays the same on one install.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the Getui SDK, which registers with its push server for the id, this only stores a
     * random id on the device.
     */
    public void initialize(Context context) {
        if (getClientid(context) == null) {
            prefs(context).edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The channel is open from initialize on; there is nothing more to switch on. */
    public void turnOnPush(Context context) {
    }

    /** Null until initialize has run once on this install. */
    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }
}
