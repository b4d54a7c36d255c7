/*
 * Immutable event wrapping one result object, fixed at construction and possibly null.
 */
package unnamed;

/**
 * An answer for the applet's kept callback.
 */
public class UniMpCallbackEvent {
    private final Object result;

    public UniMpCallbackEvent(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
