/*
 * Drives a pull-to-refresh message list from its model. The constructor finds the refresh layout,
 * the list and the empty view. setVariable, for id 2, binds the adapter and makes the list and
 * empty view follow listVisibility and emptyVisibility. It ties the spinner to isLoading and sends
 * pull-downs to refreshCommand. The spinner is switched only by the isLoading observer, so after a
 * pull it stays until isLoading changes.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.msg.MsgDetailListModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_msg_detail_list. Variable 2 (viewModel) is a MsgDetailListModel:
 * the list shows its items, the list and the empty view follow listVisibility and
 * emptyVisibility, and pulling the list down runs refreshCommand while isLoading shows.
 */
public class FragmentMsgDetailListBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View noData;

    public FragmentMsgDetailListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.noData = root.findViewById(R.id.no_data);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs first, also for a null model, before the new observers are registered.
        unjoin();
        MsgDetailListModel viewModel = (MsgDetailListModel) variable;
        if (viewModel != null) {
            // No layout manager is set here; only the adapter is bound to itemBinding and items.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
            // Both visibility fields hold View constants, so the model can show the list, the
            // empty view or neither.
            observe(viewModel.listVisibility, () -> recyclerView.setVisibility(viewModel.listVisibility.get()));
            observe(viewModel.emptyVisibility, () -> noData.setVisibility(viewModel.emptyVisibility.get()));
            // A null isLoading counts as false and stops the spinner.
            observe(viewModel.isLoading, () -> refreshLayout.setRefreshing(Boolean.TRUE.equals(viewModel.isLoading.get())));
            // Each pull runs refreshCommand with no argument.
            refreshLayout.setOnRefreshListener(() -> viewModel.refreshCommand.execute());
        }
        return true;
    }
}
