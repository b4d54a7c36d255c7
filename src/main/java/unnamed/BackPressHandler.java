package unnamed;

/** A screen that handles the back key itself; MainActivity asks the visible one first. */
public interface BackPressHandler {
    /** Returns true when the back press was handled. */
    boolean onBackPressed();
}
