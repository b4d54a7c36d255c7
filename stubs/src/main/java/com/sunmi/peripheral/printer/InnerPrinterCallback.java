// Stand-in for the Sunmi inner printer library's InnerPrinterCallback: told the bound printer
// service, and that the service went away.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    public abstract void onConnected(SunmiPrinterService service);

    public abstract void onDisconnected();
}
