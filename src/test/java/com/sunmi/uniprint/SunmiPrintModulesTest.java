/*
 * Drives each printer module through the applet call path. setUp writes a minimal manifest, opens
 * the applet and an activity, grants coarse location and installs a new printer service. call
 * dispatches a module method and drains the main looper so posted callbacks have fired. Js records
 * each callback payload, and the tests compare payloads with the commands or bytes each printer
 * recorded. Ports are process-wide, so tearDown clears their recorded bytes between tests.
 */
package com.sunmi.uniprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sunmi.externalprinterlibrary.api.SunmiPrinter;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import unnamed.BluetoothPort;
import unnamed.YkPort;

/**
 * The applets' printer modules, called through the engine as an applet's JS calls them: the
 * built-in printer service, Bluetooth, USB (NT210) and YK printers, and what each printer got.
 */
@RunWith(RobolectricTestRunner.class)
public class SunmiPrintModulesTest {
    /**
     * Address of the only bonded device; connecting to any other address is answered with
     * "unfound".
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Opened in setUp and closed in tearDown. Modules are reached through its callModule and its
     * modules map.
     */
    private DCUniMPSDK.Applet applet;
    /**
     * Passed as the calling page; it is also where permission requests are recorded in the
     * permission test.
     */
    private Activity page;

    /** An applet's JS callback: what it was given, and whether it was kept. */
    static class Js implements UniJSCallback {
        /**
         * Every payload in arrival order, whether it came through invoke or invokeAndKeepAlive.
         */
        final List<Object> results = new ArrayList<>();
        /**
         * Becomes true at the first invokeAndKeepAlive and is never reset.
         */
        boolean kept;

        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            results.add(data);
            kept = true;
        }

