/*
 * Lists the supported printer kinds and binds each to one PrinterPort, created when the enum is
 * initialized, so every caller of a constant shares the same port. Each constant supplies its own
 * getStatus, which turns what its port reports into an int code. Callers such as SunmiPrintBle
 * translate -1, 0, 2 and 4 into offline, running, out of paper and overheated, and report any
 * other code as an error.
 */
package com.sunmi.externalprinterlibrary.api;

import android.util.Log;

import unnamed.BluetoothPort;
import unnamed.PrinterPort;
import unnamed.YkPort;
import unnamed.UsbPort;

public enum SunmiPrinter {
    SunmiBlueToothPrinter(new BluetoothPort()) {
        @Override
        public int getStatus() {
            // 简单的链接状态
            return getPort().isOpen() ? 0 : -1;
        }
    },
    SunmiCloudPrinter(new UsbPort("Printer Gadget")) {
        @Override
        public int getStatus() throws PrinterException {
            if (getPort().isOpen()) {
                byte[] data = new byte[]{
                };
                getPort().write(data);
                byte[] state = new byte[1];
                int size = getPort().read(state);
                // A reply other than exactly one byte gives 5, which the caller reports as error.
                if (size != 1) {
                    return 5;
                } else {
                    // Only a reply byte of 0x72 gives 2; any other single byte counts as 0.
                    if (state[0] == 0x72) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            } else {
                return -1;
            }
        }
    },
    SunmiYKPriner(new YkPort()) {
        @Override
        public int getStatus() throws PrinterException {
            // No buffer is passed; the port's read result is used directly as the status code.
            return getPort().read(null);
        }
    },
    SunmiNTPrinter(new UsbPort("NT210")) {
        @Override
        public int getStatus() throws PrinterException {
            if (getPort().isOpen()) {
                byte[] data = new byte[]{
                };
                getPort().write(data);
                byte[] status = new byte[6];
                int read = getPort().read(status);
                Log.d("jdoe", "getStatus: " + read);
                if (read != 6) {
                    return 5;
                } else {
                    // 第 6 个字节: bit0 缺纸, bit1 过热
                    if ((status[5] & 0x01) == 0x01) {
                        return 2;
                    }
                    if ((status[5] & 0x02) == 0x02) {
                        return 4;
                    }
                    return 0;
                }
            } else {
                return -1;
            }
        }
    },
    UsbPrinter(new UsbPort("USB")) {
        @Override
        public int getStatus() {
            // Always 6, which the caller's switch sends to its error case.
            return 6;
        }
    };
    private final PrinterPort port;

    public PrinterPort getPort() {
        return port;
    }

    SunmiPrinter(PrinterPort port) {
        this.port = port;
    }

    public abstract int getStatus() throws PrinterException;

}
