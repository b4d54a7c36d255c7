// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): the service that
// keeps the push connection; a plain service here, nothing binds to it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
