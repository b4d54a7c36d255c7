package unnamed;

/**
 * Posted by the agreement popup's privacy link.
 */
public class PrivacyPolicyEvent {
}
