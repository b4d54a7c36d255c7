/*
 * Wraps the inflated root of a static text row so it can be used like the other bindings. No child
 * views are looked up and no data is bound.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_msg_detail_text, an empty message text row: it holds no views or
 * variables.
 */
public class ItemMsgDetailTextBinding extends ViewDataBinding {
    public ItemMsgDetailTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * This always returns false for every id, so no value set through the binding reaches the
     * view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
