/*
 * Binds the login screen's views to a LoginViewModel. setVariable accepts only variable id 2 and
 * calls unjoin first. It then joins the two text fields to the model's username and password and
 * mirrors observable flags onto the check boxes and version text. Finally it routes check changes,
 * password focus and clicks to the model's commands.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.login.fragments.LoginViewModel;

/**
 * Binding of layout app_bar_login. Variable 2 (viewModel) is a LoginViewModel: the inputs and check
 * boxes edit its fields, the check boxes and the password field's focus run their change commands,
 * the buttons and links run clear, clearPwd, login, register, privacy, company and server.
 */
public class AppBarLoginBinding extends ViewDataBinding {
    @NonNull
    public final EditText usernameInput;

    @NonNull
    public final ImageView userDropdownTrigger;

    @NonNull
    public final ImageView clearUsernameButton;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView clearPasswordButton;

    @NonNull
    public final TextView companyText;

    @NonNull
    public final FloatingActionButton loginFab;

    /**
     * These views are private, so only the binding itself wires them; outside code reaches only
     * the public fields.
     */
    private final CheckBox pwdVisibleCheck, rememberCheck, autoCheck, agreeCheck;
    private final TextView privacyText, registerText, versionText;
    private final Button loginButton;

    public AppBarLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.usernameInput = root.findViewById(R.id.username_input);
        this.userDropdownTrigger = root.findViewById(R.id.user_dropdown_trigger);
        this.clearUsernameButton = root.findViewById(R.id.clear_username_button);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.clearPasswordButton = root.findViewById(R.id.clear_password_button);
        this.companyText = root.findViewById(R.id.company_text);
        this.loginFab = root.findViewById(R.id.login_fab);
        this.pwdVisibleCheck = root.findViewById(R.id.pwd_visible_check);
        this.rememberCheck = root.findViewById(R.id.remember_check);
        this.autoCheck = root.findViewById(R.id.auto_check);
        this.agreeCheck = root.findViewById(R.id.agree_check);
        this.privacyText = root.findViewById(R.id.privacy_text);
        this.registerText = root.findViewById(R.id.register_text);
        this.versionText = root.findViewById(R.id.version_text);
        this.loginButton = root.findViewById(R.id.login_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id is refused with false, and the current bindings are left as they are.
        if (variableId != 2) {
            return false;
        }
        // This runs before the null check, so a null model still goes through unjoin, gets no new
        // links and setVariable still returns true.
        unjoin();
        LoginViewModel viewModel = (LoginViewModel) variable;
        if (viewModel != null) {
            joinText(usernameInput, viewModel.username);
            joinText(passwordInput, viewModel.password);
            // When username is seen to change, its current value is also passed to
            // usernameChangeCommand, so the model hears of edits both through the joined field and
            // through the command.
            observe(viewModel.username, () -> viewModel.usernameChangeCommand.execute(viewModel.username.get()));
            observe(viewModel.password, () -> viewModel.passwordChangeCommand.execute(viewModel.password.get()));
            // Boolean.TRUE.equals turns a null flag into an unchecked box instead of an unboxing
            // NullPointerException.
            observe(viewModel.pwdVisible, () -> pwdVisibleCheck.setChecked(Boolean.TRUE.equals(viewModel.pwdVisible.get())));
            observe(viewModel.rememberPassword, () -> rememberCheck.setChecked(Boolean.TRUE.equals(viewModel.rememberPassword.get())));
            observe(viewModel.autoLogin, () -> autoCheck.setChecked(Boolean.TRUE.equals(viewModel.autoLogin.get())));
            observe(viewModel.loginRigAgreed, () -> agreeCheck.setChecked(Boolean.TRUE.equals(viewModel.loginRigAgreed.get())));
            observe(viewModel.versionName, () -> versionText.setText(viewModel.versionName.get()));
            // setChecked from the observers above also fires these listeners whenever the state
            // really changes, so a flag set in the model comes back through its own change
            // command.
            pwdVisibleCheck.setOnCheckedChangeListener((v, checked) -> viewModel.pwdVisibleChangeCommand.execute(checked));
            rememberCheck.setOnCheckedChangeListener((v, checked) -> viewModel.rememberChangeCommand.execute(checked));
            autoCheck.setOnCheckedChangeListener((v, checked) -> viewModel.autoChangeCommand.execute(checked));
            agreeCheck.setOnCheckedChangeListener((v, checked) -> viewModel.agreeChangeCommand.execute(checked));
            // Fires both when the field gains focus and when it loses it, passing hasFocus.
            passwordInput.setOnFocusChangeListener((v, hasFocus) -> viewModel.pwdFieldChangeCommand.execute(hasFocus));
            clearUsernameButton.setOnClickListener(v -> viewModel.clearCommand.execute());
            clearPasswordButton.setOnClickListener(v -> viewModel.clearPwdCommand.execute());
            // loginButton is the only route to loginCommand in this binding.
            loginButton.setOnClickListener(v -> viewModel.loginCommand.execute());
            registerText.setOnClickListener(v -> viewModel.registerCommand.execute());
            privacyText.setOnClickListener(v -> viewModel.privacyCommand.execute());
            companyText.setOnClickListener(v -> viewModel.companyCommand.execute());
            // The floating button, not a text link, runs serverCommand.
            loginFab.setOnClickListener(v -> viewModel.serverCommand.execute());
        }
        return true;
    }
}
