/*
 * Wraps an already inflated title bar. bind casts the root to FrameLayout, and the constructor
 * fetches the background image, status bar view, tvTitle and toolbar by id once, keeping them in
 * public final fields; getRoot hands back that root.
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
 * View binding of the message lists' header, layout view_title_bar (included as titleBar).
 */
public final class ViewTitleBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView headBg;

    @NonNull
    public final View statusbarView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final Toolbar toolbar;

    private ViewTitleBarBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Uses the same ids as ViewHeadBinding except tv_title in place of title_view, and all
        // must exist under the root.
        this.headBg = rootView.findViewById(R.id.head_bg);
        this.statusbarView = rootView.findViewById(R.id.statusbar_view);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** rootView is the root of an included view_title_bar. */
    @NonNull
    public static ViewTitleBarBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new ViewTitleBarBinding((FrameLayout) rootView);
    }
}
