/*
 * Binds a company search row whose root view is itself the text view. The company's short name is
 * written to that view, and a click on it runs the item's command.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.ui.login.fragments.SearchCompanyViewModel;

/**
 * Binding of layout item_search_company. Variable 2 is a SearchCompanyViewModel.Item: the row
 * shows the company's short name and runs itemClick.
 */
public class ItemSearchCompanyBinding extends ViewDataBinding {
    public ItemSearchCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // The value under id 2 must be this Item type, and the layout root must be a TextView. A
        // null item changes nothing, so any earlier text and listener stay.
        SearchCompanyViewModel.Item item = (SearchCompanyViewModel.Item) variable;
        if (item != null) {
            ((TextView) getRoot()).setText(item.company.getOrgShortName());
            getRoot().setOnClickListener(v -> item.itemClick.execute());
        }
        return true;
    }
}
