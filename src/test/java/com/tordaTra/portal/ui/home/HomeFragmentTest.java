/*
 * Exercises MainActivity's home after an automatic login: the applet grid, web and mini-program
 * applets, events between a running mini-program and the device screens, push links, applet
 * management, search, logout and scanning. setUp starts PortalServer, stores the agreement and
 * guide flags, runs the application's init, logs the seeded user in and saves an auto login
 * setting before building the activity. Opened mini-programs are read through
 * DCUniMPSDK.getOpenedUniMP, whose Applet keeps its appId, configuration and the events sent to
 * it. settle must follow anything that calls the server, downloads or posts to the main looper.
 */
package com.tordaTra.portal.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.PrintActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.TestLogin;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
import com.tordaTra.portal.bean.vo.LoginSettingVo;
import com.tordaTra.portal.bean.vo.MsgVo;
import com.tordaTra.portal.bean.vo.PushMsgVo;
import com.tordaTra.portal.ui.ReadNfcDialogActivity;
import com.tordaTra.portal.ui.RequestPermissionsActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import portalserver.PortalServer;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.HomeAdapter;
import unnamed.NfcReadEvent;
import unnamed.NfcWriteEvent;
import unnamed.PermissionResultEvent;
import unnamed.PrintResultEvent;
import unnamed.PushEvent;
import unnamed.UniMpCallbackEvent;
import unnamed.ViVhRepository;

