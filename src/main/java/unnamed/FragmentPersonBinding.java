/*
 * Shows a person's contact card from its model and lets the user call or collect them. The
 * constructor finds the header, five text views and the collect button. setVariable, for id 2,
 * observes user and rewrites all five texts from it, passing each value through text() so a
 * missing one becomes an empty string. It also observes collected to switch the button label, and
 * routes taps on the phone and the button to their commands.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.ui.contract.PersonViewModel;

import java.util.Objects;

/**
 * Binding of layout fragment_person. Variable 2 (viewModel) is a PersonViewModel: the texts show
 * user's name, organisation and department, duty, phone and mail; the phone runs callCommand, the
 * button shows collected and runs collectCommand.
 */
public class FragmentPersonBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding header;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView deptText;

    @NonNull
    public final TextView dutyText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView mailText;

    @NonNull
    public final Button collectButton;

    public FragmentPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.header = ViewHeadBinding.bind(root.findViewById(R.id.header));
        this.nameText = root.findViewById(R.id.name_text);
        this.deptText = root.findViewById(R.id.dept_text);
        this.dutyText = root.findViewById(R.id.duty_text);
        this.phoneText = root.findViewById(R.id.phone_text);
        this.mailText = root.findViewById(R.id.mail_text);
        this.collectButton = root.findViewById(R.id.collect_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before both observers are added, and also for a null model.
        unjoin();
        PersonViewModel viewModel = (PersonViewModel) variable;
        if (viewModel != null) {
            // One observer redraws the whole card; a null user leaves all five texts as they were.
            observe(viewModel.user, () -> {
                DeptUserOrgVo.UserVo user = viewModel.user.get();
                if (user != null) {
                    nameText.setText(user.getUserNameCn());
                    // Each value goes through text() first, so a missing one never prints as null.
                    // For example, an org name with a null dept fills person_dept with the org
                    // name and an empty second argument.
                    deptText.setText(getRoot().getContext().getString(R.string.person_dept, text(user.getOrgShortName()), text(user.getDeptName())));
                    dutyText.setText(getRoot().getContext().getString(R.string.person_duty, text(user.getUserDuty())));
                    phoneText.setText(getRoot().getContext().getString(R.string.person_phone, text(user.getMobilePhone())));
                    mailText.setText(getRoot().getContext().getString(R.string.person_mail, text(user.getEmailAddr())));
                }
            });
            // collected true labels the button contract_uncollect, offering the opposite action;
            // false or null gives contract_collect.
            observe(viewModel.collected, () -> collectButton.setText(Boolean.TRUE.equals(viewModel.collected.get()) ? R.string.contract_uncollect : R.string.contract_collect));
            // Tapping the phone text runs callCommand; the number itself comes from the user
            // observer above.
            phoneText.setOnClickListener(v -> viewModel.callCommand.execute());
            // The collect button only runs collectCommand; its label changes when the model
            // updates collected.
            collectButton.setOnClickListener(v -> viewModel.collectCommand.execute());
        }
        return true;
    }

    /**
     * Objects.toString(value, "") returns the value when it is not null and "" when it is, so the
     * format strings always get a string.
     */
    private static String text(String value) {
        return Objects.toString(value, "");
    }
}
