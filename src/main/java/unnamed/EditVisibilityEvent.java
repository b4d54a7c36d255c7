/*
 * An immutable flag set at construction: true asks to show, false to hide.
 */
package unnamed;

/**
 * Shows or hides home's edit view.
 */
public class EditVisibilityEvent {
    private final boolean show;

    public EditVisibilityEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
