// Stand-in for androidx.viewbinding:viewbinding (not served): the interface of every binding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
