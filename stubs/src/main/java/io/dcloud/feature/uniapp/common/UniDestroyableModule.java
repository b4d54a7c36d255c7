// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): a native module that
// applets call; the engine sets mWXSDKInstance and calls destroy when the module goes away.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniDestroyableModule {
    public UniSDKInstance mWXSDKInstance;

    public abstract void destroy();

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
