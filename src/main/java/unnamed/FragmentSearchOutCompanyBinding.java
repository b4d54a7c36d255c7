/*
 * Binds the out-company search layout with the company search's constructor and setVariable
 * unchanged, so that layout must carry the same view ids.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_search_out_company: the same views and joins as the company search.
 */
public class FragmentSearchOutCompanyBinding extends FragmentSearchCompanyBinding {
    public FragmentSearchOutCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
