/*
 * Shows a report screen's phone number and its two actions from its model. The constructor finds
 * the back title bar, the phone text and the call and unregister buttons. setVariable, for id 2,
 * writes the phone once and routes the two buttons to callClick and unregisterClick.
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
import com.tordaTra.portal.ui.mine.ReportViewModel;

/**
 * Binding of layout fragment_report. Variable 2 (viewModel) is a ReportViewModel: the text shows
 * its phone, the buttons run callClick and unregisterClick.
 */
public class FragmentReportBinding extends ViewDataBinding {
    @NonNull
    public final ViewBackTitleBinding titleBar;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final Button callButton;

    @NonNull
    public final Button unregisterButton;

    public FragmentReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewBackTitleBinding.bind(root.findViewById(R.id.title_bar));
        this.phoneText = root.findViewById(R.id.phone_text);
        this.callButton = root.findViewById(R.id.call_button);
        this.unregisterButton = root.findViewById(R.id.unregister_button);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            // Any other id returns false and leaves the text and listeners as they were.
            return false;
        }
        // Nothing is observed and no unjoin runs; a null model changes nothing on screen.
        ReportViewModel viewModel = (ReportViewModel) variable;
        if (viewModel != null) {
            // The phone is read once, so a later change is shown only after setVariable runs
            // again.
            phoneText.setText(viewModel.phone);
            // Each button runs its model command with no argument.
            callButton.setOnClickListener(v -> viewModel.callClick.execute());
            unregisterButton.setOnClickListener(v -> viewModel.unregisterClick.execute());
        }
        return true;
    }
}
