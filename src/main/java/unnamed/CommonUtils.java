/*
 * Static screen helpers. Most of them style a fragment from ViVhApplication's theme getters and
 * wire back controls to ViVhApplication.exit. logout combines the repository, the app router and
 * the default EventBus.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.ui.ViVhBaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The screens' shared helpers: header styling by theme, back buttons, error responses, logout,
 * dates and files.
 */
public class CommonUtils {

    /**
     * Colours a page's header, title and status bar font after the saved theme.
     */
    public static void setNormalView(Fragment fragment) {
        ViVhApplication app = ViVhApplication.getApp();
        // The cast requires a ViVhBaseFragment; any other fragment throws ClassCastException. A
        // null header, title or status bar view is skipped.
        ViVhBaseFragment<?, ?> page = (ViVhBaseFragment<?, ?>) fragment;
        if (page.getHeadBg() != null) {
            page.getHeadBg().setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), app.getThemeColorRes()));
        }
        if (page.getTitleView() != null) {
            page.getTitleView().setTextColor(ContextCompat.getColor(fragment.requireContext(), app.getTitleTxtColor()));
        }
        // The builder takes the optional status bar view before init runs last, so the font
        // setting and the view are applied together.
        ImmersionBar bar = ImmersionBar.with(fragment).statusBarDarkFont(app.isStatusBarDark());
        if (page.getStatusbarView() != null) {
            bar.statusBarView(page.getStatusbarView());
        }
        bar.init();
    }

    /**
     * setNormalView plus a back arrow on the page's toolbar that closes the page.
     */
    public static void setBackView(Fragment fragment) {
        setNormalView(fragment);
        // Unlike the views in setNormalView, the toolbar is not null-checked, so the page must
        // have one.
        Toolbar toolbar = ((ViVhBaseFragment<?, ?>) fragment).getToolbar();
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The tint goes on the icon the toolbar returns after setNavigationIcon, so it reaches the
        // arrow just set.
        toolbar.getNavigationIcon().setTint(ContextCompat.getColor(fragment.requireContext(), ViVhApplication.getApp().getTitleTxtColor()));
        toolbar.setNavigationOnClickListener(v -> ViVhApplication.exit());
    }

    /**
     * For a page with its own title bar: header and title coloured by theme, the back layout closes
     * the page.
     */
    public static void setBackView(Fragment fragment, View backIcon, View backLayout, TextView titleText, View headerView) {
        ViVhApplication app = ViVhApplication.getApp();
        int titleColor = ContextCompat.getColor(fragment.requireContext(), app.getTitleTxtColor());
        headerView.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), app.getThemeColorRes()));
        titleText.setTextColor(titleColor);
        // Only an ImageView is tinted; any other back view keeps its colours.
        if (backIcon instanceof ImageView) {
            ((ImageView) backIcon).setColorFilter(titleColor);
        }
        backLayout.setOnClickListener(v -> ViVhApplication.exit());
        ImmersionBar.with(fragment).statusBarDarkFont(app.isStatusBarDark()).init();
    }

    public static void setToolbarNoBack(Fragment fragment, Toolbar toolbar) {
        // The fragment argument is unused; this only removes the navigation icon.
        toolbar.setNavigationIcon(null);
    }

    public static void darkStatusBar(Fragment fragment) {
        ImmersionBar.with(fragment).statusBarDarkFont(true).init();
    }

    public static void setTransparentStatusbar(Fragment fragment, View statusBar) {
        ImmersionBar.with(fragment).transparentStatusBar().statusBarView(statusBar).init();
    }

    public static void setToolbarBlackBack(Fragment fragment, View toolbarBack) {
        // Only the click action is set, and the fragment argument is unused.
        toolbarBack.setOnClickListener(v -> ViVhApplication.exit());
    }

    public static void processErr(EasyInfo.Resp resp, ViVhRepository repository) {
        processErr(resp, repository, true);
    }

    /**
     * A response that did not succeed: its message is shown when showMsg is set.
     */
    public static void processErr(EasyInfo.Resp resp, ViVhRepository repository, boolean showMsg) {
        // The repository is not used, and with showMsg false the method does nothing.
        if (showMsg) {
            ToastUtils.showShort(resp.getMsg());
        }
    }

    /**
     * Clears the stored user, opens the login screen and posts LogoutEvent.
     */
    public static void logout(ViVhRepository repository) {
        // The user is cleared before the router switches to login and before LogoutEvent is
        // posted.
        repository.clearUserInfo();
        ViVhApplication.getApp().getRouter().newRootScreen(ScreenManager.genLoginScreen());
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there. Children are deleted first because File.delete cannot remove a
        // non-empty folder. Delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * A time in milliseconds as yyyy-MM-dd HH:mm:ss; no time gives "".
     */
    public static String getDate(Long time) {
        if (time == null) {
            return "";
        }
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
