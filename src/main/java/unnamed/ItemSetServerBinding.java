/*
 * Binds one server entry. The server text is set once. The current-server mark and the delete text
 * each follow a callback on an observable field. Taps on the server text and on the delete text go
 * to two separate commands rather than to the whole row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;

import java.util.Objects;

/**
 * Binding of layout item_set_server. Variable 2 is a SetServerItemViewModel: the row shows its
 * server, a mark when it is the current one and, in edit mode, the delete text.
 */
public class ItemSetServerBinding extends ViewDataBinding {
    private final TextView serverText;
    private final View currentIcon;
    private final View removeText;

    public ItemSetServerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.serverText = root.findViewById(R.id.server_text);
        this.currentIcon = root.findViewById(R.id.current_icon);
        this.removeText = root.findViewById(R.id.remove_text);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 2) {
            return false;
        }
        unjoin();
        SetServerItemViewModel item = (SetServerItemViewModel) variable;
        if (item != null) {
            serverText.setText(item.server);
            // The mark shows when currentServer equals this row's server by Objects.equals, so two
            // nulls also count as equal. Otherwise it is INVISIBLE, which keeps its layout space.
            observe(item.currentServer, () -> currentIcon.setVisibility(Objects.equals(item.currentServer.get(), item.server) ? View.VISIBLE : View.INVISIBLE));
            // A null editMode counts as off through Boolean.TRUE.equals. GONE takes the delete
            // text out of the layout entirely.
            observe(item.editMode, () -> removeText.setVisibility(Boolean.TRUE.equals(item.editMode.get()) ? View.VISIBLE : View.GONE));
            serverText.setOnClickListener(v -> item.itemClick.execute());
            removeText.setOnClickListener(v -> item.removeClick.execute());
        }
        return true;
    }
}