/**
 * Home after an automatic login, against the portal server and the mini-program engine stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    private ViVhRepository repository;

    @Before
    public void setUp() throws Exception {
        server = PortalServer.start(0, Paths.get("stubs/portal-data.json"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiConstants.BASE_URL = url;
        // Both flags go into MMKV's default instance before init and before the activity is built,
        // so they are in place when it starts.
        MMKV.defaultMMKV().encode("agreement", true);
        MMKV.defaultMMKV().encode("isGuide", true);
        ((ViVhApplication) RuntimeEnvironment.getApplication()).init();
        repository = AppViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).getRepository();
        repository.setCurrServer(url);
        TestLogin.zhangsan(repository);
        // A login setting with auto on for the logged-in id is saved before the activity starts,
        // so the tests begin on home rather than on login.
        LoginSettingVo setting = new LoginSettingVo();
        setting.setLoginId("zhangsan");
        setting.setAuto(true);
        repository.saveLoginSetting(setting);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        // HomeFragment is a child of the fragment in f_container, found by its "home" tag, so it
        // can only be looked up after settle has let the screens attach.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.f_container)
                .getChildFragmentManager().findFragmentByTag("home");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop(0);
        // The shared factory instance is dropped after each test, so the next setUp gets its
        // repository from getInstance again.
        AppViewModelFactory.destroyInstance();
    }

    /** Lets the server calls, downloads and posted work finish. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep and 100 ms of main-looper time, about one second of
        // wall time, so background downloads and server calls can finish before their posted
        // results run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private RecyclerView grid() {
        return home.binding.recyclerView;
    }

    private View cell(String name) {
        RecyclerView grid = grid();
        // Only laid-out children are searched, so a cell scrolled out of view is not found and the
        // test fails with an AssertionError naming it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView nameView = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private DCUniMPSDK.Applet open(String name) throws InterruptedException {
        // The applet opened before the tap is kept, so the same object (or null) afterwards means
        // the tap opened nothing; open then returns null, which the failure tests assert.
        DCUniMPSDK.Applet before = DCUniMPSDK.getInstance().getOpenedUniMP();
        cell(name).performClick();
        settle();
        DCUniMPSDK.Applet opened = DCUniMPSDK.getInstance().getOpenedUniMP();
        return opened == before ? null : opened;
    }

    private static Intent started(Class<?> activity) {
        Intent intent;
        // Drains the started-activity queue until an intent for the given class appears, dropping
        // the ones before it and those without a component; null once the queue is empty.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !activity.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return intent;
    }

    private static JSONObject sent(DCUniMPSDK.Applet applet, String event) {
        // Only the last event is checked: its key must be the expected name and its value is the
        // JSON payload; with no events at all the index is -1 and the lookup throws.
        Map.Entry<String, Object> last = applet.events.get(applet.events.size() - 1);
        assertEquals(event, last.getKey());
        return (JSONObject) last.getValue();
    }

    /**
     * Builds a push whose transmission carries the link url and an optional parameter JSON,
     * wrapped in the PushEvent that the tests post on EventBus.
     */
    private static PushEvent push(String url, String parameter) {
        MsgVo link = new MsgVo();
        link.setUrl(url);
        link.setParameter(parameter);
        PushMsgVo msg = new PushMsgVo();
        msg.setTransmission(link);
        return new PushEvent(msg);
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_container);
    }

    private HomeWgtVo wgt(String name) {
        // Returns the object held in the view model's list, so changes made through it (version,
        // file path, id) reach the next tap.
        for (HomeWgtVo wgt : home.viewModel.homeWgts) {
            if (name.equals(wgt.getAppletName())) {
                return wgt;
            }
        }
        throw new AssertionError("no applet " + name);
    }

    @Test
    public void homeShowsTheBannerAndTheServersAppletsInRowsOfFour() throws Exception {
        HomeAdapter adapter = (HomeAdapter) grid().getAdapter();
        assertEquals("file/banner.png", adapter.bannerPath);
        // Six items in a four-column grid: positions 0 and 1 span all four columns, the banner and
        // the title row, and the rest span one each; the cell at position 4 hides its name.
        assertEquals(6, adapter.getItemCount());
        assertEquals("常用应用", ((TextView) grid().getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) cell("巡检").findViewById(R.id.tv_badge)).getText().toString());
        assertEquals(View.GONE, grid().getChildAt(4).findViewById(R.id.tv_name).getVisibility());
        assertEquals(HomeWgtVo.LEFT_BOTTOM_RADIUS, home.viewModel.homeWgts.get(1).getRadius());
        assertEquals(HomeWgtVo.RIGHT_BOTTOM_RADIUS, home.viewModel.homeWgts.get(4).getRadius());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid().getLayoutManager()).getSpanSizeLookup();
        assertEquals(4, spans.getSpanSize(0));
        assertEquals(4, spans.getSpanSize(1));
        assertEquals(1, spans.getSpanSize(2));
        assertEquals(1, spans.getSpanSize(5));

        // A HomeWgtVo written to a Parcel and read back through CREATOR must equal the original;
        // setDataPosition(0) rewinds the parcel between the two.
        Parcel parcel = Parcel.obtain();
        wgt("巡检").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(wgt("巡检"), HomeWgtVo.CREATOR.createFromParcel(parcel));

        // a blank cell bound to a holder that showed an applet opens nothing
        DCUniMPSDK.Applet before = DCUniMPSDK.getInstance().getOpenedUniMP();
        // The holder that showed 巡检 is rebound to the blank position 4, so a click left over from
        // the earlier bind would show here as an opened applet.
        RecyclerView.ViewHolder holder = grid().getChildViewHolder(cell("巡检"));
        adapter.onBindViewHolder(holder, 4);
        holder.itemView.performClick();
        settle();
        assertEquals(before, DCUniMPSDK.getInstance().getOpenedUniMP());
    }

    @Test
    public void aWebAppletOpensItsUrlWithTokenAppCodeAndUserId() {
        cell("公告").performClick();
        // A web applet starts WebPageActivity at once, with BASE_URL plus the applet path and
        // from=portal, then token, appCode and userId appended in that order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ApiConstants.BASE_URL + "web/notice.html?from=portal&token=" + repository.getAuth()
                + "&appCode=H5_NOTICE&userId=A001", intent.getStringExtra("url"));
    }

    @Test
    public void aMiniProgramIsDownloadedAndInstalledOnceThenOpensWhileItsVersionMatches() throws Exception {
        // The first open downloads the .wgt, installs it with a toast and starts it; the
        // arguments' data carries host and the permission list.
        DCUniMPSDK.Applet applet = open("巡检");
        assertEquals("安装成功", ShadowToast.getTextOfLatestToast());
        assertEquals("__UNI__INSPECT", applet.appId);
        org.json.JSONObject data = applet.configuration.arguments.getJSONObject("data");
        assertEquals(ApiConstants.BASE_URL.substring(0, ApiConstants.BASE_URL.length() - 1), data.getString("host"));
        assertEquals("inspect:view", data.getJSONArray("permissions").getJSONObject(0).getString("resId"));
        assertEquals("1.0.0", DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__INSPECT").getString("name"));

        // A second tap on the same version opens with no toast at all, so nothing is installed
        // again; after appletVersion is raised to 1.0.1 the next tap installs anew.
        ShadowToast.reset();
        assertTrue(open("巡检") != null);
        assertEquals(0, ShadowToast.shownToastCount());

        wgt("巡检").setAppletVersion("1.0.1");
        assertTrue(open("巡检") != null);
        assertEquals("安装成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadOrInstallOrATapDuringADownloadGivesItsToast() throws Exception {
        // A missing file makes the download fail and a valid file under the wrong applet id makes
        // the install fail; either way nothing opens and open returns null.
        wgt("巡检").setFilePath("file/missing.wgt");
        assertNull(open("巡检"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        wgt("巡检").setFilePath("file/__UNI__INSPECT.wgt");
        wgt("巡检").setAppletId("__UNI__OTHER");
        assertNull(open("巡检"));
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());

        ((HomeAdapter) grid().getAdapter()).setNeedUpdate(true);
        // While the adapter is flagged as updating, a tap on any cell, even a web applet, only
        // shows the wait toast.
        cell("公告").performClick();
        assertEquals("应用更新中，请稍候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appletEventsStartTheDeviceScreensWithTheirExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DCUniMPSDK.Applet applet = open("巡检");
        applet.sendToHost("printStag", "{\"msg\":\"[]\"}", new DCUniMPJSCallback());
        // printStag hands its raw JSON string to PrintActivity unchanged as the content extra.
        assertEquals("{\"msg\":\"[]\"}", started(PrintActivity.class).getStringExtra("content"));

        applet.sendToHost("nfc", "{\"flag\":\"in\"}", new DCUniMPJSCallback());
        // This test gives the device no NFC feature, so the nfc read request ends with a toast,
        // while writeNfc still starts ReadNfcDialogActivity with is_write, write_value and flag,
        // and nfcCheck answers "0" through its callback.
        assertEquals("设备不支持NFC", ShadowToast.getTextOfLatestToast());
        applet.sendToHost("writeNfc", "{\"value\":\"v1\",\"flag\":\"w\"}", new DCUniMPJSCallback());
        Intent write = started(ReadNfcDialogActivity.class);
        assertTrue(write.getBooleanExtra("is_write", false));
        assertEquals("v1", write.getStringExtra("write_value"));
        assertEquals("w", write.getStringExtra("flag"));
        DCUniMPJSCallback check = new DCUniMPJSCallback();
        applet.sendToHost("nfcCheck", null, check);
        assertEquals("0", check.results.get(0));

        applet.sendToHost("openBle", null, new DCUniMPJSCallback());
        // With Bluetooth off openBle only toasts; once enabled it starts
        // RequestPermissionsActivity with navigate false, a tip beginning with the applet's name
        // and BLUETOOTH_CONNECT among the permissions.
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        applet.sendToHost("openBle", null, new DCUniMPJSCallback());
        Intent ble = started(RequestPermissionsActivity.class);
        assertFalse(ble.getBooleanExtra("navigate", true));
        assertTrue(ble.getStringExtra("tipContent").startsWith("巡检需要"));
        assertTrue(List.of(ble.getStringArrayExtra("permissions")).contains(Manifest.permission.BLUETOOTH_CONNECT));

        DCUniMPJSCallback scan = new DCUniMPJSCallback();
        // scanQRCode starts HuaweiScanActivity, and the code typed there comes back through the
        // callback passed with the request.
        applet.sendToHost("scanQRCode", null, scan);
        scan(started(HuaweiScanActivity.class), "C002");
        assertEquals("C002", scan.results.get(0));

        applet.sendToHost("scanInput", "p1", new DCUniMPJSCallback());
        // scanInput keeps p1 and waits for the scanner service broadcast; its scannerdata reaches
        // the applet as scanInputResult with data and the kept param, once settle has delivered
        // the broadcast.
        app.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "C001"));
        settle();
        assertEquals("C001", sent(applet, "scanInputResult").getString("data"));
        assertEquals("p1", sent(applet, "scanInputResult").getString("param"));
    }

    @Test
    public void theDeviceScreensResultsGoBackToTheApplet() throws Exception {
        DCUniMPSDK.Applet applet = open("巡检");
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        applet.sendToHost("openBle", null, callback);
        // A denied permission result answers the pending openBle request with 0 as the applet's
        // last event.
        EventBus.getDefault().post(new PermissionResultEvent(false, false));
        assertEquals(0, applet.events.get(applet.events.size() - 1).getValue());
        // Each device result posted on EventBus becomes an applet event: printResult with state,
        // and nfcData with id for a read or writeData for a write; UniMpCallbackEvent goes to the
        // callback passed with openBle.
        EventBus.getDefault().post(new PrintResultEvent("1"));
        assertEquals("1", sent(applet, "printResult").getString("state"));
        EventBus.getDefault().post(new NfcReadEvent("04AB", "in"));
        assertEquals("04AB", sent(applet, "nfcData").getString("id"));
        EventBus.getDefault().post(new NfcWriteEvent("v1", "04AB", "w"));
        assertEquals("v1", sent(applet, "nfcData").getString("writeData"));
        EventBus.getDefault().post(new UniMpCallbackEvent("done"));
        assertEquals("done", callback.results.get(0));

        // clickGoBack closes the applet.
        applet.sendToHost("clickGoBack", null, new DCUniMPJSCallback());
        assertFalse(applet.isRunning());
    }

    @Test
    public void aPushLinkOpensItsAppletAtItsPageWithProgressOnItsCellAndALaterTapAtTheStart() throws Exception {
        HomeAdapter adapter = (HomeAdapter) grid().getAdapter();
        List<Integer> progress = new ArrayList<>();
        // Records the start position of every change notified while the adapter is flagged as
        // updating, which is the progress redraw; the last one must be position 3, the cell of the
        // applet named in the push.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (adapter.isNeedUpdate()) {
                    progress.add(positionStart);
                }
            }
        });
        cell("公告").performClick();
        // A push link is appId@page: the applet is downloaded, opened and sent to page as its
        // redirect path.
        EventBus.getDefault().post(push("__UNI__INSPECT@pages/task/index", null));
        settle();
        assertEquals("pages/task/index", DCUniMPSDK.getInstance().getOpenedUniMP().configuration.redirectPath);
        assertEquals(Integer.valueOf(3), progress.get(progress.size() - 1));

        // A later tap on the same cell opens the applet with no redirect path, at its start page.
        assertNull(open("巡检").configuration.redirectPath);
    }

    @Test
    public void pushLinksAreCheckedAndH5LinksGetTheirParameters() {
        EventBus.getDefault().post(push("H5@http://h/page?x=0", "{\"a\":\"1\"}"));
        assertTrue(started(WebPageActivity.class).getStringExtra("url").startsWith("http://h/page?x=0&a=1&token=" + repository.getAuth()));
        EventBus.getDefault().post(push("H5@http://h/page", "{\"a\":\"1\"}"));
        assertTrue(started(WebPageActivity.class).getStringExtra("url").startsWith("http://h/page?a=1&token="));
        // An empty parameter object adds no pairs, so the token is joined with & even though the
        // URL has no ?.
        EventBus.getDefault().post(push("H5@http://h/page", "{}"));
        assertTrue(started(WebPageActivity.class).getStringExtra("url").startsWith("http://h/page&token="));
        // Each malformed link gets its own toast: an empty link, one with no @, nothing before the
        // @, and an empty part right after the first @ as in abc@@page.
        String[][] bad = {{"", "链接为空"}, {"abc", "链接错误"}, {"@page", "app标识为空"}, {"abc@@page", "跳转页面为空"}};
        for (String[] link : bad) {
            EventBus.getDefault().post(push(link[0], null));
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anAppletHiddenInAppletManagementLeavesHomeAndStaysHidden() throws Exception {
        // The options menu is built by hand: a MenuBuilder is filled through onCreatePanelMenu and
        // its edit item selected, which opens the applet_manage screen.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.edit));
        settle();
        assertEquals("applet_manage", screen().getTag());
        RecyclerView list = screen().requireView().findViewById(R.id.rv);
        CheckedTextView notice = (CheckedTextView) list.getChildAt(0);
        assertEquals("公告", notice.getText().toString());
        assertTrue(notice.isChecked());
        // Unchecking the first entry hides that applet; back on dash the list drops to 5 entries
        // with 巡检 at index 1 and its to-do count of 2 kept, and a fresh getHomeContent from the
        // server keeps the hidden one out.
        notice.performClick();
        settle();
        assertFalse(((CheckedTextView) list.getChildAt(0)).isChecked());

        activity.onBackPressed();
        settle();
        assertEquals("dash", screen().getTag());
        assertEquals(5, home.viewModel.homeWgts.size());
        assertEquals("巡检", home.viewModel.homeWgts.get(1).getAppletName());
        assertEquals("2", home.viewModel.homeWgts.get(1).getShowToDoCount());
        home.viewModel.getHomeContent();
        settle();
        assertEquals("巡检", home.viewModel.homeWgts.get(1).getAppletName());
    }

    @Test
    public void searchShowsTheMatchingAppletsAndATappedOneOpens() throws Exception {
        home.binding.editView.performClick();
        settle();
        assertEquals("search", screen().getTag());
        ((EditText) screen().requireView().findViewById(R.id.search_input)).setText("巡");
        settle();
        RecyclerView results = screen().requireView().findViewById(R.id.recycler_view);
        assertEquals(1, results.getChildCount());
        assertEquals("巡检", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        results.getChildAt(0).performClick();
        settle();
        assertEquals("dash", screen().getTag());
        assertTrue(DCUniMPSDK.getInstance().getOpenedUniMP().isRunning());
        assertEquals("__UNI__INSPECT", DCUniMPSDK.getInstance().getOpenedUniMP().appId);
    }

    @Test
    public void logoutFromTheAppletClosesItAndShowsLogin() throws Exception {
        DCUniMPSDK.Applet applet = open("巡检");
        // The activity is paused while the applet runs; logout stops the applet and clears the
        // login, and after resume the login screen is on top.
        controller.pause();
        applet.sendToHost("logout", null, new DCUniMPJSCallback());
        assertFalse(applet.isRunning());
        assertFalse(repository.isLogin());
        controller.resume();
        settle();
        assertEquals("login", screen().getTag());
    }

    @Test
    public void aScannedLinkOpensInTheWebScreen() throws Exception {
        // A scanned http link finishes the scanner and opens the web screen.
        assertTrue(scan(new Intent(RuntimeEnvironment.getApplication(), HuaweiScanActivity.class), "http://h/x").isFinishing());
        assertEquals("web", screen().getTag());
    }

    /** Types the code into the scanner that the intent opens and taps OK. */
    private static HuaweiScanActivity scan(Intent intent, String text) throws InterruptedException {
        HuaweiScanActivity scanner = Robolectric.buildActivity(HuaweiScanActivity.class, intent).setup().get();
        EditText code = scanner.findViewById(android.R.id.edit);
        // The OK button is taken as the second child of the edit field's parent, so this depends
        // on that layout order.
        code.setText(text);
        ((ViewGroup) code.getParent()).getChildAt(1).performClick();
        settle();
        return scanner;
    }
}
