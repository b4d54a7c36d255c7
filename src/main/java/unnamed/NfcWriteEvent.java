/*
 * Immutable triple of strings (the value to write, an id and a flag), all set in the constructor
 * and exposed by getters.
 */
package unnamed;

/**
 * A value written to an NFC tag.
 */
public class NfcWriteEvent {
    private final String write;
    private final String id;
    private final String flag;

    public NfcWriteEvent(String write, String id, String flag) {
        this.write = write;
        this.id = id;
        this.flag = flag;
    }

    public String getWrite() {
        return write;
    }

    public String getId() {
        return id;
    }

    public String getFlag() {
        return flag;
    }
}
