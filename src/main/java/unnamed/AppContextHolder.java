/*
 * Hands out the application object from ViVhApplication.getApp as a Context for code that has
 * none.
 */
package unnamed;

import android.content.Context;

import com.tordaTra.portal.ViVhApplication;

public class AppContextHolder {

    public static Context getContext() {
        return ViVhApplication.getApp();
    }
}
