package unnamed;

/**
 * Posted when a server is added; as a ServerRefreshEvent it reloads the server list.
 */
public class AddServerSuccessEvent extends ServerRefreshEvent {
}
