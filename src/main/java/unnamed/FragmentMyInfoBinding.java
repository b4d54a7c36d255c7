/*
 * Holds direct references to the profile screen's views: a back title bar, a head area with its
 * image, and text views for name, sex, organisation, work number, duty, mobile and email. It has
 * no model wiring. setVariable refuses every id, so nothing in this class fills these views in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tordaTra.portal.R;

/**
 * Binding of layout fragment_my_info.
 */
public class FragmentMyInfoBinding extends ViewDataBinding {
    /**
     * The included title bar layout gets its own ViewBackTitleBinding rather than a plain view.
     */
    @NonNull
    public final ViewBackTitleBinding titleBar;

    @NonNull
    public final View layoutHead;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvOrg;

    @NonNull
    public final TextView tvWorkNo;

    @NonNull
    public final TextView tvDuty;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvEmail;

    /**
     * Every view is looked up once here; the fields are final, so later code reads these same
     * references.
     */
    public FragmentMyInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleBar = ViewBackTitleBinding.bind(root.findViewById(R.id.title_bar));
        this.layoutHead = root.findViewById(R.id.layout_head);
        this.ivHead = root.findViewById(R.id.iv_head);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvSex = root.findViewById(R.id.tv_sex);
        this.tvOrg = root.findViewById(R.id.tv_org);
        this.tvWorkNo = root.findViewById(R.id.tv_work_no);
        this.tvDuty = root.findViewById(R.id.tv_duty);
        this.tvMobile = root.findViewById(R.id.tv_mobile);
        this.tvEmail = root.findViewById(R.id.tv_email);
    }

    /**
     * Returning false for every id means no variable can be set on this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
