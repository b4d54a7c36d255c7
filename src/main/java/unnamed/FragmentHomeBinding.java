/*
 * Binds the home screen's header image, status bar space, toolbar, search box and list. Its only
 * model link is a click on the search box, which runs the model's searchCommand. setVariable sets
 * no observers and does not call unjoin; each call only replaces that one click listener.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.home.HomeViewModel;

/**
 * Binding of layout fragment_home. Variable 2 (viewModel) is a HomeViewModel: the search box runs
 * searchCommand.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView headBg;

    @NonNull
    public final View statusbarView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View editView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * All five views are resolved once here; none of them is filled in by this class.
     */
    public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headBg = root.findViewById(R.id.head_bg);
        this.statusbarView = root.findViewById(R.id.statusbar_view);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.editView = root.findViewById(R.id.edit_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is accepted; for any other id the search box listener is left untouched.
        if (variableId != 2) {
            return false;
        }
        HomeViewModel viewModel = (HomeViewModel) variable;
        // A null model clears the listener, so taps do nothing; otherwise each tap runs
        // searchCommand with no argument.
        editView.setOnClickListener(viewModel == null ? null : v -> viewModel.searchCommand.execute());
        return true;
    }
}
