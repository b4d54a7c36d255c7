/*
 * A binding for a layout that takes no variables: the constructor only passes the root to
 * ViewDataBinding, and setVariable turns down every id.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_dashboard: it holds no variables; the dashboard finds its page
 * container and bottom navigation by id.
 */
public class FragmentDashboardBinding extends ViewDataBinding {
    public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * Returning false for every id, 2 included, tells the caller that no variable is known here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
