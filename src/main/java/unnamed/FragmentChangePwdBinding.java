/*
 * Finds the change-password title bar, two password fields and submit button in the constructor.
 * setVariable ties them to a ChangePwdViewModel and accepts only id 2. The fields are private, so
 * callers reach only titleBar.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.ChangePwdViewModel;

/**
 * Binding of layout fragment_change_pwd. Variable 2 (viewModel) is a ChangePwdViewModel: the inputs
 * edit oldPwd and newPwd, the button runs submitCommand.
 */
public class FragmentChangePwdBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding titleBar;

    private final EditText oldPwdEdit, newPwdEdit;
    private final Button submitButton;

    public FragmentChangePwdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewHeadBinding.bind(root.findViewById(R.id.title_bar));
        this.oldPwdEdit = root.findViewById(R.id.old_pwd_edit);
        this.newPwdEdit = root.findViewById(R.id.new_pwd_edit);
        this.submitButton = root.findViewById(R.id.submit_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false without touching the current links.
        if (variableId != 2) {
            return false;
        }
        unjoin();
        ChangePwdViewModel viewModel = (ChangePwdViewModel) variable;
        // A null model is accepted: unjoin has already run, no new links are made and true is
        // returned, while a submit listener set for an earlier model stays.
        if (viewModel != null) {
            joinText(oldPwdEdit, viewModel.oldPwd);
            joinText(newPwdEdit, viewModel.newPwd);
            // Only submitCommand is wired here; there are no change commands for either field.
            submitButton.setOnClickListener(v -> viewModel.submitCommand.execute());
        }
        return true;
    }
}
