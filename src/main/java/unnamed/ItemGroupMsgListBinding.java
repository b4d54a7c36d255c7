/*
 * Fills one to-do group row from a GroupMsgItemModel. Glide loads the group logo, the name comes
 * from the entity's invoke push data, the unread count comes from the entity itself, and a tap
 * runs itemClick.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.PushGroupItemDetailVo;

/**
 * Binding of layout item_group_msg_list. Variable 2 is a GroupMsgItemModel: its entry's logo, name
 * and unread count (hidden at 0); a tap runs itemClick.
 */
public class ItemGroupMsgListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvBadge;

    public ItemGroupMsgListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvBadge = root.findViewById(R.id.tv_badge);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 2 return false and leave the row unchanged.
        if (variableId != 2) {
            return false;
        }
        GroupMsgItemModel item = (GroupMsgItemModel) variable;
        if (item != null) {
            PushGroupItemDetailVo entity = item.entity;
            Glide.with(ivIcon).load(entity.getInvokePush().getMsgGroupLogo()).into(ivIcon);
            tvName.setText(entity.getInvokePush().getMsgName());
            tvBadge.setText(entity.getTotalMsgCount());
            // Only the exact text 0 hides the badge. A count of 3 shows 3, while a null count or
            // 00 still leaves the badge visible.
            tvBadge.setVisibility("0".equals(entity.getTotalMsgCount()) ? View.GONE : View.VISIBLE);
            // The listener reads itemClick from the captured item at tap time.
            getRoot().setOnClickListener(v -> item.itemClick.execute());
        }
        return true;
    }
}
