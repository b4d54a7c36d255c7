/*
 * Immutable pair of two strings fixed at construction. NfcReadEvent extends it without adding
 * fields.
 */
package unnamed;

/**
 * A tag read by NFC: its id and the applet's flag.
 */
public class NfcMsgEvent {
    private final String msg;
    private final String flag;

    public NfcMsgEvent(String msg, String flag) {
        this.msg = msg;
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getFlag() {
        return flag;
    }
}
