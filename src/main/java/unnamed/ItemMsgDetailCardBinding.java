/*
 * Wraps the inflated root of a static layout so that list and screen code can treat it like any
 * other binding. The class looks up no child views and binds no data.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_msg_detail_card, an empty message card: it holds no views or variables.
 */
public class ItemMsgDetailCardBinding extends ViewDataBinding {
    public ItemMsgDetailCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * This always returns false, whatever the id or value, so setting a variable on this binding
     * never changes its view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