        String last(String key) {
            // Throws if no callback has arrived. It assumes the newest payload is a JSONObject, so
            // the device list is read through results directly.
            return ((JSONObject) results.get(results.size() - 1)).getString(key);
        }
    }

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        // The initialization result is ignored, and nothing waits on this callback before the
        // applet is opened.
        sdk.initialize(app, null, ok -> {
        });
        // The directory and manifest are prepared before openUniMP so the applet id has a manifest
        // under the SDK's base path.
        File dir = new File(sdk.getAppBasePath(app), "__UNI__PRINT");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "manifest.json"))) {
            out.write("{\"id\":\"__UNI__PRINT\"}");
        }
        // The cast exposes callModule and modules, which call and the permission test use.
        applet = (DCUniMPSDK.Applet) sdk.openUniMP(app, "__UNI__PRINT", null);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted by default; the Bluetooth permission test denies it to force a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A new service for each test, so calls recorded by earlier tests cannot leak into
        // assertions.
        InnerPrinterManager.getInstance().service = new SunmiPrinterService();
    }

    @After
    public void tearDown() {
        // Closes this test's applet first. The port buffers are shared by every test and must be
        // cleared, or contains and assertArrayEquals would see earlier output.
        applet.closeUniMP();
        ((BluetoothPort) SunmiPrinter.SunmiBlueToothPrinter.getPort()).received.reset();
        ((YkPort) SunmiPrinter.SunmiYKPriner.getPort()).received.reset();
    }

    private Object call(String module, String method, Object... args) throws Exception {
        // Returns the module's direct result; callback payloads arrive through Js.
        Object result = applet.callModule(page, module, method, args);
        // Runs the tasks posted to the main looper, so callbacks sent later have been delivered
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    private static byte[] gbk(String text) {
        // Expected text is encoded as GBK bytes before the received output is searched for it.
        return text.getBytes(Charset.forName("GBK"));
    }

    private static boolean contains(ByteArrayOutputStream received, byte... part) {
        byte[] all = received.toByteArray();
        // Slides a window of part.length over the output. An empty part matches at index 0, and a
        // part longer than the output never matches.
        for (int i = 0; i + part.length <= all.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(all, i, i + part.length), part)) return true;
        }
        return false;
    }

    private static BluetoothPort pairPrinter() {
        // Registers a named device under MAC as the adapter's only bonded device, then returns the
        // shared Bluetooth port whose received bytes the tests inspect.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("BT printer");
        shadowOf(adapter).setBondedDevices(Set.of(device));
        return (BluetoothPort) SunmiPrinter.SunmiBlueToothPrinter.getPort();
    }

    /** An NT210 on the USB bus, with a bulk IN endpoint if withIn. */
    private static void attachNt210(boolean withIn) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 0, 0);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // With withIn the interface lists two bulk endpoints, 0x81 then out; without it only out,
        // which usbPrinterWithoutInEndpointReportsAnError depends on.
        printer.setEndpoints(withIn ? new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), out} : new Parcelable[]{out});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
        config.setInterfaces(new Parcelable[]{printer});
        // The device reports product name NT210 with one configuration holding the printer
        // interface, and its serial reader answers "sn" for any package.
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, "maker", "NT210", "1.0",
                new UsbConfiguration[]{config}, "sn", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "sn";
            }
        });
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true argument also grants the app permission for this device as it is added.
        shadowOf(manager).addOrUpdateUsbDevice(device, true);
    }

    /**
     * connect must keep its callback alive and answer "connected". printText with only text set
     * must record the default size, alignment and three style calls, then the text and a trailing
     * newline, in exactly that order.
     */
    @Test
    public void innerPrinterConnectsKeepsTheCallbackAndPrintsTextWithDefaults() throws Exception {
        SunmiPrinterService printer = InnerPrinterManager.getInstance().service;
        Js connect = new Js();
        call("SunmiPrintI", "connect", connect);
        call("SunmiPrintI", "printText", json("{\"text\":\"abc\"}"));

        assertEquals("connected", connect.last("connect"));
        assertTrue(connect.kept);
        assertEquals(List.of("setFontSize:24.0", "setAlignment:0", "setPrinterStyle:1002,2", "setPrinterStyle:1003,2",
                "setPrinterStyle:2003,32", "printText:abc", "printText:\n"), printer.received);
    }

    /**
     * With no service bound, connect answers "failed" and a later status query answers "offline"
     * instead of throwing.
     */
    @Test
    public void innerPrinterWithoutServiceFailsAndReportsOffline() throws Exception {
        InnerPrinterManager.getInstance().service = null;
        Js connect = new Js();
        Js status = new Js();
        call("SunmiPrintI", "connect", connect);
        call("SunmiPrintI", "getPrinterStatus", status);

        assertEquals("failed", connect.last("connect"));
        assertEquals("offline", status.last("status"));
    }

    /**
     * Each state code set on the service maps to the name at the same index, so 505 gives "fault"
     * and 3 gives "error". mode 1 reports type "label".
     */
    @Test
    public void innerPrinterStatusCodesMapToNames() throws Exception {
        SunmiPrinterService printer = InnerPrinterManager.getInstance().service;
        call("SunmiPrintI", "connect", new Js());
        int[] codes = {1, 4, 5, 6, 505, 3};
        String[] names = {"running", "outpaper", "hot", "open", "fault", "error"};
        for (int i = 0; i < codes.length; i++) {
            printer.state = codes[i];
            Js status = new Js();
            call("SunmiPrintI", "getPrinterStatus", status);
            assertEquals(names[i], status.last("status"));
        }
        printer.mode = 1;
        Js type = new Js();
        call("SunmiPrintI", "getPrinterType", type);
        assertEquals("label", type.last("type"));
    }

    /**
     * After disconnect, connect must bind to whichever service is installed next: printInit
     * reaches only the second one, and the first records nothing.
     */
    @Test
    public void innerPrinterReconnectAfterDisconnectBindsAgain() throws Exception {
        SunmiPrinterService first = InnerPrinterManager.getInstance().service;
        call("SunmiPrintI", "connect", new Js());
        call("SunmiPrintI", "disconnect");
        SunmiPrinterService second = new SunmiPrinterService();
        InnerPrinterManager.getInstance().service = second;
        call("SunmiPrintI", "connect", new Js());
        call("SunmiPrintI", "printInit");

        assertTrue(first.received.isEmpty());
        assertEquals(List.of("printerInit"), second.received);
    }

    /**
     * The QR and bar code calls pass only text (plus hri), so the recorded arguments fix the
     * defaults the module fills in, and each job is preceded by printerInit. Of the two column
     * calls, only one printColumnsText is recorded, and it carries lengths [4, 4].
     */
    @Test
    public void innerPrinterQrBarCodeAndColumnsUseTheirDefaults() throws Exception {
        SunmiPrinterService printer = InnerPrinterManager.getInstance().service;
        call("SunmiPrintI", "connect", new Js());
        call("SunmiPrintI", "printQrCode", json("{\"text\":\"q\"}"));
        call("SunmiPrintI", "printBarCode", json("{\"text\":\"123\",\"hri\":2}"));
        call("SunmiPrintI", "printColumnsText", json("{\"texts\":[\"a\",\"b\"],\"lengths\":[4],\"aligns\":[0,2]}"));
        call("SunmiPrintI", "printColumnsText", json("{\"texts\":[\"a\",\"b\"],\"lengths\":[4,4],\"aligns\":[0,2]}"));

        assertEquals(List.of("printerInit", "printQRCode:q,8,0", "printerInit", "printBarCode:123,8,128,2,2", "lineWrap:1",
                "printerInit", "printColumnsText:a|b,[4, 4],[0, 2]"), printer.received);
    }

    /**
     * getBlueToothDevice lists the bonded device by name and mac, and the unknown address answers
     * "unfound". The whole received buffer must equal the expected bytes exactly, so nothing else
     * may be written while connecting.
     */
    @Test
    public void bluetoothPrinterConnectsByMacAndPrints() throws Exception {
        BluetoothPort port = pairPrinter();
        Js devices = new Js();
        Js wrong = new Js();
        Js connect = new Js();
        call("SunmiPrintBle", "getBlueToothDevice", devices);
        call("SunmiPrintBle", "connectByMac", "AA:BB:CC:DD:EE:FF", wrong);
        call("SunmiPrintBle", "connectByMac", MAC, connect);
        call("SunmiPrintBle", "printText", json("{\"text\":\"Hi\",\"size\":1,\"bold\":true}"));
        call("SunmiPrintBle", "cutPaper");

        assertEquals("[{\"name\":\"BT printer\",\"mac\":\"" + MAC + "\"}]", devices.results.get(0).toString());
        assertEquals("unfound", wrong.last("connect"));
        assertEquals("connected", connect.last("connect"));
        byte[] text = {0x1B, 0x2D, 0, 0x1D, 0x21, 0x11, 0x1B, 0x61, 0, 0x1B, 0x45, 1, 0x1B, 0x33, 32, 'H', 'i', 0x1B, 0x64, 1, 0x1D, 0x56, 2, 0};
        assertArrayEquals(text, port.received.toByteArray());
    }

    /**
     * With location denied, connectByMac must ask for the permission. Once the grant is delivered,
     * the module must still use the address from the original call, which is not bonded, so it
     * answers "unfound".
     */
    @Test
    public void bluetoothConnectByMacAfterThePermissionKeepsTheAddress() throws Exception {
        pairPrinter();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Js connect = new Js();
        call("SunmiPrintBle", "connectByMac", "AA:BB:CC:DD:EE:FF", connect);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Delivers the grant straight to the module that asked, using the request code and
        // permissions the page recorded.
        applet.modules.get("SunmiPrintBle").onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("unfound", connect.last("connect"));
    }

    /**
     * contains is used rather than a full comparison because connect may write bytes before the
     * bar code; the sequence must include the hri 2 and the three digits.
     */
    @Test
    public void bluetoothBarCodeTakesHriAndDefaults() throws Exception {
        BluetoothPort port = pairPrinter();
        call("SunmiPrintBle", "connect", new Js());
        call("SunmiPrintBle", "printBarCode", json("{\"text\":\"123\",\"hri\":2}"));

        assertTrue(contains(port.received, new byte[]{0x1D, 0x68, (byte) 128, 0x1D, 0x77, 2, 0x1D, 0x48, 2, 0x1D, 0x6B, 65 + 8, 3, '1', '2', '3'}));
    }

    /**
     * With lengths 4 and 3 and aligns 1 and 2, "ab" becomes " ab " and "c" becomes "  c", joined
     * as " ab   c" with a newline. The YK port holds only its two bytes, so no column text reached
     * it.
     */
    @Test
    public void eachModulePrintsColumnsOnItsOwnPrinter() throws Exception {
        BluetoothPort bluetooth = pairPrinter();
        YkPort yk = (YkPort) SunmiPrinter.SunmiYKPriner.getPort();
        call("SunmiPrintBle", "connect", new Js());
        call("SunmiPrintS", "connect", new Js());
        call("SunmiPrintS", "printInit");
        call("SunmiPrintBle", "printColumnsText", json("{\"texts\":[\"ab\",\"c\"],\"lengths\":[4,3],\"aligns\":[1,2]}"));
        call("SunmiPrintBle", "printColumnsText", json("{\"texts\":[\"ab\",\"c\"],\"lengths\":[4,3],\"aligns\":[1]}"));

        assertTrue(contains(bluetooth.received, gbk(" ab   c\n")));
        assertArrayEquals(new byte[]{0x1B, 0x40}, yk.received.toByteArray());
    }

    /**
     * Before any connect, the Bluetooth module reports "offline". Once the YK printer is
     * connected, each state code maps to the name at the same index, so 2 gives "outpaper".
     */
    @Test
    public void externalStatusCodesMapToNames() throws Exception {
        YkPort yk = (YkPort) SunmiPrinter.SunmiYKPriner.getPort();
        Js offline = new Js();
        call("SunmiPrintBle", "getPrinterStatus", offline);
        assertEquals("offline", offline.last("status"));
        call("SunmiPrintS", "connect", new Js());
        int[] codes = {0, 1, 2, 4, 3};
        String[] names = {"running", "open", "outpaper", "hot", "error"};
        for (int i = 0; i < codes.length; i++) {
            yk.state = codes[i];
            Js status = new Js();
            call("SunmiPrintS", "getPrinterStatus", status);
            assertEquals(names[i], status.last("status"));
        }
    }

    /**
     * With the NT210 attached with both endpoints, connect answers "connected" and the status
     * query answers "running".
     */
    @Test
    public void usbModuleFindsTheNt210AndReadsItsStatus() throws Exception {
        attachNt210(true);
        Js connect = new Js();
        Js status = new Js();
        call("SunmiPrintO", "connect", connect);
        call("SunmiPrintO", "getPrinterStatus", status);

        assertEquals("connected", connect.last("connect"));
        assertEquals("running", status.last("status"));
    }

    /**
     * The same device without its IN endpoint still connects, but its status query answers
     * "error".
     */
    @Test
    public void usbPrinterWithoutInEndpointReportsAnError() throws Exception {
        attachNt210(false);
        Js status = new Js();
        call("SunmiPrintO", "connect", new Js());
        call("SunmiPrintO", "getPrinterStatus", status);

        assertEquals("error", status.last("status"));
    }
}
