/*
 * Drives a pull-to-refresh message group list from its model. The constructor finds the title bar,
 * refresh layout, list and empty view. setVariable, for id 2, sets the list adapter and then
 * observes three model fields: list visibility, empty-view visibility and the refresh spinner. It
 * also routes a pull-down gesture to refreshCommand. Only the loading observer calls
 * setRefreshing, so after a pull the spinner stays until loading changes.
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
import com.tordaTra.portal.ui.msg.GroupMsgListModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_group_msg_list. Variable 2 (viewModel) is a GroupMsgListModel: the
 * list shows its items, the list and the empty view follow listVisibility and emptyVisibility,
 * and pulling the list down runs refreshCommand while loading shows.
 */
public class FragmentGroupMsgListBinding extends ViewDataBinding {
    @NonNull
    public final ViewTitleBarBinding titleBar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View noData;

    public FragmentGroupMsgListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewTitleBarBinding.bind(root.findViewById(R.id.title_bar));
        this.refreshLayout = root.findViewById(R.id.refresh_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.noData = root.findViewById(R.id.no_data);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs first, before any new observers, and also when the model is null.
        unjoin();
        GroupMsgListModel viewModel = (GroupMsgListModel) variable;
        if (viewModel != null) {
            // This method sets no layout manager; it only binds the adapter to the model's
            // itemBinding and items.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
            // listVisibility and emptyVisibility hold View visibility constants that go straight
            // to setVisibility, so the model alone decides which of the two views shows.
            observe(viewModel.listVisibility, () -> recyclerView.setVisibility(viewModel.listVisibility.get()));
            observe(viewModel.emptyVisibility, () -> noData.setVisibility(viewModel.emptyVisibility.get()));
            // A null loading counts as false, so the spinner is turned off.
            observe(viewModel.loading, () -> refreshLayout.setRefreshing(Boolean.TRUE.equals(viewModel.loading.get())));
            // Each pull-down runs refreshCommand with no argument.
            refreshLayout.setOnRefreshListener(() -> viewModel.refreshCommand.execute());
        }
        return true;
    }
}
