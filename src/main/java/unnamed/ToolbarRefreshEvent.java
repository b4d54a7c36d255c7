package unnamed;

/**
 * Asks home to restyle its toolbar.
 */
public class ToolbarRefreshEvent {
}
