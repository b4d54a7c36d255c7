/*
 * Inflates the guide layout and wires its start button. onViewCreated does the wiring once the
 * view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

/**
 * The first-start guide. Its start button stores isGuide, which MainActivity reads, and makes
 * login the root screen.
 */
public class GuideFragment extends Fragment {

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_start).setOnClickListener(v -> {
            // The flag is written before navigating, so it is stored even if the new root screen
            // replaces this fragment at once. A second tap just writes true again.
            MMKV.defaultMMKV().encode("isGuide", true);
            ViVhApplication.newRootScreen("login", null, ViVhApplication.ANIM_TYPE_HORIZONTAL);
        });
    }
}
