/*
 * Binds one server entry to a list row. It holds the same currentServer and editMode
 * ObservableField instances as the parent SetServerViewModel, so a change there reaches every row
 * at once. Its two commands call back into the parent with this row's server string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.tordaTra.portal.ui.login.fragments.SetServerViewModel;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A row of the server list: a tap makes the server current, the delete button (edit mode) removes it.
 */
public class SetServerItemViewModel extends ItemViewModel<SetServerViewModel> {
    public String server;
    /**
     * Assigned by reference in the constructor, not copied.
     */
    public ObservableField<String> currentServer;
    public ObservableField<Boolean> editMode;
    /**
     * The lambdas read server when they run, so the server they send is whatever the public field
     * holds at the time of the click.
     */
    public BindingCommand itemClick = new BindingCommand(() -> viewModel.setCurrentItem(server));
    public BindingCommand removeClick = new BindingCommand(() -> viewModel.removeItem(server));

    public SetServerItemViewModel(@NonNull SetServerViewModel viewModel, String server) {
        super(viewModel);
        this.server = server;
        this.currentServer = viewModel.currentServer;
        this.editMode = viewModel.editMode;
    }
}
