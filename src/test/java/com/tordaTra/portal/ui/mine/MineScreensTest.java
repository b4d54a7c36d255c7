/*
 * Opens each user page on MainActivity under Robolectric, with the test user already logged in and
 * ApiConstants.BASE_URL pointing at a local PortalServer on a free port. setUp runs in a set
 * order: the server first, then MMKV and its flags, then the repository with TestLogin, theme and
 * current server, and only then the activity, so the activity starts with a user and a server in
 * place. open navigates through ViVhApplication and waits until the fragment in f_container has
 * the screen's key as its tag, while await drives the main looper for replies that arrive on other
 * threads. Tests read the fragments' bindings and view models directly, and tearDown clears the
 * user, the current server and the factory singleton.
 */
package com.tordaTra.portal.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.google.zxing.BinaryBitmap;
import com.igexin.sdk.PushManager;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.TestLogin;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.ui.RequestPermissionsActivity;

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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import portalserver.PortalServer;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.PermissionEvent;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * The user's pages, logged in as zhangsan against the portal server stand-in, each opened on top
 * of the app as the mine screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private HttpServer server;
    /**
     * This is the same repository the activity gets from the factory singleton, so what tests
     * write here is what the screens read.
     */
    private ViVhRepository repository;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = PortalServer.start(0, Paths.get("stubs/portal-data.json"));
        // BASE_URL is a static used by the app's requests, so it is set before the repository and
        // activity are built.
        ApiConstants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        // MMKV is initialised into the cache dir before any key is written; the empty isLogin and
        // login_setting_info leave no remembered user to fill the login form.
        MMKV.initialize(app, app.getCacheDir().getPath(), MMKVLogLevel.LevelDebug);
        MMKV.defaultMMKV().encode("agreement", true);
        MMKV.defaultMMKV().encode("isGuide", true);
        MMKV.defaultMMKV().encode("isLogin", "");
        MMKV.defaultMMKV().encode("login_setting_info", "");
        repository = AppViewModelFactory.getInstance(app).getRepository();
        // Logs in against the server; theme 0 and the current server are set before the activity
        // exists so that it starts with them.
        TestLogin.zhangsan(repository);
        repository.setTheme(0);
        repository.setCurrServer(ApiConstants.BASE_URL);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The current server and user are cleared through the repository before the factory
        // singleton is dropped.
        repository.setCurrServer("");
        repository.clearUserInfo();
        AppViewModelFactory.destroyInstance();
        server.stop(0);
    }

    /** Runs the main looper until done holds (answers come back from the server on their own thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 tries at 30 ms, about three seconds; this never fails by itself, so callers
        // that need the condition assert it afterwards, and the final idle runs anything posted at
        // the last moment.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The unchecked cast relies on the caller naming the fragment class that screen creates; a
     * wrong type shows up as a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(FragmentScreen screen) throws InterruptedException {
        ViVhApplication.navigateTo(screen);
        // Waits until the screen's key is the top fragment's tag, running the looper so the
        // fragment transaction completes.
        await(() -> screen.getScreenKey().equals(top().getTag()));
        return (T) top();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_container);
    }

    @Test
    public void mineShowsTheUserBindsAndUnbindsThenLogsOut() throws Exception {
        MineFragment mine = open(ScreenManager.getInstance().getMineScreen());
        assertEquals("张三", mine.binding.nameText.getText().toString());
        assertEquals(activity.getString(R.string.device_unbound), mine.binding.bindRow.getText().toString());

        // The bind row toggles the device binding through the view model, and the server then
        // reports the flag as set for this user.
        mine.binding.bindRow.performClick();
        await(() -> Boolean.TRUE.equals(mine.viewModel.bindState.get()));
        assertEquals(activity.getString(R.string.device_bound), mine.binding.bindRow.getText().toString());
        assertTrue(repository.getBindState("zhangsan").blockingFirst().getData().getData_0().getBindingFlag());

        mine.getView().findViewById(R.id.report_row).performClick();
        await(() -> "report".equals(top().getTag()));
        // exit leaves the report screen and returns to mine, so its logout button can be reached.
        ViVhApplication.exit();
        await(() -> "mine".equals(top().getTag()));

        mine.getView().findViewById(R.id.logout_button).performClick();
        await(() -> "login".equals(top().getTag()));
        assertEquals("login", top().getTag());
        assertNull(repository.getUserInfo());
    }

    @Test
    public void bindStateFlipsOnlyOnSuccess() throws Exception {
        // A view model built outside any screen with the same repository, so only the toggle and
        // the server's replies are tested.
        MineViewModel mine = new MineViewModel(RuntimeEnvironment.getApplication(), repository);
        // Bound elsewhere while this screen still says unbound: its bind is refused and the state stays.
        String cid = PushManager.getInstance().getClientid(activity);
        // blockingFirst waits for the reply, so the server already has the binding before the
        // toggle runs.
        repository.bindDevice(cid, "x", "1001", "张三", "zhangsan", "1").blockingFirst();
        mine.toggleBindCommand.execute();
        // A refused bind only shows the server's message and leaves bindState false.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(mine.bindState.get());

        // initData reloads the state from the server, which now says bound, so the next toggle
        // unbinds and flips it to false.
        mine.initData();
        await(() -> mine.bindState.get());
        assertTrue(mine.bindState.get());
        mine.toggleBindCommand.execute();
        await(() -> !mine.bindState.get());
        assertFalse(mine.bindState.get());
    }

    @Test
    public void myInfoShowsTheRowsAndUploadsAPickedPhoto() throws Exception {
        MyInfoFragment info = open(ScreenManager.genUserInfoScreen());
        // The rows fill only once the server reply arrives, hence the wait for a non-empty name.
        await(() -> info.binding.tvName.getText().length() > 0);
        assertEquals("张三", info.binding.tvName.getText().toString());
        assertEquals("男", info.binding.tvSex.getText().toString());
        assertEquals("13800000001", info.binding.tvMobile.getText().toString());

        // Tapping the head row starts an image content picker, and the test answers it with a
        // three-byte file through receiveResult.
        info.binding.layoutHead.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload sets a photo path on the user that starts with photo/1001-, and the server's
        // photoPath returns the same path.
        await(() -> repository.getUserInfo().getPhotoPath() != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String path = repository.getUserInfo().getPhotoPath();
        assertTrue(path.startsWith("photo/1001-"));
        assertEquals(path, repository.photoPath().blockingFirst().getData().getData_0());
    }

    @Test
    public void settingClearsTheCacheOpensUpdateAndLogsOut() throws Exception {
        SettingFragment setting = open(ScreenManager.genSettingScreen());
        File cached = new File(activity.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        // Clearing runs at once: the file is gone and the toast is shown right after the click,
        // with no await.
        setting.getView().findViewById(R.id.clear_row).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        setting.getView().findViewById(R.id.update_row).performClick();
        await(() -> "update".equals(top().getTag()));
        assertEquals("update", top().getTag());
        ViVhApplication.exit();
        await(() -> "setting".equals(top().getTag()));

        setting.getView().findViewById(R.id.logout_button).performClick();
        await(() -> "login".equals(top().getTag()));
        assertEquals("login", top().getTag());
        assertNull(repository.getUserInfo());
    }

    @Test
    public void themeChoiceIsSavedAndRecoloursTheHeaderAndHomeMenu() throws Exception {
        // The home menu provider is read before the change, so the test can check that a new one
        // replaced it.
        MenuProvider before = activity.getHomeProvider();
        Fragment theme = open(ScreenManager.genThemeScreen());
        assertTrue(((RadioButton) theme.getView().findViewById(R.id.theme_0)).isChecked());

        ((RadioButton) theme.getView().findViewById(R.id.theme_3)).setChecked(true);
        // Checking theme_3 above saves theme 3 and recolours the header and title at once;
        // afterwards the activity has no current provider and a new home provider.
        assertEquals(3, repository.getTheme());
        assertEquals(activity.getColor(R.color.c_dbe4f4), ((ColorDrawable) theme.getView().findViewById(R.id.header_view).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.c_3), ((TextView) theme.getView().findViewById(R.id.title_text)).getCurrentTextColor());
        assertNull(activity.getProvider());
        assertNotEquals(before, activity.getHomeProvider());
    }

    @Test
    public void aboutShowsTheNameAndVersion() throws Exception {
        Fragment about = open(ScreenManager.genAboutScreen());
        // The version text is expected to read 1.0 for this build.
        assertEquals("版本：1.0", ((TextView) about.getView().findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void updateShowsTheServersVersionAndThatThisBuildIsOlder() throws Exception {
        UpdateFragment update = open(ScreenManager.getInstance().getUpdateScreen());
        // items fill from the server reply, where index 1 is the latest-version line; because
        // 1.0.1 is newer than this build, the state says a new version was found, and the server's
        // version is also kept on the application object.
        await(() -> !update.viewModel.items.isEmpty());
        assertEquals("最新版本：1.0.1", update.viewModel.items.get(1));
        assertEquals("发现新版本", update.binding.stateText.getText().toString());
        assertEquals("1.0.1", ViVhApplication.getApp().releaseVersion.getReleaseVersion());
    }

    @Test
    public void reportDialsAfterThePermissionAndLocksTheAccount() throws Exception {
        ReportFragment report = open(ScreenManager.genReportScreen());
        assertEquals("4000000000", report.binding.phoneText.getText().toString());
        // The call button first starts RequestPermissionsActivity with flag reportCallPhone; the
        // PermissionEvent posted with that flag and result 1 is taken as the grant, after which
        // the dial intent starts.
        report.binding.callButton.performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("reportCallPhone", ask.getStringExtra("flag"));
        EventBus.getDefault().post(new PermissionEvent("reportCallPhone", 1));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // Unregistering locks the account on the server: the app returns to login, and a fresh
        // login with the right password gets the same message.
        report.binding.unregisterButton.performClick();
        await(() -> "login".equals(top().getTag()));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("账号已注销", TestLogin.login(repository, "zhangsan", "Abc12345").getMsg());
    }

    @Test
    public void workOrderListsTheWorkGroupsWithTheirItems() throws Exception {
        WorkOrderFragment workOrder = open(ScreenManager.getInstance().getWorkOrderScreen());
        // groups fill from the server reply; the first group's title and the order of its items
        // are checked.
        await(() -> !workOrder.viewModel.groups.isEmpty());
        assertEquals("常用应用", workOrder.viewModel.groups.get(0).getTitle());
        assertEquals("公告", workOrder.viewModel.groups.get(0).getItems().get(0).getAppletName());
        assertEquals("巡检", workOrder.viewModel.groups.get(0).getItems().get(1).getAppletName());
    }

    @Test
    public void qrCodeEncodesTheLoginId() throws Exception {
        Fragment qr = open(ScreenManager.getInstance().getQrCodeScreen());
        // Reads back the bitmap shown in qr_image, turns its ARGB pixels into a luminance source
        // and decodes it with ZXing, so the test checks the encoded text rather than the image
        // bytes.
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.getView().findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("zhangsan", new QRCodeReader().decode(bits).getText());
    }
}
