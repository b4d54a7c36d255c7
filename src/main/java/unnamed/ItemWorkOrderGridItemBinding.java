/*
 * Binds one cell of a work group's grid. The item's applet name goes into the text view, and Glide
 * loads its logo from a URL built on the API base.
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
import com.tordaTra.portal.bean.vo.WorkItemVo;

/**
 * Binding of layout item_work_order_grid_item. Variable 2 is a WorkItemVo: its logo and name.
 */
public class ItemWorkOrderGridItemBinding extends ViewDataBinding {
    private final ImageView itemIcon;
    private final TextView itemName;

    public ItemWorkOrderGridItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.itemIcon = root.findViewById(R.id.item_icon);
        this.itemName = root.findViewById(R.id.item_name);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        WorkItemVo item = (WorkItemVo) variable;
        itemName.setText(item.getAppletName());
        // The image URL is ApiConstants.BASE_URL followed directly by the logo path, with no
        // separator added, so the two must join as given. A null path appends the text "null".
        Glide.with(itemIcon).load(ApiConstants.BASE_URL + item.getLogoPath()).into(itemIcon);
        return true;
    }
}
