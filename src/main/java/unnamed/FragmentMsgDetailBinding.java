/*
 * Connects a message search screen to its model. The constructor finds the head, tab strip, pager,
 * search field and clear button. setVariable, for id 2, links the search field with the model's
 * title and passes every title change to textChangeCommand. It keeps the clear button's visibility
 * on clearVisibility and wires the field's focus and the button's click to commands. The tabs and
 * pager are not touched here.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.msg.MsgDetailModel;

/**
 * Binding of layout fragment_msg_detail. Variable 2 (viewModel) is a MsgDetailModel: the search
 * input edits title and runs textChangeCommand on each change (refreshClearCommand on focus), the
 * clear button follows clearVisibility and runs clearCommand.
 */
public class FragmentMsgDetailBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding headLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final View clearView;

    public FragmentMsgDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headLayout = ViewHeadBinding.bind(root.findViewById(R.id.head_layout));
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.searchInput = root.findViewById(R.id.search_input);
        this.clearView = root.findViewById(R.id.clear_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before the search field is linked again, and also for a null model.
        unjoin();
        MsgDetailModel viewModel = (MsgDetailModel) variable;
        if (viewModel != null) {
            // joinText ties searchInput to title; the observer on the next line hands each new
            // title value, null included, to textChangeCommand.
            joinText(searchInput, viewModel.title);
            observe(viewModel.title, () -> viewModel.textChangeCommand.execute(viewModel.title.get()));
            // clearVisibility holds a View visibility constant that is used as is.
            observe(viewModel.clearVisibility, () -> clearView.setVisibility(viewModel.clearVisibility.get()));
            // hasFocus is ignored, so refreshClearCommand runs both when the field gains focus and
            // when it loses it.
            searchInput.setOnFocusChangeListener((v, hasFocus) -> viewModel.refreshClearCommand.execute());
            // A tap on the clear button runs clearCommand; the button's visibility is left to
            // clearVisibility.
            clearView.setOnClickListener(v -> viewModel.clearCommand.execute());
        }
        return true;
    }
}
