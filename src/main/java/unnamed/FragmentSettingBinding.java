/*
 * Ties the settings layout to a SettingViewModel by giving four views click listeners: the
 * password, update and clear rows and the logout button each run one command of the model. Only
 * the title bar, a ViewBackTitleBinding, is public. The rows are plain Views, so any view type in
 * the layout can serve.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.SettingViewModel;

/**
 * Binding of layout fragment_setting. Variable 2 (viewModel) is a SettingViewModel: the rows run
 * pwdClick, updateClick and clearClick, the button logoutClick.
 */
public class FragmentSettingBinding extends ViewDataBinding {
    @NonNull
    public final ViewBackTitleBinding titleBar;

    private final View pwdRow;
    private final View updateRow;
    private final View clearRow;
    private final View logoutButton;

    public FragmentSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All four ids must be in the layout, because setVariable calls setOnClickListener on each
        // found view without a null check.
        super(bindingComponent, root, 0);
        this.titleBar = ViewBackTitleBinding.bind(root.findViewById(R.id.title_bar));
        this.pwdRow = root.findViewById(R.id.pwd_row);
        this.updateRow = root.findViewById(R.id.update_row);
        this.clearRow = root.findViewById(R.id.clear_row);
        this.logoutButton = root.findViewById(R.id.logout_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        SettingViewModel viewModel = (SettingViewModel) variable;
        if (viewModel != null) {
            // Each lambda reads its command from the model when the view is tapped, not when the
            // listener is set.
            pwdRow.setOnClickListener(v -> viewModel.pwdClick.execute());
            updateRow.setOnClickListener(v -> viewModel.updateClick.execute());
            clearRow.setOnClickListener(v -> viewModel.clearClick.execute());
            logoutButton.setOnClickListener(v -> viewModel.logoutClick.execute());
        }
        return true;
    }
}
