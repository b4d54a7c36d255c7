// Stand-in for the Sunmi external printer library's Bluetooth transport: connects to a paired
// device (the first one, or the one with the given MAC) and keeps the bytes the printer was given
// in received.
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sunmi.externalprinterlibrary.api.PrinterException;

import java.io.ByteArrayOutputStream;

public class BluetoothPort extends Port {
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private BluetoothDevice device;

    @Override
    public void connect(Context context, PortListener listener) {
        connect(context, null, listener);
    }

    public void connect(Context context, String mac, PortListener listener) {
        this.listener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (mac == null || mac.equalsIgnoreCase(d.getAddress())) {
                    listener.onFound();
                    device = d;
                    listener.onConnect();
                    return;
                }
            }
        }
        listener.onUnfound();
    }

    @Override
    public void disconnect(Context context) {
        device = null;
        listener = null;
    }

    @Override
    public boolean isConnected() {
        return device != null;
    }

    @Override
    public int read(byte[] buf) {
        return 0;
    }

    @Override
    public int write(byte[] buf) throws PrinterException {
        if (device == null) throw new PrinterException("port has disconnected!");
        received.write(buf, 0, buf.length);
        return buf.length;
    }
}
