/*
 * Looks up the add-server screen's header, address field and two buttons once, in the constructor.
 * It attaches an AddServerViewModel when setVariable gets id 2. The header is bound as its own
 * ViewHeadBinding.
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
import com.tordaTra.portal.ui.login.fragments.AddServerViewModel;

/**
 * Binding of layout fragment_add_server. Variable 2 (viewModel) is an AddServerViewModel: the
 * input shows and edits serverAddress, the buttons run clearCommand and confirmCommand.
 */
public class FragmentAddServerBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final EditText serverInput;

    @NonNull
    public final Button clearButton;

    @NonNull
    public final Button confirmButton;

    public FragmentAddServerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.serverInput = root.findViewById(R.id.server_input);
        this.clearButton = root.findViewById(R.id.clear_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and changes nothing.
        if (variableId != 2) {
            return false;
        }
        // This runs before the null check. With a null model only unjoin runs, and the click
        // listeners from an earlier model are not replaced.
        unjoin();
        AddServerViewModel viewModel = (AddServerViewModel) variable;
        if (viewModel != null) {
            // The address field is tied to serverAddress only through joinText; no change command
            // is wired for it.
            joinText(serverInput, viewModel.serverAddress);
            clearButton.setOnClickListener(v -> viewModel.clearCommand.execute());
            confirmButton.setOnClickListener(v -> viewModel.confirmCommand.execute());
        }
        return true;
    }
}
