/*
 * Connects the contract list screen to its model. The constructor finds the header and the list
 * once. setVariable accepts only id 2, then hands the model's itemBinding and items to a linear
 * list. Nothing is observed, so the adapter is the only link between model and view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.contract.ContractListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_contract_list. Variable 2 (viewModel) is a ContractListViewModel: the
 * list shows items through itemBinding.
 */
public class FragmentContractListBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentContractListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false, so the caller knows the value was not applied here.
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before the cast and null check, so it happens for a null model too.
        unjoin();
        ContractListViewModel viewModel = (ContractListViewModel) variable;
        if (viewModel != null) {
            // A new LinearLayoutManager is created on each bind from the list's own context, ahead
            // of setting the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
        }
        return true;
    }
}
