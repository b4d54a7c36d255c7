/*
 * Application singleton that publishes itself through INSTANCE and owns the Cicerone router and
 * navigator holder that MainActivity attaches to. It also keeps the fragment manager and container
 * id, which newRootScreen uses to replace the root fragment without going through the router, and
 * a cached theme index that drives the colour getters. onCreate initialises MMKV, logging and
 * navigation, and runs the full SDK setup in init() only if the agreement is already stored.
 * Otherwise MainActivity calls init() once the user accepts.
 */
package com.tordaTra.portal;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.bean.vo.VersionVo;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import io.dcloud.application.DCLoudApplicationImpl;
import io.dcloud.common.util.RuningAcitvityUtil;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;

import unnamed.AppViewModelFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import unnamed.ScreenManager;
import androidx.fragment.app.FragmentTransaction;

public class ViVhApplication extends BaseApplication {
    /**
     * Animation choices for newRootScreen. Any other value, such as NO_ANIM, sets no custom
     * animation.
     */
    public static final int NO_ANIM = -1;
    public static final int ANIM_TYPE_HORIZONTAL = 0;
    public static final int ANIM_TYPE_VERTICAL = 1;
    public static final int ANIM_TYPE_REVERSE_HORIZONTAL = 2;
    public Router router;
    public NavigatorHolder navigatorHolder;
    public VersionVo releaseVersion;

    public int localTheme;
    public FragmentManager manager;
    public int containerId;

    /**
     * In this class only newRootScreen touches it, resetting it to the single new root key.
     */
    public List<String> screenStack = new ArrayList<>();

    /**
     * Set in onCreate, so getApp() returns null before the application has been created.
     */
    public static ViVhApplication INSTANCE;

    public static ViVhApplication getApp() {
        return INSTANCE;
    }

    public static void navigateTo(FragmentScreen screen) {
        getApp().getRouter().navigateTo(screen);
    }

    /**
     * Replaces the container's content with the screen for screenKey and tags it with that key,
     * which is the tag that MainActivity's back() compares. It returns silently if no manager has
     * been set yet. commitAllowingStateLoss lets the replace run even after the activity has saved
     * its state. For example, ("dash", null, ANIM_TYPE_VERTICAL) uses the v_ animations.
     */
    public static void newRootScreen(String screenKey, Bundle userData, int anim) {
        FragmentManager fm = getApp().manager;
        if (fm == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (anim == ANIM_TYPE_HORIZONTAL) {
            fragmentTransaction.setCustomAnimations(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
        } else if (anim == ANIM_TYPE_VERTICAL) {
            fragmentTransaction.setCustomAnimations(R.anim.v_fragment_enter, R.anim.v_fragment_exit, R.anim.v_fragment_pop_enter, R.anim.v_fragment_pop_exit);
        } else if (anim == ANIM_TYPE_REVERSE_HORIZONTAL) {
            fragmentTransaction.setCustomAnimations(R.anim.u_fragment_enter, R.anim.u_fragment_exit, R.anim.u_fragment_pop_enter, R.anim.u_fragment_pop_exit);
        }
        fragmentTransaction.replace(getApp().containerId, ScreenManager.getInstance().getScreen(screenKey, userData), screenKey);

        List<String> screenStack = getApp().screenStack;
        screenStack.clear();
        screenStack.add(screenKey);

        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void exit() {
        getApp().getRouter().exit();
    }

    public Router getRouter() {
        return router;
    }

    public NavigatorHolder getHolder() {
        return navigatorHolder;
    }

    /**
     * Setup deferred until agreement: it configures and initialises the mini-program SDK, and
     * passes true to DCLoudApplicationImpl, where onCreate passes false before agreement.
     */
    public void init() {
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setEnableBackground(false)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .build();
        DCUniMPSDK.getInstance().initialize(this.getApplicationContext(), config, i -> {
        });
        // The downloader and crash-handler setup is skipped when the name returned by getAppName
        // contains that substring.
        if (!RuningAcitvityUtil.getAppName(getBaseContext()).contains("io.dcloud.unimp")) {
            FileDownloader.setupOnApplicationOnCreate(this);
            CaocConfig.Builder.create()
                    .enabled(false) //false 不启用
                    .showErrorDetails(false) //false 错误详情不显示
                    .showRestartButton(false) //false 不显示重新启动按钮
                    .trackActivities(false) //false 不跟踪活动
                    .apply();
        }

        DCLoudApplicationImpl.self().init(this, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // MMKV must be initialised here, before any screen calls MMKV.defaultMMKV(). Its root is
        // the external cache directory.
        MMKV.initialize(this, getExternalCacheDir().getPath(), MMKVLogLevel.LevelDebug);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // A single Cicerone instance supplies both the router that screens use and the holder that
        // MainActivity attaches its navigator to.
        Cicerone<Router> navigationContainer = Cicerone.create();
        router = navigationContainer.getRouter();
        navigatorHolder = navigationContainer.getNavigatorHolder();
        if (AppViewModelFactory.getInstance(ViVhApplication.this).getRepository().getAgreement()) {
            init();
        } else {
            DCLoudApplicationImpl.self().init(this, false);
        }
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getManager() {
        return manager;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Reads the theme from the repository only while the cached value is at most 0. A stored theme
     * of 0 is therefore re-read on every call, while 3 is read once and then cached.
     */
    public int getLocalTheme() {
        if (localTheme <= 0) {
            localTheme = AppViewModelFactory.getInstance(ViVhApplication.this).getRepository().getTheme();
        }
        return localTheme;
    }

    /**
     * Updates the cache and persists the value, so the next launch reads the same theme.
     */
    public void setLocalTheme(int localTheme1) {
        this.localTheme = localTheme1;
        AppViewModelFactory.getInstance(ViVhApplication.this).getRepository().setTheme(localTheme1);
    }

    public int getThemeColorRes() {
        // Theme 2 maps to c_0db2fe and 3 to c_dbe4f4. Themes 0, 1 and any unknown value use
        // color_active.
        switch (getLocalTheme()) {
            case 0:
                return R.color.color_active;
            case 1:
                return R.color.color_active;
            case 2:
                return R.color.c_0db2fe;
            case 3:
                return R.color.c_dbe4f4;
            default:
                return R.color.color_active;
        }
    }

    public boolean isStatusBarDark() {
        // Only theme 3 asks for dark status-bar content, presumably to contrast with its light
        // colour. Every other value returns false.
        switch (getLocalTheme()) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return true;
            default:
                return false;
        }
    }

    public int getTitleTxtColor() {
        // Theme 3 uses c_3 for title text and every other theme uses white.
        switch (getLocalTheme()) {
            case 3:
                return R.color.c_3;
            default:
                return R.color.white;
        }
    }

    /**
     * Holds the release version in memory only; nothing in this class persists it.
     */
    public void setReleaseVersion(VersionVo releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public VersionVo getReleaseVersion() {
        return releaseVersion;
    }
}
