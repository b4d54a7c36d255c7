/*
 * Wraps the inflated root of a static included layout so it can be handled like other bindings. No
 * child views are looked up and no data is bound.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout layout_no_data, the "no data" text the lists include: it holds no views or
 * variables of its own.
 */
public class LayoutNoDataBinding extends ViewDataBinding {
    public LayoutNoDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * This always returns false, whatever the id, so no variable is ever accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
