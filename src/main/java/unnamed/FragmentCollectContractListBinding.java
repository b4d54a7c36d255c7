/*
 * Connects a contract list screen to its model. The constructor looks up the header, the list and
 * the empty placeholder once. setVariable, for id 2 only, gives the list a layout and an adapter
 * built from the model's items. It also keeps the placeholder's visibility in step with the
 * model's empty flag. Until a model is set, the views are not linked to anything.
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
import com.tordaTra.portal.ui.contract.CollectContractListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_collect_contract_list. Variable 2 (viewModel) is a
 * CollectContractListViewModel: the list shows items through itemBinding, the empty view shows
 * while empty is set.
 */
public class FragmentCollectContractListBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View noData;

    /**
     * Every view is resolved once here and reused afterwards; header wraps the included head
     * layout in its own binding.
     */
    public FragmentCollectContractListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.noData = root.findViewById(R.id.no_data);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin comes before the null check, so it also runs when null is passed.
        unjoin();
        CollectContractListViewModel viewModel = (CollectContractListViewModel) variable;
        if (viewModel != null) {
            // A fresh vertical LinearLayoutManager is set on every bind, before the adapter, so
            // rows can be laid out as soon as the adapter gets items.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
            // Boolean.TRUE.equals treats null like false: empty true gives VISIBLE, while false or
            // unset gives GONE.
            observe(viewModel.empty, () -> noData.setVisibility(Boolean.TRUE.equals(viewModel.empty.get()) ? View.VISIBLE : View.GONE));
        }
        return true;
    }
}
