/*
 * Carries one print result message, set once in the constructor and read back through getMsg.
 */
package unnamed;

/**
 * A label print result for the applet.
 */
public class PrintResultEvent {
    private final String msg;

    public PrintResultEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
