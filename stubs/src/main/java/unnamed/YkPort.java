// Stand-in for the Sunmi external printer library's YK printer transport: the printer is always
// there; it keeps the bytes it was given in received, and read(null) reports its state (0 working;
// a run may set another).
package unnamed;

import android.content.Context;

import com.sunmi.externalprinterlibrary.api.PrinterException;

import java.io.ByteArrayOutputStream;

public class YkPort extends Port {
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    public int state;
    private boolean open;

    @Override
    public void connect(Context context, PortListener listener) {
        this.listener = listener;
        listener.onFound();
        open = true;
        listener.onConnect();
    }

    @Override
    public void disconnect(Context context) {
        open = false;
        listener = null;
    }

    @Override
    public boolean isConnected() {
        return open;
    }

    @Override
    public int read(byte[] buf) throws PrinterException {
        if (!open) throw new PrinterException("port has disconnected!");
        return state;
    }

    @Override
    public int write(byte[] buf) throws PrinterException {
        if (!open) throw new PrinterException("port has disconnected!");
        received.write(buf, 0, buf.length);
        return buf.length;
    }
}
