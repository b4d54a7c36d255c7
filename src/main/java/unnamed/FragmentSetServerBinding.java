/*
 * Ties the server setting layout to a SetServerViewModel. The list shows serverItems in a vertical
 * list, and a tap on the edit text runs toggleEditCommand. setVariable makes no joins and calls no
 * unjoin(); it only sets the layout manager, the adapter and one listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.login.fragments.SetServerViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_set_server. Variable 2 (viewModel) is a SetServerViewModel: the list
 * shows serverItems through itemBinding, the edit text runs toggleEditCommand.
 */
public class FragmentSetServerBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding titleBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This view is kept private and typed as a TextView, so it serves only as the tap target for
     * toggleEditCommand.
     */
    private final TextView editText;

    public FragmentSetServerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewHeadBinding.bind(root.findViewById(R.id.title_bar));
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.editText = root.findViewById(R.id.edit_text);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 2 return false and leave the list untouched.
        if (variableId != 2) {
            return false;
        }
        SetServerViewModel viewModel = (SetServerViewModel) variable;
        if (viewModel != null) {
            // A fresh vertical LinearLayoutManager replaces any earlier one on each call, which
            // resets the scroll position.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.serverItems, null, null, null, null);
            editText.setOnClickListener(v -> viewModel.toggleEditCommand.execute());
        }
        return true;
    }
}
