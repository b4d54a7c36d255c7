/*
 * Hosts every fragment screen of the app and wires them to the application-wide Cicerone router.
 * onCreate inflates the layout, gives the application the fragment manager and container, and
 * picks the first screen (guide, login or dashboard) from MMKV flags and the stored login
 * settings. If the agreement has been accepted it starts push; otherwise it shows an agreement
 * popup that cannot be dismissed. The navigator is attached in onResumeFragments and detached in
 * onPause, so router commands take effect only while the activity is resumed. Its forward and back
 * overrides add or remove toolbar menu providers according to the screen key or fragment tag.
 * EventBus events are received between registration at the end of onCreate and unregistration in
 * onDestroy.
 */
package com.tordaTra.portal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.bean.vo.LoginSettingVo;
import com.tordaTra.portal.ui.RequestPermissionsActivity;
import com.tordaTra.portal.ui.home.WebPageActivity;
import com.tordaTra.portal.view.AgreementView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AgreementEvent;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.BackPressHandler;
import com.github.terrakok.cicerone.Command;
import androidx.core.view.MenuProvider;
import com.github.terrakok.cicerone.Navigator;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import com.lxj.xpopup.XPopup;
import unnamed.PrivacyPolicyEvent;
import unnamed.PwdChangedEvent;
import com.github.terrakok.cicerone.Forward;
import unnamed.ScreenManager;
import androidx.fragment.app.FragmentTransaction;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and cleared in onDestroy, so it is only valid between those two calls.
     */
    public ActivityMainBinding binding;
    /**
     * Both providers are built lazily and then cached, so the navigator adds and removes the same
     * instance each time.
     */
    public MenuProvider homeProvider, serverProvider;
    public boolean agreementChecked;

    public BasePopupView agreementPopup;
    /**
     * Sum in pixels of the action bar, status bar and notch heights, computed once in onCreate.
     */
    public int headerHeight;
    /**
     * Set to false here.
     */
    public boolean initialized = false;

    /**
     * Builds the home menu provider on the first call and returns the cached one afterwards, so a
     * later theme change does not switch the menu resource. Theme values up to 2 inflate menu_home
     * and higher values inflate menu_home1. In both menus the edit item opens the applet
     * management screen and any other item starts RequestPermissionsActivity. Returning true marks
     * every selection as handled.
     */
    public MenuProvider getHomeProvider() {
        if (homeProvider == null) {
            if (ViVhApplication.getApp().getLocalTheme() <= 2) {
                homeProvider = new MenuProvider() {
                    @Override
                    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                        Logger.e("onCreateMenu");
                        menuInflater.inflate(R.menu.menu_home, menu);
                    }

                    @Override
                    public boolean onMenuItemSelected(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.edit) {
                            ViVhApplication.navigateTo(ScreenManager.genAppletManageScreen());
                        } else {
                            Intent intent = new Intent(MainActivity.this, RequestPermissionsActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    }
                };
            } else {
                homeProvider = new MenuProvider() {
                    @Override
                    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                        Logger.e("onCreateMenu");
                        menuInflater.inflate(R.menu.menu_home1, menu);
                    }

                    @Override
                    public boolean onMenuItemSelected(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.edit) {
                            ViVhApplication.navigateTo(ScreenManager.genAppletManageScreen());
                        } else {
                            Intent intent = new Intent(MainActivity.this, RequestPermissionsActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    }
                };
            }
        }
        return homeProvider;
    }

    /**
     * Unlike getHomeProvider, returns the cached field without building it, so it yields null
     * until getHomeProvider or setProvider has run.
     */
    public MenuProvider getProvider() {
        return homeProvider;
    }

    public void setProvider(MenuProvider provider) {
        this.homeProvider = provider;
    }

    /**
     * Built once. Only the add item navigates (to the add-server screen), yet every item returns
     * true, so no selection falls through to other handlers.
     */
    public MenuProvider getServerProvider() {
        if (serverProvider == null) {
            serverProvider = new MenuProvider() {
                @Override
                public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                    Logger.e("onCreateMenu");
                    menuInflater.inflate(R.menu.menu_server, menu);
                }

                @Override
                public boolean onMenuItemSelected(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.add) {
                        ViVhApplication.navigateTo(ScreenManager.genAddServerScreen());
                    }
                    return true;
                }
            };
        }
        return serverProvider;
    }

    public void setServerProvider(MenuProvider provider) {
        this.serverProvider = provider;
    }

    /**
     * Gives the fragment in the container the first chance to consume back if it implements
     * BackPressHandler. Otherwise the activity finishes and the process is ended a second later.
     * If any step throws, the default back behaviour runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.f_container);
            Logger.e(fragment.getTag());
            if (fragment != null && fragment instanceof BackPressHandler) {
                BackPressHandler handler = (BackPressHandler) fragment;
                if (handler.onBackPressed()) {
                    return;
                }
            }
            finish();
            // Observable.timer emits once after 1000 ms on RxJava's computation scheduler, so
            // finish() can proceed before System.exit(0) ends the process.
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Throwable {
                    System.exit(0);
                }
            });
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        getWindow().getDecorView().setBackground(null);
        setContentView(binding.getRoot());
        ImmersionBar.with(this).init();
        // For example, 168 + 72 + 0 gives 240 on a device without a notch.
        headerHeight = ImmersionBar.getActionBarHeight(MainActivity.this) + ImmersionBar.getStatusBarHeight(MainActivity.this) + ImmersionBar.getNotchHeight(MainActivity.this);
        // The API base URL is taken from the repository's current server before any screen is
        // created, so the first requests use it.
        ApiConstants.setBaseUrl(AppViewModelFactory.getInstance(getApplication()).getRepository().getCurrServer());
        MMKV mmkv = MMKV.defaultMMKV();//获取默认MMKV实例
        boolean isGuide = mmkv.getBoolean("isGuide", false);
        // loginId is used as the key into the login_setting_info map, and an empty value means
        // there is no user.
        String loginId = mmkv.getString("isLogin", "");
        // JSON object mapping each login id to its LoginSettingVo. An empty string leaves
        // loginSetting null.
        String jsonLoginSetting = mmkv.getString("login_setting_info", "");
        LoginSettingVo loginSetting = null;
        if (!TextUtils.isEmpty(jsonLoginSetting)) {
            Map<String, LoginSettingVo> loginSettingMap = JSON.parseObject(jsonLoginSetting, new TypeReference<HashMap<String, LoginSettingVo>>() {
            });
            // If parsing yields null, or the map has no entry for loginId, loginSetting stays
            // null, which sends the user to the login screen below.
            if (loginSettingMap != null) {
                loginSetting = loginSettingMap.get(loginId);
            }
        }

        // The fragment manager and container are stored on the application before routing, so that
        // ViVhApplication.newRootScreen can replace the root directly.
        ViVhApplication.getApp().setManager(getSupportFragmentManager());
        ViVhApplication.getApp().setContainerId(R.id.f_container);
        // First launch shows the guide.
        if (!isGuide) {
            // Cicerone queues commands sent while no navigator is set. These therefore apply once
            // onResumeFragments attaches the navigator.
            ViVhApplication.getApp().getRouter().navigateTo(ScreenManager.getInstance().getGuideScreen());
        } else if ((isGuide && (TextUtils.isEmpty(loginId) || loginSetting == null || loginSetting.isLogout() || !loginSetting.isAuto())) || mmkv.getBoolean("mmkv_to_pwd_dialog", false) || mmkv.getBoolean("mmkv_to_permission", false)) {
            ViVhApplication.getApp().getRouter().navigateTo(ScreenManager.getInstance().getLoginScreen());
        } else {
            ViVhApplication.getApp().getRouter().navigateTo(ScreenManager.getInstance().getDashScreen("1"));
        }

        // After agreement, push is initialised and switched on, and on Android 13+ the
        // notification permission is requested with request code 100 if it was denied. Before
        // agreement, the popup can only be closed through its own buttons, which post an
        // AgreementEvent.
        boolean agreed = AppViewModelFactory.getInstance(getApplication()).getRepository().getAgreement();
        if (agreed) {
            PushManager.getInstance().initialize(getApplication());
            PushManager.getInstance().turnOnPush(getApplication());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int notificationPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS);
                if (notificationPermission == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        } else {
            agreementPopup = new XPopup.Builder(MainActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(new AgreementView(this))
                    .show();
        }
        // Registration comes last, so events posted before this point are not delivered here.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Subscribe
    public void onEvent(PrivacyPolicyEvent event) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", "https://app.portal.example:30031/Security/Security.html");
        intent.putExtra("title", "隐私保护协议");
        startActivity(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaching the navigator makes Cicerone hold router commands until the activity resumes
        // again.
        ViVhApplication.getApp().getHolder().removeNavigator();
    }


    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        ViVhApplication.getApp().getHolder().setNavigator(navigator);
    }

    /**
     * Calling executePendingTransactions after the commands makes the transactions finish
     * synchronously. Without it, findFragmentById in back() would still see the fragment that was
     * just popped.
     */
    public Navigator navigator = new AppNavigator(this, R.id.f_container) {
        @Override
        public void applyCommands(Command[] commands) {
            super.applyCommands(commands);
            getSupportFragmentManager().executePendingTransactions();
        }

        @Override
        protected void forward(Forward screen) {
            // On entering search or applet_manage the home menu is removed. On entering add_server
            // the server menu is removed, and on entering get_server it is added. Other keys leave
            // the menus unchanged.
            super.forward(screen);
            Logger.e(screen.getScreen().getScreenKey());
            if ("search".equals(screen.getScreen().getScreenKey()) || "applet_manage".equals(screen.getScreen().getScreenKey())) {
                //搜索界面，小程序管理界面移除转换器
                removeMenuProvider(getProvider());
            } else if ("add_server".equals(screen.getScreen().getScreenKey())) {
                //添加服务器移除对应转换器
                removeMenuProvider(getServerProvider());
            } else if ("get_server".equals(screen.getScreen().getScreenKey())) {
                //服务器选择界面添加对应转换器
                addMenuProvider(getServerProvider());
            }
        }


        @Override
        protected void back() {
            // After popping, the tag of the fragment now on top decides the menu. Returning to
            // search or applet_manage adds the home menu, and returning to change_pwd posts a
            // PwdChangedEvent. Returning to add_server adds the server menu and returning to
            // get_server removes it. Any other tag removes both menus.
            super.back();
            //监听fragment变化
            Fragment currentScreen = getSupportFragmentManager().findFragmentById(R.id.f_container);
            Logger.e(currentScreen.getTag());
            if ("search".equals(currentScreen.getTag()) || "applet_manage".equals(currentScreen.getTag())) {
                //搜索界面，小程序管理界面添加转换器
                addMenuProvider(getProvider());
            } else if ("change_pwd".equals(currentScreen.getTag())) {
                EventBus.getDefault().post(new PwdChangedEvent());
            } else if ("add_server".equals(currentScreen.getTag())) {
                //添加服务器界面添加对应转换器
                addMenuProvider(getServerProvider());
            } else if ("get_server".equals(currentScreen.getTag())) {
                //服务器选择界面移除对应转换器
                removeMenuProvider(getServerProvider());
            } else {
                //其他页面移除转换器
                removeMenuProvider(getServerProvider());
                removeMenuProvider(getProvider());
            }
        }

        @Override
        protected void setupFragmentTransaction(FragmentScreen screen, FragmentTransaction transaction, Fragment currentFragment, Fragment nextFragment) {
            super.setupFragmentTransaction(screen, transaction, currentFragment, nextFragment);
            Logger.e("111");
            // Arguments are the enter, exit, pop-enter and pop-exit animations, applied to every
            // fragment transaction this navigator builds.
            transaction.setCustomAnimations(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
        }

    };

    @Subscribe
    public void onEvent(AgreementEvent event) {
        if (event.getId() == R.id.tv_cancel) {
            if (agreementPopup != null) {
                agreementPopup.delayDismissWith(300, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        System.exit(0);
                    }
                });
            }
        } else {
            if (agreementPopup != null) {
                agreementPopup.dismiss();
                ViVhApplication.getApp().init();
                PushManager.getInstance().initialize(getApplication());
                AppViewModelFactory.getInstance(getApplication()).getRepository().setAgreement();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int notificationPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS);
                    if (notificationPermission == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                    }
                }
            }
        }
    }

}
