// Stand-in for the Sunmi external printer library's port listener under the name SunmiPrintBle uses.
package unnamed;

public interface ConnectCallback extends PortListener {
}
