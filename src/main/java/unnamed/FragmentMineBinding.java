/*
 * Connects the profile menu screen to its model. The constructor finds the header, photo, name
 * text, bind row, the menu rows and the logout button. setVariable, for id 2, observes the user
 * info and the device bind state so that the name and the bind row label follow them. It also
 * points every row's click at the matching model command. The bind row both shows the state and
 * changes it: a tap runs toggleBindCommand, and its label changes only when the model updates
 * bindState.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.mine.MineViewModel;

/**
 * Binding of layout fragment_mine. Variable 2 (viewModel) is a MineViewModel: the user row shows
 * userInfo's name and opens the info screen, the rows run the entry commands, the bind row shows
 * bindState and runs toggleBindCommand, the button runs unbindDeviceCommand (logout).
 */
public class FragmentMineBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView bindRow;

    /**
     * These rows and the button only need click listeners set in setVariable, so they stay
     * private, unlike the four public views.
     */
    private final View userRow;
    private final View reportRow;
    private final View themeRow;
    private final View settingRow;
    private final View aboutRow;
    private final Button logoutButton;

    public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.photo = root.findViewById(R.id.photo);
        this.nameText = root.findViewById(R.id.name_text);
        this.bindRow = root.findViewById(R.id.bind_row);
        this.userRow = root.findViewById(R.id.user_row);
        this.reportRow = root.findViewById(R.id.report_row);
        this.themeRow = root.findViewById(R.id.theme_row);
        this.settingRow = root.findViewById(R.id.setting_row);
        this.aboutRow = root.findViewById(R.id.about_row);
        this.logoutButton = root.findViewById(R.id.logout_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before the new observers are added, and also for a null model.
        unjoin();
        MineViewModel viewModel = (MineViewModel) variable;
        if (viewModel != null) {
            // userInfo is read on each change; a null value writes an empty name instead of
            // keeping the previous one.
            observe(viewModel.userInfo, () -> nameText.setText(viewModel.userInfo.get() == null ? "" : viewModel.userInfo.get().getUserNameCn()));
            // true gives device_bound; false and null both give device_unbound.
            observe(viewModel.bindState, () -> bindRow.setText(Boolean.TRUE.equals(viewModel.bindState.get()) ? R.string.device_bound : R.string.device_unbound));
            // Each listener captures this model; a later non-null model replaces them, while a
            // null model adds none.
            userRow.setOnClickListener(v -> viewModel.userInfoClick.execute());
            reportRow.setOnClickListener(v -> viewModel.reportClick.execute());
            themeRow.setOnClickListener(v -> viewModel.themeClick.execute());
            settingRow.setOnClickListener(v -> viewModel.settingClick.execute());
            aboutRow.setOnClickListener(v -> viewModel.aboutClick.execute());
            // Tapping the bind row only runs the command; the label waits for bindState to change.
            bindRow.setOnClickListener(v -> viewModel.toggleBindCommand.execute());
            // The logout button runs unbindDeviceCommand with no argument.
            logoutButton.setOnClickListener(v -> viewModel.unbindDeviceCommand.execute());
        }
        return true;
    }
}
