/*
 * Connects the message list screen to its model. The constructor finds the title bar and the list.
 * setVariable, for id 2, only hands the model's itemBinding and items to the list adapter; it
 * calls no unjoin and registers no observers.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.msg.MsgListModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_msg_list. Variable 2 (viewModel) is a MsgListModel: the list shows
 * its items.
 */
public class FragmentMsgListBinding extends ViewDataBinding {
    @NonNull
    public final ViewTitleBarBinding titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentMsgListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewTitleBarBinding.bind(root.findViewById(R.id.title_bar));
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            // Any other id returns false, leaving the adapter unchanged.
            return false;
        }
        // A null model changes nothing: the adapter already set stays in place.
        MsgListModel viewModel = (MsgListModel) variable;
        if (viewModel != null) {
            // The list keeps whatever layout manager it already has; only the adapter is replaced.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
        }
        return true;
    }
}
