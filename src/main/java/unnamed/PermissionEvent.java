/*
 * Immutable pair of a flag and a grant code, both set once. The code is a plain int, so receivers
 * compare it with the listed values themselves.
 */
package unnamed;

/**
 * The permission screen's result for the caller's flag: grant 1 already held, 2 granted now, -2 refused.
 */
public class PermissionEvent {
    private final String flag;
    private final int grant;

    public PermissionEvent(String flag, int grant) {
        this.flag = flag;
        this.grant = grant;
    }

    public String getFlag() {
        return flag;
    }

    public int getGrant() {
        return grant;
    }
}
