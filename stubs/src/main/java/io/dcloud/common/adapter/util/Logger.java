// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): its log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public class Logger {
    public static void e(String message) {
        Log.e("Logger", message);
    }
}
