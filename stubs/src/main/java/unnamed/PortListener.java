// Stand-in for the Sunmi external printer library's port listener (its own name lost; the first
// commit names it PortListener, ConnectCallback and ConnectListener): told what a connect found.
package unnamed;

public interface PortListener {
    void onFound();

    void onUnfound();

    void onConnect();

    void onDisconnect();
}
