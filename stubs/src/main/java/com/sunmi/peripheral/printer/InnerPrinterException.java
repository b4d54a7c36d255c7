// Stand-in for the Sunmi inner printer library (not served by any registry): binding to the
// built-in printer service failed.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
