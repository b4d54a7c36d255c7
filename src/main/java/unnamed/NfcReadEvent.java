/*
 * Passes both strings to NfcMsgEvent unchanged, so only its type differs.
 */
package unnamed;

/**
 * The NFC read as the NFC screen posts it.
 */
public class NfcReadEvent extends NfcMsgEvent {
    public NfcReadEvent(String msg, String flag) {
        super(msg, flag);
    }
}
