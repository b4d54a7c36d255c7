/*
 * Shows the about screen under a title bar whose header height comes from
 * MainActivity.headerHeight, with the version name read from the package manager. Theme colours
 * and the back action are applied in onResume, after onViewCreated has bound titleBar. Back
 * presses are always consumed by calling ViVhApplication.exit.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

/**
 * The about screen: the app's name and version.
 */
public class AboutFragment extends Fragment implements BackPressHandler {
    private ViewBackTitleBinding titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = ViewBackTitleBinding.bind(view.findViewById(R.id.title_bar));
        // The cast needs the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException.
        titleBar.headerView.getLayoutParams().height = ((MainActivity) requireActivity()).headerHeight;
        titleBar.titleText.setText(R.string.about);
        try {
            String version = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.version_text)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is only printed and the version text keeps
            // whatever the layout gives it.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the header takes the theme colours current at that moment.
        CommonUtils.setBackView(this, titleBar.backIcon, titleBar.backLayout, titleBar.titleText, titleBar.headerView);
    }

    @Override
    public boolean onBackPressed() {
        ViVhApplication.exit();
        return true;
    }
}
