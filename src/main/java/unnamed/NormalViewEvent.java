package unnamed;

/**
 * Asks a screen to restyle its header for the current theme.
 */
public class NormalViewEvent {
}
