/*
 * Binds the layout-v26 variant by reusing FragmentMsgDetailBinding whole, so both variants expose
 * the same fields and the same setVariable.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout-v26 variant of fragment_msg_detail: the same views, so the screen can
 * take either.
 */
public class FragmentMsgDetailV26Binding extends FragmentMsgDetailBinding {
    /**
     * It only forwards its arguments; every view lookup happens in the parent constructor.
     */
    public FragmentMsgDetailV26Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
