/*
 * Holds a scanned code's text, set once in the constructor.
 */
package unnamed;

/**
 * A scanned code.
 */
public class ScanResultEvent {
    private final String result;

    public ScanResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
