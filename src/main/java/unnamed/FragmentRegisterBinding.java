/*
 * Connects the registration form to its model. The constructor finds the status bar space, back
 * button, code field, send button and the other inputs and buttons. setVariable, for id 2, links
 * the name, ID number and phone fields to the model. The gender and company lines show model text
 * and open their pickers on tap. The send button is enabled or disabled from sendCodeEnabled.
 * Every other tap goes to a model command. The code field is not linked here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.login.fragments.RegisterViewModel;

/**
 * Binding of layout fragment_register. Variable 2 (viewModel) is a RegisterViewModel: the inputs
 * edit name, idNumber and username (the phone), the gender and company lines show genderText and
 * companyName and run their pickers, the send button follows sendCodeEnabled.
 */
public class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final View statusBar;

    @NonNull
    public final View toolbarBack;

    @NonNull
    public final EditText codeEdit;

    @NonNull
    public final TextView sendCodeButton;

    /**
     * These views are only used inside setVariable, so they stay private; the public fields remain
     * reachable from outside.
     */
    private final EditText nameEdit, idNumberEdit, phoneEdit;
    private final TextView genderText, companyNameText, privacyText;
    private final Button registerButton;

    public FragmentRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.statusBar = root.findViewById(R.id.status_bar);
        this.toolbarBack = root.findViewById(R.id.toolbar_back);
        this.codeEdit = root.findViewById(R.id.code_edit);
        this.sendCodeButton = root.findViewById(R.id.send_code_button);
        this.nameEdit = root.findViewById(R.id.name_edit);
        this.idNumberEdit = root.findViewById(R.id.id_number_edit);
        this.phoneEdit = root.findViewById(R.id.phone_edit);
        this.genderText = root.findViewById(R.id.gender_text);
        this.companyNameText = root.findViewById(R.id.company_name_text);
        this.privacyText = root.findViewById(R.id.privacy_text);
        this.registerButton = root.findViewById(R.id.register_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before the text links and observers are set up again, and also when null is
        // passed.
        unjoin();
        RegisterViewModel viewModel = (RegisterViewModel) variable;
        if (viewModel != null) {
            // joinText links each field with the model: name, idNumber, and username through
            // phoneEdit, so the phone number is kept under username.
            joinText(nameEdit, viewModel.name);
            joinText(idNumberEdit, viewModel.idNumber);
            joinText(phoneEdit, viewModel.username);
            // The gender and company lines are read-only here: they show model text and run a
            // picker command when tapped.
            observe(viewModel.genderText, () -> genderText.setText(viewModel.genderText.get()));
            observe(viewModel.companyName, () -> companyNameText.setText(viewModel.companyName.get()));
            // A null sendCodeEnabled disables the button, the same as false.
            observe(viewModel.sendCodeEnabled, () -> sendCodeButton.setEnabled(Boolean.TRUE.equals(viewModel.sendCodeEnabled.get())));
            // The send button runs sendCodeCommand; it can only be tapped while sendCodeEnabled is
            // true.
            sendCodeButton.setOnClickListener(v -> viewModel.sendCodeCommand.execute());
            genderText.setOnClickListener(v -> viewModel.genderCommand.execute());
            companyNameText.setOnClickListener(v -> viewModel.companyCommand.execute());
            // The privacy text and register button run their commands on every tap; the register
            // button has no enabled state tied to the model.
            privacyText.setOnClickListener(v -> viewModel.privacyCommand.execute());
            registerButton.setOnClickListener(v -> viewModel.registerCommand.execute());
        }
        return true;
    }
}
