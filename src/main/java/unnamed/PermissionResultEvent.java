/*
 * Immutable pair of booleans fixed in the constructor and read through their two getters. Nothing
 * changes them after construction.
 */
package unnamed;

/**
 * The permission screen's result: whether all were granted, and the caller's navigate extra.
 */
public class PermissionResultEvent {
    private final boolean grant;
    private final boolean navigate;

    public PermissionResultEvent(boolean grant, boolean navigate) {
        this.grant = grant;
        this.navigate = navigate;
    }

    public boolean isGrant() {
        return grant;
    }

    public boolean isNavigate() {
        return navigate;
    }
}
