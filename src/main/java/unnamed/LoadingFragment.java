/*
 * Shows a fixed layout as its whole view and keeps no state of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tordaTra.portal.R;

/**
 * The loading screen: a progress indicator.
 */
public class LoadingFragment extends Fragment {

    /**
     * Both arguments are ignored, and every call returns a new fragment with no arguments bundle.
     */
    public static LoadingFragment newInstance(String param1, String param2) {
        return new LoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
