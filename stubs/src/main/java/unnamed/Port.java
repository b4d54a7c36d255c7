// Stand-in for the Sunmi external printer library's port under the name UsbPort extends.
package unnamed;

public abstract class Port extends PrinterPort {
}
