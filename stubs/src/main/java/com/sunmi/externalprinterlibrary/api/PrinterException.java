// Stand-in for the Sunmi external printer library (not served by any registry): a failed printer
// operation, with its reason.
package com.sunmi.externalprinterlibrary.api;

public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
