/*
 * Shows four radio buttons whose index in BUTTONS is the theme number 0 to 3. onViewCreated checks
 * the saved theme's button and then installs a listener that saves the new index, removes the
 * activity's menu provider, restyles the title bar and posts NormalViewEvent and
 * ToolbarRefreshEvent. onResume restyles again whenever the screen returns, and Back exits the
 * app. The host must be MainActivity, because of the cast.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The theme screen: one of the themes 0 to 3. A choice is saved, the open screens restyle their
 * headers and the home menu is built again for it.
 */
public class ThemeFragment extends Fragment implements BackPressHandler {
    /**
     * A button's position here is the theme number saved for it.
     */
    private static final int[] BUTTONS = {R.id.theme_0, R.id.theme_1, R.id.theme_2, R.id.theme_3};
    private ViewBackTitleBinding titleBar;

    /**
     * Both parameters are ignored.
     */
    public static ThemeFragment newInstance(String param1, String param2) {
        return new ThemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) requireActivity();
        titleBar = ViewBackTitleBinding.bind(view.findViewById(R.id.title_bar));
        titleBar.headerView.getLayoutParams().height = activity.headerHeight;
        titleBar.titleText.setText(R.string.theme);
        RadioGroup group = view.findViewById(R.id.theme_group);
        // Clamps the saved theme into 0 to 3, so -1 checks theme 0 and 7 checks theme 3. This runs
        // before the listener is set, so the first check neither saves nor posts anything.
        group.check(BUTTONS[Math.min(Math.max(ViVhApplication.getApp().getLocalTheme(), 0), 3)]);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // An id with no match leaves the saved theme as it was, but the steps below still run.
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    ViVhApplication.getApp().setLocalTheme(i);
                }
            }
            // After removing the provider the stored reference is cleared, so getProvider returns
            // null until a new one is set.
            if (activity.getProvider() != null) {
                activity.removeMenuProvider(activity.getProvider());
                activity.setProvider(null);
            }
            // Restyles at once, because onResume does not run again for a change made on the
            // visible screen.
            CommonUtils.setBackView(this, titleBar.backIcon, titleBar.backLayout, titleBar.titleText, titleBar.headerView);
            EventBus.getDefault().post(new NormalViewEvent());
            EventBus.getDefault().post(new ToolbarRefreshEvent());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.setBackView(this, titleBar.backIcon, titleBar.backLayout, titleBar.titleText, titleBar.headerView);
    }

    @Override
    public boolean onBackPressed() {
        ViVhApplication.exit();
        return true;
    }
}
