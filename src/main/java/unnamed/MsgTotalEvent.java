package unnamed;

/**
 * The unread total as the message list posts it.
 */
public class MsgTotalEvent extends MsgCountEvent {
    public MsgTotalEvent(long total) {
        super(total);
    }
}
