/*
 * Ties the person search layout to a SearchPersonViewModel. setVariable gives the list a vertical
 * layout manager before setting its adapter, lets the empty flag drive the no-data view, joins the
 * input to keyword and sends button taps to searchCommand. Every view field is public, so screens
 * can reach the views directly.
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
import com.tordaTra.portal.ui.contract.SearchPersonViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout fragment_search_person. Variable 2 (viewModel) is a SearchPersonViewModel: the
 * input edits keyword, the button runs searchCommand, the list shows items through itemBinding and
 * the empty view shows while empty is set.
 */
public class FragmentSearchPersonBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View noData;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final Button searchButton;

    public FragmentSearchPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.noData = root.findViewById(R.id.no_data);
        this.searchInput = root.findViewById(R.id.search_input);
        this.searchButton = root.findViewById(R.id.search_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable 2 is handled; any other id returns false and leaves the views as they are.
        if (variableId != 2) {
            return false;
        }
        unjoin();
        SearchPersonViewModel viewModel = (SearchPersonViewModel) variable;
        if (viewModel != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.itemBinding, viewModel.items, null, null, null, null);
            // Boolean.TRUE.equals keeps a null empty from throwing. Null or false hides the
            // no-data view (GONE, so it takes no space), and only true shows it.
            observe(viewModel.empty, () -> noData.setVisibility(Boolean.TRUE.equals(viewModel.empty.get()) ? View.VISIBLE : View.GONE));
            joinText(searchInput, viewModel.keyword);
            // The lambda reads searchCommand from the captured model at tap time.
            searchButton.setOnClickListener(v -> viewModel.searchCommand.execute());
        }
        return true;
    }
}
