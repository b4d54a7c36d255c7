/*
 * Binds an already inflated header layout. bind casts its root to FrameLayout, and the constructor
 * resolves the background image, status bar view, title and toolbar once by id into public final
 * fields, with getRoot returning the same root.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tordaTra.portal.R;

/**
 * View binding of the screens' header, layout view_head (included as header, titleBar, headLayout
 * or head).
 */
public final class ViewHeadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView headBg;

    @NonNull
    public final View statusbarView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    private ViewHeadBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // All four ids must exist below rootView for the @NonNull promises to hold; nothing is
        // looked up again later.
        this.headBg = rootView.findViewById(R.id.head_bg);
        this.statusbarView = rootView.findViewById(R.id.statusbar_view);
        this.titleView = rootView.findViewById(R.id.title_view);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** rootView is the root of an included view_head. */
    @NonNull
    public static ViewHeadBinding bind(@NonNull View rootView) {
        // A root of any other view type makes the cast throw ClassCastException.
        return new ViewHeadBinding((FrameLayout) rootView);
    }
}
