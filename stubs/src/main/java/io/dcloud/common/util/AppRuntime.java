// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): whether the app runs in night mode.
package io.dcloud.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class AppRuntime {
    public static boolean getAppDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
