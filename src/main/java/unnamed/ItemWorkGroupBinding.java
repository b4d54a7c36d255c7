/*
 * Binds a titled block that holds a nested RecyclerView of work items. The grid's layout manager
 * is fixed once in the constructor. Each setVariable hands the group's item list to
 * BindingRecyclerViewAdapters, which inflates item_work_order_grid_item per entry and binds it
 * through variable 2.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.WorkGroupVo;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of layout item_work_group. Variable 2 is a WorkGroupVo: its title, and its items in a
 * grid of four.
 */
public class ItemWorkGroupBinding extends ViewDataBinding {
    private final TextView groupTitle;
    private final RecyclerView gridView;

    public ItemWorkGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.groupTitle = root.findViewById(R.id.group_title);
        this.gridView = root.findViewById(R.id.grid_view);
        // Four columns are set once here rather than on each bind, so rebinding to another group
        // keeps the same grid.
        gridView.setLayoutManager(new GridLayoutManager(root.getContext(), 4));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        // The value must not be null, because its title and items are read at once without a
        // check.
        WorkGroupVo group = (WorkGroupVo) variable;
        groupTitle.setText(group.getTitle());
        BindingRecyclerViewAdapters.setAdapter(gridView, ItemBinding.of(2, R.layout.item_work_order_grid_item), group.getItems(), null, null, null, null);
        return true;
    }
}
