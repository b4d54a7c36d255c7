/*
 * Looks up the row's four views once in the constructor, then wires a MsgDetailItemModel into them
 * on each setVariable call. One callback on pushMsg recomputes the title, content and formatted
 * date together. A second callback on unreadVisibility drives the unread mark. The whole row
 * forwards taps to the model's command.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.PushMsgVo;

/**
 * Binding of layout item_msg_detail_item. Variable 2 is a MsgDetailItemModel: its message's title,
 * content and send time, the unread mark follows unreadVisibility; a tap runs itemClick.
 */
public class ItemMsgDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final View unreadView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView msgContent;

    @NonNull
    public final TextView msgDate;

    public ItemMsgDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.unreadView = root.findViewById(R.id.unread_view);
        this.tvName = root.findViewById(R.id.tv_name);
        this.msgContent = root.findViewById(R.id.msg_content);
        this.msgDate = root.findViewById(R.id.msg_date);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is handled. Any other id returns false, so the caller knows this binding did
        // not take the value.
        if (variableId != 2) {
            return false;
        }
        // This runs before the cast and the null check, so it still happens when the new variable
        // is null.
        unjoin();
        MsgDetailItemModel item = (MsgDetailItemModel) variable;
        if (item != null) {
            observe(item.pushMsg, () -> {
                PushMsgVo msg = item.pushMsg.get();
                // Title and content need both the message and its transmission, and clear together
                // if either is null. The date needs only the message. For example, a message
                // without a transmission still shows its date.
                boolean shown = msg != null && msg.getTransmission() != null;
                tvName.setText(shown ? msg.getTransmission().getTitle() : null);
                msgContent.setText(shown ? msg.getTransmission().getContent() : null);
                msgDate.setText(msg == null ? null : CommonUtils.getDate(msg.getDate()));
            });
            observe(item.unreadVisibility, () -> unreadView.setVisibility(item.unreadVisibility.get()));
            getRoot().setOnClickListener(v -> item.itemClick.execute());
        }
        return true;
    }
}
