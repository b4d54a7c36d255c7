// Stand-in for the Sunmi inner printer library's InnerPrinterManager: binds to the device's
// built-in printer service, answering the callback on the main looper, and unbinds from it (as
// Android's unbindService, with no callback). service is that printer; null stands for a device
// without one (a run may set either).
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    public SunmiPrinterService service = new SunmiPrinterService();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must be not null!");
        SunmiPrinterService bound = service;
        if (bound == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(bound));
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must be not null!");
    }
}
