/*
 * Immutable event carrying one photo path string, fixed at construction and possibly null.
 */
package unnamed;

/**
 * The user's photo path, after it changes.
 */
public class UserPhotoEvent {
    private final String path;

    public UserPhotoEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
