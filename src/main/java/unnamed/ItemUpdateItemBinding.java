/*
 * Binds a plain string as the text of a row whose root is a single TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_update_item. Variable 2 is the row's text.
 */
public class ItemUpdateItemBinding extends ViewDataBinding {
    public ItemUpdateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is cast straight to String and the root to TextView. A null value clears the
        // text, and a value of another type throws ClassCastException.
        if (variableId != 2) {
            return false;
        }
        ((TextView) getRoot()).setText((String) variable);
        return true;
    }
}
