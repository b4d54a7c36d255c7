/*
 * Ties the company search layout to a SearchCompanyViewModel. The input and button feed the
 * search, and the results fill a vertical list. The views are private, so screens reach only the
 * title bar. FragmentSearchOutCompanyBinding reuses all of this by extending the class.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.login.fragments.SearchCompanyViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_search_company. Variable 2 (viewModel) is a SearchCompanyViewModel:
 * the input edits keyword, the button runs searchCommand, the list shows items.
 */
public class FragmentSearchCompanyBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding titleBar;

    private final EditText searchEdit;
    private final Button searchButton;
    private final RecyclerView recyclerView;

    public FragmentSearchCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout must hold title_bar, search_edit, search_button and recycler_view.
        // findViewById returns null for a missing id, and the first call on that view in
        // setVariable would then throw.
        super(bindingComponent, root, 0);
        this.titleBar = ViewHeadBinding.bind(root.findViewById(R.id.title_bar));
        this.searchEdit = root.findViewById(R.id.search_edit);
        this.searchButton = root.findViewById(R.id.search_button);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        unjoin();
        SearchCompanyViewModel viewModel = (SearchCompanyViewModel) variable;
        if (viewModel != null) {
            joinText(searchEdit, viewModel.keyword);
            searchButton.setOnClickListener(v -> viewModel.searchCommand.execute());
            // Each call installs a new vertical LinearLayoutManager, which replaces any earlier
            // one and with it the scroll position.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
        }
        return true;
    }
}
