// Stand-in for the Sunmi external printer library's port listener: told what a connect found.
package unnamed;

public interface PortListener {
    void onFound();

    void onUnfound();

    void onConnect();

    void onDisconnect();
}
