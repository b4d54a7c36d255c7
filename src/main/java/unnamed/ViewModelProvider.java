package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The androidx ViewModelProvider.
 */
public class ViewModelProvider extends androidx.lifecycle.ViewModelProvider {
    public ViewModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }

    public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        super(owner, factory);
    }
}
