package unnamed;

/**
 * Asks the server list to reload.
 */
public class ServerRefreshEvent {
}
