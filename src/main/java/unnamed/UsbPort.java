/*
 * Connects to a USB printer through the Android USB host API and exchanges bytes with it over bulk
 * transfers. A port picks its device by product name, or by printer interface class when its name
 * is "USB". If the app lacks permission, the connection finishes later, when the permission
 * broadcast arrives. A single shared UsbReceiver keeps every port that is connecting or connected,
 * keyed by port name. It routes permission, attach and detach broadcasts to the matching port, and
 * is registered only while that map is non-empty.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.sunmi.externalprinterlibrary.api.PrinterException;

import java.util.HashMap;
import java.util.Map;

/**
 * USB connection
 */
public class UsbPort extends Port {

    /**
     * Non-null exactly while a device is open and its first interface is claimed; isConnected,
     * read and write all test it.
     */
    private UsbDeviceConnection connection;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private String deviceName;
    /**
     * Product name of the open device; the detach handler compares it with the detached device to
     * decide whether this port lost its device.
     */
    private String productName;

    /**
     * One receiver shared by all ports, so one registration serves every port.
     */
    public static UsbReceiver receiver = new UsbReceiver();

    /**
     * @param deviceName 设备名
     */
    public UsbPort(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void connect(Context context, PortListener listener) throws PrinterException {
        // Registration comes first, so a permission grant or a later attach still reaches this
        // port when no device is found now.
        receiver.addPort(context, this);
        this.listener = listener;
        if (this.connection != null) {
            listener.onConnect();
            return;
        }

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager != null) {
            HashMap<String, UsbDevice> devices = manager.getDeviceList();
            // The first matching device wins; later devices are ignored. requestOrConnect may only
            // ask for permission, in which case onConnect comes later from the receiver.
            for (Map.Entry<String, UsbDevice> stringUsbDeviceEntry : devices.entrySet()) {
                if (matches(stringUsbDeviceEntry.getValue())) {
                    requestOrConnect(context, stringUsbDeviceEntry.getValue());
                    return;
                }
            }
        }
        // Reached when the manager is unavailable or no device matches.
        listener.onUnfound();
    }

    @Override
    public void disconnect(Context context) {
        // May unregister the shared receiver if this was the last port.
        receiver.removePort(context, this);
        if (this.connection != null) {
            this.connection.close();
            this.connection = null;
            this.productName = null;
        }
        // Clearing the listener also makes a late permission grant do nothing, because claimDevice
        // acts only while a listener is set.
        this.listener = null;
    }

    @Override
    public int read(byte[] buf) throws PrinterException {
        if (this.connection != null && this.inEndpoint != null) {
            // Blocks for at most 2000 ms; a negative result is reported as a timeout. Otherwise
            // the count of bytes read is returned, which may be less than buf.length.
            int len = this.connection.bulkTransfer(this.inEndpoint, buf, buf.length, 2000);
            if (len < 0) {
                throw new PrinterException("operation time out!");
            } else return len;
        }
        throw new PrinterException("port has disconnected!");
    }

    @Override
    public int write(byte[] buf) throws PrinterException {
        if (this.connection != null && this.outEndpoint != null) {
            // Same 2000 ms limit as read; the returned count may be smaller than buf.length.
            int len = this.connection.bulkTransfer(this.outEndpoint, buf, buf.length, 2000);
            if (len < 0) {
                throw new PrinterException("operation time out!");
            } else return len;
        }
        throw new PrinterException("port has disconnected!");
    }

    @Override
    public boolean isConnected() {
        return this.connection != null;
    }

    /**
     * Port name "USB" accepts any device whose first interface has the printer class. Any other
     * port name must equal the device's product name exactly.
     */
    private boolean matches(UsbDevice usbDevice) {
        if ("USB".equals(this.deviceName)) {
            return usbDevice.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER;
        } else {
            return this.deviceName.equals(usbDevice.getProductName());
        }
    }

