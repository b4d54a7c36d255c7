/*
 * Ties the permission setting layout to a SetOutPermissionViewModel. Each of three check boxes is
 * joined to one permission field of the model, and the submit button runs submitCommand. Only the
 * title bar is public; the check boxes and the button are reached through the model alone.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.login.fragments.SetOutPermissionViewModel;

/**
 * Binding of layout fragment_set_out_permission. Variable 2 (viewModel) is a
 * SetOutPermissionViewModel: the check boxes edit its permission fields, the button runs
 * submitCommand.
 */
public class FragmentSetOutPermissionBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding titleBar;

    private final CheckBox permission88Check, permission89Check, extraPermissionCheck;
    private final Button submitButton;

    public FragmentSetOutPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout must carry title_bar, the three check box ids and submit_button, because
        // setVariable uses each found view without a null check.
        super(bindingComponent, root, 0);
        this.titleBar = ViewHeadBinding.bind(root.findViewById(R.id.title_bar));
        this.permission88Check = root.findViewById(R.id.permission88_check);
        this.permission89Check = root.findViewById(R.id.permission89_check);
        this.extraPermissionCheck = root.findViewById(R.id.extra_permission_check);
        this.submitButton = root.findViewById(R.id.submit_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        unjoin();
        SetOutPermissionViewModel viewModel = (SetOutPermissionViewModel) variable;
        if (viewModel != null) {
            // Each check box gets its own model field, so swapping two of these lines would show
            // one permission under another's box.
            joinChecked(permission88Check, viewModel.permission88Enabled);
            joinChecked(permission89Check, viewModel.permission89Enabled);
            joinChecked(extraPermissionCheck, viewModel.extraPermissionEnabled);
            submitButton.setOnClickListener(v -> viewModel.submitCommand.execute());
        }
        return true;
    }
}
