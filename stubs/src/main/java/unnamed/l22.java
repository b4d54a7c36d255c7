// Stand-in for the Sunmi inner printer library's InnerPrinterCallback: a is told the bound
// printer service, b that the service went away.
package unnamed;

import com.sunmi.peripheral.printer.SunmiPrinterService;

public abstract class l22 {
    public abstract void a(SunmiPrinterService service);

    public abstract void b();
}
