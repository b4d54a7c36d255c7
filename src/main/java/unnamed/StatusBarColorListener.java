/*
 * Declares one no-argument callback, changeStatusBarColor, for screens to implement.
 */
package unnamed;

/** A screen that colours the status bar and its header itself. */
public interface StatusBarColorListener {
    void changeStatusBarColor();
}
