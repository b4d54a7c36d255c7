/*
 * Fills one applet cell from a SearchViewModel.ItemModel. It sets the applet's name, a logo whose
 * URL is the current server plus the logo path, and a row tap that runs clickCommand.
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
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.home.SearchViewModel;

/**
 * Binding of layout item_home_content_grid. Variable 2 (viewModel) is a SearchViewModel.ItemModel:
 * the applet's logo from the current server and its name; a tap runs clickCommand.
 */
public class ItemHomeContentGridBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvName;

    public ItemHomeContentGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ivIcon = root.findViewById(R.id.iv_icon);
        this.tvName = root.findViewById(R.id.tv_name);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        SearchViewModel.ItemModel item = (SearchViewModel.ItemModel) variable;
        if (item != null) {
            tvName.setText(item.wgt.getAppletName());
            // The server is read from the repository on every bind, so cells bound after a server
            // change load from the new server.
            String server = AppViewModelFactory.getInstance(ViVhApplication.getApp()).getRepository().getCurrServer();
            // This is plain concatenation: server S and logo path P give SP, with no separator
            // added.
            Glide.with(ivIcon).load(server + item.wgt.getLogoPath()).into(ivIcon);
            getRoot().setOnClickListener(v -> item.clickCommand.execute());
        }
        return true;
    }
}
