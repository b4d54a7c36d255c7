// Stand-in for the Sunmi external printer library's PrinterManager (com.sunmi:printerlibrary, not
// served by any registry): one manager for the printers of the SunmiPrinter enum; it connects
// through the selected printer's port and writes each print call to that port as ESC/POS bytes
// (text in GBK).
package com.sunmi.externalprinterlibrary.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import unnamed.BluetoothPort;
import unnamed.PortListener;

public class PrinterManager {
    private static final PrinterManager INSTANCE = new PrinterManager();
    private static final Charset GBK = Charset.forName("GBK");
    private SunmiPrinter printer = SunmiPrinter.SunmiBlueToothPrinter;

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public void changePrinter(SunmiPrinter printer) {
        this.printer = printer;
    }

    public boolean isConnected(SunmiPrinter printer) {
        return printer.getPort().isConnected();
    }

    public void connectPrinter(Context context, SunmiPrinter printer, PortListener listener) throws PrinterException {
        printer.getPort().connect(context, listener);
    }

    public void connctBlueToothPrinter(Context context, String mac, PortListener listener) throws PrinterException {
        ((BluetoothPort) SunmiPrinter.SunmiBlueToothPrinter.getPort()).connect(context, mac, listener);
    }

    public void disconnectPrinter(Context context) throws PrinterException {
        printer.getPort().disconnect(context);
    }

    /** The paired Bluetooth devices, as [{name, mac}]. */
    public Object findBleDevice(Context context) {
        JSONArray devices = new JSONArray();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                JSONObject device = new JSONObject();
                device.put("name", d.getName());
                device.put("mac", d.getAddress());
                devices.add(device);
            }
        }
        return devices;
    }

    public int getPrinterStatus() throws PrinterException {
        return printer.getStatus();
    }

    public void printerInit() throws PrinterException {
        send(0x1B, 0x40);
    }

    public void cutPaper(int m, int n) throws PrinterException {
        send(0x1D, 0x56, m, n);
    }

    public void enableUnderline(boolean on) throws PrinterException {
        send(0x1B, 0x2D, on ? 1 : 0);
    }

    public void enableBold(boolean on) throws PrinterException {
        send(0x1B, 0x45, on ? 1 : 0);
    }

    public void setFontZoom(int width, int height) throws PrinterException {
        send(0x1D, 0x21, (width - 1 & 7) << 4 | (height - 1 & 7));
    }

    public void setAlignMode(int align) throws PrinterException {
        send(0x1B, 0x61, align);
    }

    public void setLineSpace(int space) throws PrinterException {
        send(0x1B, 0x33, space);
    }

    public void printText(String text) throws PrinterException {
        sendRawData(text.getBytes(GBK));
    }

    public void lineWrap(int lines) throws PrinterException {
        send(0x1B, 0x64, lines);
    }

    public void printQrCode(String text, int size, int level) throws PrinterException {
        byte[] data = text.getBytes(GBK);
        send(0x1D, 0x28, 0x6B, data.length + 3, data.length + 3 >> 8, 0x31, 0x50, 0x30);
        sendRawData(data);
        send(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, size);
        send(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x30 + level);
        send(0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30);
    }

    /** symbology 0-8: UPC-A, UPC-E, EAN13, EAN8, CODE39, ITF, CODABAR, CODE93, CODE128. */
    public void printBarCode(String text, int symbology, int width, int height, int hri) throws PrinterException {
        byte[] data = text.getBytes(GBK);
        send(0x1D, 0x68, height);
        send(0x1D, 0x77, width);
        send(0x1D, 0x48, hri);
        send(0x1D, 0x6B, 65 + symbology, data.length);
        sendRawData(data);
    }

    /** A raster image (GS v 0): a pixel darker than mid grey prints. */
    public void printBitmap(Bitmap bitmap, int mode) throws PrinterException {
        int w = (bitmap.getWidth() + 7) / 8, h = bitmap.getHeight();
        byte[] data = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 127 && Color.red(c) + Color.green(c) + Color.blue(c) < 384) {
                    data[y * w + x / 8] |= (byte) (0x80 >> x % 8);
                }
            }
        }
        send(0x1D, 0x76, 0x30, mode, w, w >> 8, h, h >> 8);
        sendRawData(data);
    }

    /** One line: each text padded to its width in characters (a GBK double-byte one counts 2), aligned 0 left, 1 centre, 2 right. */
    public void printColumnsText(String[] texts, int[] widths, int[] aligns) throws PrinterException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int i = 0; i < texts.length; i++) {
            byte[] text = texts[i].getBytes(GBK);
            int pad = Math.max(0, widths[i] - text.length);
            int left = aligns[i] == 2 ? pad : aligns[i] == 1 ? pad / 2 : 0;
            for (int j = 0; j < left; j++) line.write(' ');
            line.write(text, 0, text.length);
            for (int j = left; j < pad; j++) line.write(' ');
        }
        line.write('\n');
        sendRawData(line.toByteArray());
    }

    public void sendRawData(byte[] data) throws PrinterException {
        printer.getPort().write(data);
    }

    private void send(int... bytes) throws PrinterException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        sendRawData(data);
    }
}
