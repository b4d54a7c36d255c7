/*
 * Binds a person row of a search result. The constructor looks up two text views. setVariable
 * copies a ContractItemViewModel's name and info into them and routes row clicks to its command.
 * ItemTagBinding uses the same logic on another layout.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.contract.ContractItemViewModel;

/**
 * Binding of layout item_search_result. Variable 2 is a ContractItemViewModel: a found person's
 * name and phone; a tap runs itemClick.
 */
public class ItemSearchResultBinding extends ViewDataBinding {
    private final TextView nameText;
    private final TextView infoText;

    public ItemSearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.nameText = root.findViewById(R.id.name_text);
        this.infoText = root.findViewById(R.id.info_text);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        ContractItemViewModel item = (ContractItemViewModel) variable;
        // With a null item nothing is cleared, so the row keeps whatever text and listener it had.
        // The method still returns true because id 2 is recognized.
        if (item != null) {
            nameText.setText(item.name);
            infoText.setText(item.info);
            getRoot().setOnClickListener(v -> item.itemClick.execute());
        }
        return true;
    }
}
