package unnamed;

/**
 * Posted when a company is picked in the company search.
 */
public class CompanyEvent {
}
