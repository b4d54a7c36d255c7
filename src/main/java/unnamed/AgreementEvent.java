/*
 * Carries one fixed view id from the agreement popup to its subscribers.
 */
package unnamed;

/**
 * Posted by the agreement popup with the id of the view tapped.
 */
public class AgreementEvent {
    private final int id;

    public AgreementEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
