package unnamed;

/**
 * Posted when the change-password screen closes.
 */
public class PwdChangedEvent {
}
