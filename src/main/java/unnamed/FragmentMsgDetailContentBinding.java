/*
 * Shows one message's details from its model. The constructor finds the head, four text views and
 * the link button. setVariable, for id 2, uses joinTextView to keep title, content, dateText and
 * senderText mirrored into their views. It also sets the link button's visibility from
 * urlVisibility and sends its taps to clickCommand.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.msg.MsgDetailContentModel;

/**
 * Binding of layout fragment_msg_detail_content. Variable 2 (viewModel) is a
 * MsgDetailContentModel: title, content, dateText and senderText in their texts, the link button
 * follows urlVisibility and runs clickCommand.
 */
public class FragmentMsgDetailContentBinding extends ViewDataBinding {
    @NonNull
    public final ViewHeadBinding headLayout;

    @NonNull
    public final TextView msgTitle;

    @NonNull
    public final TextView msgContent;

    @NonNull
    public final TextView msgDate;

    @NonNull
    public final TextView msgSender;

    @NonNull
    public final View btnLink;

    public FragmentMsgDetailContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headLayout = ViewHeadBinding.bind(root.findViewById(R.id.head_layout));
        this.msgTitle = root.findViewById(R.id.msg_title);
        this.msgContent = root.findViewById(R.id.msg_content);
        this.msgDate = root.findViewById(R.id.msg_date);
        this.msgSender = root.findViewById(R.id.msg_sender);
        this.btnLink = root.findViewById(R.id.btn_link);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // unjoin runs before the four text observers and the visibility observer are added, and
        // also when null is passed.
        unjoin();
        MsgDetailContentModel viewModel = (MsgDetailContentModel) variable;
        if (viewModel != null) {
            // Each text view gets its own observer through joinTextView, so one field changing
            // rewrites only its own view.
            joinTextView(msgTitle, viewModel.title);
            joinTextView(msgContent, viewModel.content);
            joinTextView(msgDate, viewModel.dateText);
            joinTextView(msgSender, viewModel.senderText);
            // A null urlVisibility hides the link with GONE; any other value, such as
            // View.VISIBLE, is passed through as is.
            observe(viewModel.urlVisibility, () -> btnLink.setVisibility(viewModel.urlVisibility.get() == null ? View.GONE : viewModel.urlVisibility.get()));
            // The click only runs clickCommand; whether the button can be seen is up to
            // urlVisibility.
            btnLink.setOnClickListener(v -> viewModel.clickCommand.execute());
        }
        return true;
    }

    /**
     * Observes one string field and copies its current value into the given view on each change;
     * the four text views all share this helper.
     */
    private void joinTextView(TextView view, ObservableField<String> field) {
        observe(field, () -> view.setText(field.get()));
    }
}
