/*
 * Ties the update layout to an UpdateViewModel. The state text follows the model's state through
 * observe(), and a vertical list shows the model's items through itemBinding. setVariable calls
 * unjoin() first, then registers the state observer and sets the list's layout manager and
 * adapter.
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
import com.tordaTra.portal.ui.mine.UpdateViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_update. Variable 2 (viewModel) is an UpdateViewModel: the text shows
 * state, the list its items through itemBinding.
 */
public class FragmentUpdateBinding extends ViewDataBinding {
    @NonNull
    public final ViewBackTitleBinding titleBar;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewBackTitleBinding.bind(root.findViewById(R.id.title_bar));
        this.stateText = root.findViewById(R.id.state_text);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        unjoin();
        UpdateViewModel viewModel = (UpdateViewModel) variable;
        if (viewModel != null) {
            // The callback reads state.get() anew each time it runs, so the text follows the value
            // at that moment and not the one at binding time.
            observe(viewModel.state, () -> stateText.setText(viewModel.state.get()));
            // Each call replaces the layout manager with a new vertical one.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
        }
        return true;
    }
}
