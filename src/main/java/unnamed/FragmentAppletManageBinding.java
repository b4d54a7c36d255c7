/*
 * Binds the applet-management fragment layout to typed references: a LinearLayoutCompat root
 * holding a nested head binding and a RecyclerView. inflate builds the layout and hands its root
 * to bind, which looks up each required child and fails fast, naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tordaTra.portal.R;

public final class FragmentAppletManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ViewHeadBinding head;

  @NonNull
  public final RecyclerView rv;

  private FragmentAppletManageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewHeadBinding head, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.head = head;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppletManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppletManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; when attachToParent is
    // true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_applet_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppletManageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block lets the code below
    // name the missing view.
    missingId: {
      id = R.id.head;
      View head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }
      ViewHeadBinding binding_head = ViewHeadBinding.bind(head);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast directly, so a layout whose top view is not a LinearLayoutCompat throws
      // ClassCastException here.
      return new FragmentAppletManageBinding((LinearLayoutCompat) rootView, binding_head, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
