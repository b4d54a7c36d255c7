// Stand-in for the Sunmi external printer library's port listener under the name SunmiPrintO/S use.
package unnamed;

public interface ConnectListener extends PortListener {
}
