// Stand-in for the Sunmi inner printer library's printer service (a device: the built-in printer):
// it keeps what it was given, each call as "name:arg,arg" in received (raw bytes in hex, images
// as their size). state is what updatePrinterState reports (1 working) and mode what
// getPrinterMode reports (0 ticket); a run may set others. The callback argument is unused.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No method here ever throws RemoteException, which the library's service raises when the printer
 * process behind it has died.
 */
public class SunmiPrinterService {
    public final List<String> received = new ArrayList<>();
    public int state = 1;
    public int mode;

    private void log(String name, Object... args) {
        StringBuilder s = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) s.append(i > 0 ? "," : ":").append(args[i]);
        received.add(s.toString());
    }

    public int updatePrinterState() throws RemoteException {
        return state;
    }

    public int getPrinterMode() throws RemoteException {
        return mode;
    }

    public void printerInit(Object callback) throws RemoteException {
        log("printerInit");
    }

    public void printerSelfChecking(Object callback) throws RemoteException {
        log("printerSelfChecking");
    }

    public void cutPaper(Object callback) throws RemoteException {
        log("cutPaper");
    }

    public void labelLocate() throws RemoteException {
        log("labelLocate");
    }

    public void labelOutput() throws RemoteException {
        log("labelOutput");
    }

    public void setAlignment(int align, Object callback) throws RemoteException {
        log("setAlignment", align);
    }

    public void setFontSize(float size, Object callback) throws RemoteException {
        log("setFontSize", size);
    }

    public void setPrinterStyle(int key, int value) throws RemoteException {
        log("setPrinterStyle", key, value);
    }

    public void printText(String text, Object callback) throws RemoteException {
        log("printText", text);
    }

    public void lineWrap(int lines, Object callback) throws RemoteException {
        log("lineWrap", lines);
    }

    public void printBarCode(String text, int symbology, int height, int width, int hri, Object callback) throws RemoteException {
        log("printBarCode", text, symbology, height, width, hri);
    }

    public void printQRCode(String text, int size, int level, Object callback) throws RemoteException {
        log("printQRCode", text, size, level);
    }

    public void printBitmap(Bitmap bitmap, Object callback) throws RemoteException {
        log("printBitmap", bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printColumnsText(String[] texts, int[] widths, int[] aligns, Object callback) throws RemoteException {
        log("printColumnsText", String.join("|", texts), Arrays.toString(widths), Arrays.toString(aligns));
    }

    public void sendRAWData(byte[] data, Object callback) throws RemoteException {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) hex.append(String.format("%02x", b));
        log("sendRAWData", hex);
    }
}
