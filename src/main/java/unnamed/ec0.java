package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The androidx ViewModelProvider.
 */
public class ec0 extends androidx.lifecycle.ViewModelProvider {
    public ec0(ViewModelStoreOwner owner) {
        super(owner);
    }

    public ec0(ViewModelStoreOwner owner, Factory factory) {
        super(owner, factory);
    }
}
