/*
 * Ties the work order layout to a WorkOrderModel. setVariable gives the list a vertical layout
 * manager and shows the model's groups through itemBinding. The title bar is a
 * ViewBackTitleBinding bound to the title_bar view.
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
import com.tordaTra.portal.ui.mine.WorkOrderModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_work_order. Variable 2 (viewModel) is a WorkOrderModel: the list shows
 * its groups through itemBinding.
 */
public class FragmentWorkOrderBinding extends ViewDataBinding {
    @NonNull
    public final ViewBackTitleBinding titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentWorkOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewBackTitleBinding.bind(root.findViewById(R.id.title_bar));
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            // An id other than 2 returns false; a null model for id 2 returns true without
            // touching the list.
            return false;
        }
        WorkOrderModel viewModel = (WorkOrderModel) variable;
        if (viewModel != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // This list is fed groups, not items as in the other list bindings.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.groups, null, null, null, null);
        }
        return true;
    }
}
