package unnamed;

/**
 * Posted when the chosen company changes.
 */
public class CompanyChangedEvent {
}
