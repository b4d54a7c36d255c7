/*
 * Tests MainActivity's startup and navigation under Robolectric. start writes the agreement,
 * guide, login and settings flags into the default MMKV store before building the activity, so
 * those values decide the first screen. screen identifies the current screen by the tag of the
 * fragment in f_container, and menuHas rebuilds the options menu to check for an item. tearDown
 * destroys the activity and resets the shared view-model factory and the RxJava hooks, so no state
 * leaks into the next test.
 */
package com.tordaTra.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.ui.dashboard.DashboardViewModel;
import com.tordaTra.portal.ui.home.WebPageActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppViewModelFactory;
import unnamed.ScreenManager;

/**
 * The app shell through MainActivity: the agreement, the first screen from saved flags, screens
 * opened and closed with their menus, the dashboard, back on the root screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // A test that fails before start has no controller, so the null check keeps teardown from
        // failing.
        if (controller != null) {
            controller.destroy();
        }
        // The factory is a shared instance whose repository outlives one activity, so it is reset
        // between tests.
        AppViewModelFactory.destroyInstance();
        RxJavaPlugins.reset();
    }

    private MainActivity start(boolean agreed, boolean guided, String user, String settings) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("agreement", agreed);
        mmkv.encode("isGuide", guided);
        mmkv.encode("isLogin", user);
        mmkv.encode("login_setting_info", settings);
        // The flags must be written before setup, because the first screen is chosen while the
        // activity is created.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // One second of main-looper time lets posted and delayed UI work run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static String screen(MainActivity activity) {
        // The fragment tag names the screen shown, for example "guide" or "login".
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_container).getTag();
    }

    private static boolean menuHas(MainActivity activity, int id) {
        // The menu is rebuilt as the system would build it, so the result reflects the current
        // screen.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(id) != null;
    }

    @Test
    public void firstStartAsksForTheAgreementThenShowsTheGuide() {
        // With neither agreed nor guided set, the agreement popup shows over the guide screen.
        MainActivity activity = start(false, false, "", "");
        assertTrue(activity.agreementPopup.isShow());
        assertEquals("guide", screen(activity));

        activity.agreementPopup.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy link opens the web page activity with the policy address passed in the "url"
        // extra.
        assertEquals("https://app.portal.example:30031/Security/Security.html", privacy.getStringExtra("url"));

        activity.agreementPopup.findViewById(R.id.tv_agree).performClick();
        idle();
        assertFalse(activity.agreementPopup.isShow());
        // Agreeing is saved through the repository, not only by closing the popup.
        assertTrue(AppViewModelFactory.getInstance(activity.getApplication()).getRepository().getAgreement());

        activity.findViewById(R.id.btn_start).performClick();
        idle();
        // Leaving the guide stores isGuide as true, so later starts skip the guide.
        assertTrue(MMKV.defaultMMKV().getBoolean("isGuide", false));
        assertEquals("login", screen(activity));
    }

    @Test
    public void savedFlagsWithoutAutoLoginOpenLoginAndRootScreensReplaceIt() {
        MainActivity activity = start(true, true, "", "");
        assertNull(activity.agreementPopup);
        assertEquals("login", screen(activity));

        // A new root screen replaces the current one instead of stacking on top of it.
        ViVhApplication.newRootScreen("guide", null, ViVhApplication.NO_ANIM);
        idle();
        assertEquals("guide", screen(activity));
    }

    @Test
    public void serverScreensAddAndRemoveTheServerMenuAndBackClosesThem() {
        MainActivity activity = start(true, true, "", "");
        // The server list screen adds an add item to the menu; the add screen removes it again.
        ViVhApplication.navigateTo(ScreenManager.genServerScreen());
        idle();
        assertEquals("get_server", screen(activity));
        assertTrue(menuHas(activity, R.id.add));

        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.add));
        idle();
        assertEquals("add_server", screen(activity));
        assertFalse(menuHas(activity, R.id.add));

        // Back pops one screen at a time, and each pop restores that screen's menu.
        activity.onBackPressed();
        idle();
        assertEquals("get_server", screen(activity));
        assertTrue(menuHas(activity, R.id.add));

        activity.onBackPressed();
        idle();
        assertEquals("login", screen(activity));
        assertFalse(menuHas(activity, R.id.add));
        // Back on a screen that was pushed goes back to login without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoLoginOpensTheDashboardWithItsTabsAndBadge() {
        LoginVo user = new LoginVo();
        user.setUpcUserId("u1");
        // The user info is saved before start, so that auto-login finds the user named by isLogin.
        AppViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).getRepository().saveUserInfo(user);
        // The settings map the user id to its login settings with auto set to true, which makes
        // start land on the dashboard.
        MainActivity activity = start(true, true, "u1", "{\"u1\":{\"loginId\":\"u1\",\"auto\":true}}");
        assertEquals("dash", screen(activity));
        assertTrue(menuHas(activity, R.id.edit));

        DashboardViewModel viewModel = new ViewModelProvider(activity).get(DashboardViewModel.class);
        // Setting the unread count on the activity-scoped view model drives the badge on the
        // messages tab.
        viewModel.unreadCount.setValue(3);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        BadgeDrawable badge = nav.getBadge(R.id.nav_msg);
        assertEquals(3, badge.getNumber());
        assertTrue(badge.isVisible());

        // Switching to the messages tab shows its child fragment and removes the edit menu item.
        nav.setSelectedItemId(R.id.nav_msg);
        idle();
        assertFalse(menuHas(activity, R.id.edit));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.f_container)
                .getChildFragmentManager().findFragmentByTag("msg").isVisible());
        // the dashboard screen opens on the tab that the latest call names
        assertEquals("3", ScreenManager.genDashboardScreen("3").createFragment((FragmentFactory) null).getArguments().getString("screen"));
    }

    @Test
    public void backOnTheRootScreenClosesTheApp() {
        // The computation scheduler becomes a TestScheduler that is never advanced, so timed work
        // on it never runs; the test then checks finishing without idling the looper.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        MainActivity activity = start(true, false, "", "");
        assertEquals("guide", screen(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
