/*
 * Wraps the inflated search layout: the constructor looks up the header, the input and the list
 * once, and setVariable then ties them to whichever model it is given. When it gets a model,
 * setVariable calls unjoin() first and then makes the one text join and sets the list adapter.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.home.SearchViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_search. Variable 2 (viewModel) is a SearchViewModel: the input shows
 * and edits searchText, the list shows items through itemBinding.
 */
public class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 1 as the local field count, where the other bindings here pass 0.
        super(bindingComponent, root, 1);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.searchInput = root.findViewById(R.id.search_input);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id but 2 returns false, so the caller learns that this binding has no such variable.
        if (variableId != 2) {
            return false;
        }
        unjoin();
        SearchViewModel viewModel = (SearchViewModel) variable;
        // A null model still counts as set: unjoin() has run, the method returns true and nothing
        // new is joined.
        if (viewModel != null) {
            joinText(searchInput, viewModel.searchText);
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
        }
        return true;
    }
}
