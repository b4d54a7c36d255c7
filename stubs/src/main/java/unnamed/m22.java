// Stand-in for the Sunmi inner printer library's InnerPrinterManager: binds to the device's
// built-in printer service, answering the callback on the main looper, and unbinds from it (as
// Android's unbindService, with no callback). service is that printer; null stands for a device
// without one (a run may set either).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class m22 {
    private static final m22 INSTANCE = new m22();
    public SunmiPrinterService service = new SunmiPrinterService();

    public static m22 getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, l22 callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must be not null!");
        SunmiPrinterService bound = service;
        if (bound == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(bound));
        return true;
    }

    public void unBindService(Context context, l22 callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must be not null!");
    }
}
