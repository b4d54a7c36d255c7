/*
 * Wraps the grid item layout with no view fields. setVariable rejects every id by returning false,
 * so setting any variable leaves the item unchanged.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_grid, which no screen binds a variable to.
 */
public class ItemGridBinding extends ViewDataBinding {
    public ItemGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
