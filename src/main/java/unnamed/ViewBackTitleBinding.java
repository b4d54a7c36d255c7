/*
 * Binds the views of an already inflated back-button header. bind casts the given root, and the
 * private constructor looks up the header, back area, back icon and title once by id, exposing
 * them as public final fields, with getRoot returning the root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordaTra.portal.R;

/**
 * View binding of the user pages' header with a back button, layout view_back_title (included as
 * titleBar).
 */
public final class ViewBackTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View headerView;

    @NonNull
    public final View backLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView titleText;

    private ViewBackTitleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run once, here, and the layout must contain all four ids for the @NonNull fields
        // to hold.
        this.headerView = rootView.findViewById(R.id.header_view);
        this.backLayout = rootView.findViewById(R.id.back_layout);
        this.backIcon = rootView.findViewById(R.id.back_icon);
        this.titleText = rootView.findViewById(R.id.title_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** rootView is the root of an included view_back_title. */
    @NonNull
    public static ViewBackTitleBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ViewBackTitleBinding((LinearLayout) rootView);
    }
}
