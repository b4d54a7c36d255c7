// Stand-in for the Sunmi external printer library's port: one transport to a printer.
package unnamed;

import android.content.Context;

import com.sunmi.externalprinterlibrary.api.PrinterException;

public abstract class PrinterPort {
    public PortListener listener;

    public abstract void connect(Context context, PortListener listener) throws PrinterException;

    public abstract void disconnect(Context context);

    public abstract boolean isConnected();

    public abstract int read(byte[] buf) throws PrinterException;

    public abstract int write(byte[] buf) throws PrinterException;

    public boolean isOpen() {
        return isConnected();
    }
}
