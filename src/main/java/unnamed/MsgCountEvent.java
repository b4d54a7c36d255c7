/*
 * Immutable carrier of a single long count, fixed at construction.
 */
package unnamed;

/**
 * The unread total of a message group.
 */
public class MsgCountEvent {
    private final long total;

    public MsgCountEvent(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }
}
