/*
 * Holds the inflated activity_main layout, which is its FrameLayout root and the f_container frame
 * found inside it. The constructor is private, so instances come only from inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordaTra.portal.R;

/**
 * View binding of activity_main: the root and the f_container slot that holds every screen.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fContainer) {
    this.rootView = rootView;
    this.fContainer = fContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must set the returned root as the
    // content itself.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding(root, root.findViewById(R.id.f_container));
  }
}