    private void requestOrConnect(Context context, UsbDevice usbDevice) throws PrinterException {
        if (this.listener != null) {
            this.listener.onFound();
        }

        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) throw new PrinterException("printer feedback error!");
        if (manager.hasPermission(usbDevice)) {
            this.claimDevice(context, usbDevice);
        } else {
            // Without permission, the result arrives as a broadcast on the receiver's permission
            // action, which onReceive turns into claimDevice.
            PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(UsbReceiver.USB_PERMISSION), 0);
            manager.requestPermission(usbDevice, intent);
        }
    }

    private void claimDevice(Context context, UsbDevice usbDevice) throws PrinterException {
        // A port with no listener, such as one already disconnected, is left untouched.
        if (this.listener != null) {
            UsbInterface usbInterface = usbDevice.getInterface(0);
            // If interface 0 has several endpoints in one direction, the last one listed is kept.
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                if ((usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)) {
                    this.inEndpoint = usbInterface.getEndpoint(i);
                }
                if ((usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT)) {
                    this.outEndpoint = usbInterface.getEndpoint(i);
                }
            }
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (manager == null) throw new PrinterException("printer feedback error!");
            this.connection = manager.openDevice(usbDevice);
            // openDevice answers null for a device that is busy or cannot be opened.
            if (this.connection == null) throw new PrinterException("printer feedback error!");
            // The second argument forces the claim by detaching any kernel driver bound to the
            // interface. On failure the connection is closed and cleared, so isConnected stays
            // false.
            if (!this.connection.claimInterface(usbInterface, true)) {
                this.connection.close();
                this.connection = null;
                throw new PrinterException("printer feedback error!");
            }
            this.listener.onConnect();
            this.productName = usbDevice.getProductName();
        }
    }

    /**
     * usb receiver
     */
    public static class UsbReceiver extends BroadcastReceiver {
        private static final String USB_PERMISSION = "com.sunmi.extprinter.USB_PERMISSION";

        /**
         * Maps a port's deviceName to its port; only one port per name is kept.
         */
        public Map<String, UsbPort> ports;

        private UsbReceiver() {
            ports = new HashMap<>();
        }

        /**
         * Guards against registering twice or unregistering a receiver that is not registered.
         */
        public boolean registered = false;

        private void register(Context context) {
            if (!this.registered) {
                IntentFilter filter = new IntentFilter(USB_PERMISSION);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                context.registerReceiver(this, filter);
                this.registered = true;
            }
        }

        private void unregister(Context context) {
            if (this.registered) {
                context.unregisterReceiver(this);
                this.registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (USB_PERMISSION.equals(action)) {
                // A denied permission is ignored, and the port's listener is not told.
                if (intent.getBooleanExtra("permission", false)) {
                    try {
                        UsbDevice device = (UsbDevice) intent.getExtras().get("device");
                        // Only the permission extra is checked here, not matches. A null port,
                        // extra or product name ends in the caught NullPointerException.
                        openDevice(findPort(device.getProductName()), context, device);
                    } catch (NullPointerException | PrinterException e) {
                        e.printStackTrace();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                try {
                    UsbDevice device = (UsbDevice) intent.getExtras().get("device");
                    UsbPort port = findPort(device.getProductName());
                    // matches is checked again because findPort can fall back to the "USB" port
                    // for any product name.
                    if (deviceMatches(port, device)) {
                        if (!port.isConnected()) connectDevice(port, context, device);
                    }
                } catch (NullPointerException | PrinterException e) {
                    e.printStackTrace();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                try {
                    UsbDevice device = (UsbDevice) intent.getExtras().get("device");
                    UsbPort port = findPort(device.getProductName());
                    if (deviceMatches(port, device)) {
                        if (port.isConnected()) {
                            // Only the device this port actually opened is closed. Example: a port
                            // connected to device "A" ignores a detach of device "B" even when
                            // both match.
                            if (getProductName(port).equals(device.getProductName())) {
                                if (getConnection(port) != null) {
                                    getConnection(port).close();
                                    setConnection(port, null);
                                    setProductName(port, null);
                                    // onDisconnect is sent only for a physical detach, never for
                                    // disconnect().
                                    if (port.listener != null) {
                                        port.listener.onDisconnect();
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        private static boolean deviceMatches(UsbPort port, UsbDevice device) {
            return port.matches(device);
        }

        private static void openDevice(UsbPort port, Context context, UsbDevice device) throws PrinterException {
            port.claimDevice(context, device);
        }

        private static void connectDevice(UsbPort port, Context context, UsbDevice device) throws PrinterException {
            port.requestOrConnect(context, device);
        }

        /**
         * These static helpers read and write the outer port's private fields for the broadcast
         * handlers.
         */
        private static UsbDeviceConnection getConnection(UsbPort port) {
            return port.connection;
        }

        private static UsbDeviceConnection setConnection(UsbPort port, UsbDeviceConnection conn) {
            return port.connection = conn;
        }

        private static String getProductName(UsbPort port) {
            return port.productName;
        }

        private static String setProductName(UsbPort port, String productName) {
            return port.productName = productName;
        }

        public void removePort(Context context, UsbPort port) {
            this.ports.remove(getDeviceName(port));
            // The last port leaving unregisters the receiver; a later addPort registers it again.
            if (this.ports.size() == 0) {
                this.unregister(context);
            }
        }

        public void addPort(Context context, UsbPort port) {
            // Registration is checked before the insert, so it happens when the map goes from
            // empty to one port.
            if (this.ports.size() == 0) {
                this.register(context);
            }
            // A second port with a name already present is not stored, so broadcasts keep going to
            // the first one.
            if (!this.ports.containsKey(getDeviceName(port))) {
                this.ports.put(getDeviceName(port), port);
            }
        }

        private static String getDeviceName(UsbPort port) {
            return port.deviceName;
        }

        private UsbPort findPort(String productName) {
            // Two fixed product names map to ports of the same name. Any other name falls back to
            // the "USB" port. Example: product "X" with ports {"USB"} returns the "USB" port, and
            // with no "USB" port returns null.
            if (productName.equals("NT210") && this.ports.containsKey("NT210")) {
                return this.ports.get("NT210");
            } else if (productName.equals("Printer Gadget") && this.ports.containsKey("Printer Gadget")) {
                return this.ports.get("Printer Gadget");
            } else {
                if (this.ports.containsKey("USB")) {
                    return this.ports.get("USB");
                } else return null;
            }
        }
    }
}
