/*
 * Drives MainActivity's login area under Robolectric against a local PortalServer, started for
 * each test on a free port and loaded from the portal-data JSON. start seeds MMKV and builds the
 * activity on the login screen, and the helpers type, click by id or by visible text, and read
 * results back. Server answers arrive on other threads and only show once the main looper runs, so
 * results are polled with waitFor. Results are read through screen(), the latest toast and the
 * repository held by AppViewModelFactory, whose singleton tearDown destroys so no state carries
 * into the next test.
 */
package com.tordaTra.portal.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import portalserver.PortalServer;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * The login area through MainActivity against the portal server stand-in: login and its status
 * rules, the server list, outside-user permissions, register, company search, change password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Bound to port 0 so the system picks a free port, and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Base URL of that server with a trailing slash, the same form the tests compare with
     * ApiConstants and the server list.
     */
    private String url;
    /**
     * Stays null until start runs, which is why tearDown checks it before destroying the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The real port is read back from the bound address on the next line.
        server = PortalServer.start(0, Paths.get("stubs/portal-data.json"));
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // Dropping the factory singleton after the activity is gone makes the next test build a
        // fresh repository instead of reusing this one.
        AppViewModelFactory.destroyInstance();
        server.stop(0);
    }

    /** Opens the login screen with the stand-in (or the given server) as the chosen server. */
    private void start(String currServer) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("agreement", true);
        mmkv.encode("isGuide", true);
        // These keys are written before the activity is built so that it opens on the login
        // screen, which the assert below checks; curr_server is the server the login request will
        // go to.
        mmkv.encode("curr_server", currServer);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertEquals("login", screen());
    }

    private ViVhRepository repository() {
        return AppViewModelFactory.getInstance(activity.getApplication()).getRepository();
    }

    /**
     * Advances the main looper clock by one second and runs everything due, so posted work and
     * short delays finish; it does not wait for background threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, running the looper between checks so
     * replies posted from network threads are delivered; the final assert fails the test if done
     * never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void waitForToast(String text) throws InterruptedException {
        // Only the most recent toast counts, so an older toast with the same text no longer
        // matches once a newer one has been shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String screen() {
        // The fragment in f_container carries its screen key as its tag, so this returns keys such
        // as login, dash or get_server.
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_container).getTag();
    }

    /**
     * Clicks, then idles so the resulting UI changes are applied before the next assert.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, returning null if
     * none matches; contentEquals compares against any CharSequence, including styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible view showing text, waiting for it to appear. */
    private void tap(String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Waits first, so text that appears only after a server reply is found; find then runs
        // again because the lambda's result is not kept.
        waitFor(() -> find(root, text) != null);
        find(root, text).performClick();
        idle();
    }

    /**
     * The agreement box must already be ticked, or the form check stops at the agreement toast and
     * no request is sent.
     */
    private void login(String user, String password) {
        type(R.id.username_input, user);
        type(R.id.password_input, password);
        tap(R.id.login_button);
    }

    @Test
    public void loginChecksTheFormThenSavesTheUserAndOpensTheDashboard() throws Exception {
        start(url);
        // Each click with a missing piece stops at a different toast, checked in the order
        // username, password, agreement.
        tap(R.id.login_button);
        assertEquals(activity.getString(R.string.please_input_username), ShadowToast.getTextOfLatestToast());
        type(R.id.username_input, "zhangsan");
        tap(R.id.login_button);
        assertEquals(activity.getString(R.string.please_input_pwd), ShadowToast.getTextOfLatestToast());
        type(R.id.password_input, "Abc12345");
        tap(R.id.login_button);
        assertEquals(activity.getString(R.string.please_check_agree), ShadowToast.getTextOfLatestToast());

        tap(R.id.agree_check);
        tap(R.id.login_button);
        // The screen changes only after the server replies, so the switch to dash is polled.
        waitFor(() -> "dash".equals(screen()));
        // A successful login stores the user, a non-empty auth value and the typed password under
        // that login id, and records the agreement.
        assertEquals("zhangsan", repository().getUserInfo().getUpcUserId());
        assertFalse(repository().getAuth().isEmpty());
        assertEquals("Abc12345", repository().getLoginSetting("zhangsan").getPwd());
        assertTrue(repository().isLoginRigAgreement());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        start(url);
        tap(R.id.agree_check);
        login("zhangsan", "wrong123");
        // The text comes from the server's reply rather than from app resources, so it is matched
        // literally.
        waitForToast("用户名或密码错误");
        assertEquals("login", screen());
        assertNull(repository().getUserInfo());
    }

    @Test
    public void rememberedUsersFillTheFormFromTheDropDown() {
        // A JSON map keyed by login id, where zhangsan has remember true and lisi has remember
        // false; isLogin names the user whose details fill the form at start.
        MMKV.defaultMMKV().encode("login_setting_info", "{\"zhangsan\":{\"loginId\":\"zhangsan\",\"pwd\":\"Abc12345\",\"remember\":true},"
                + "\"lisi\":{\"loginId\":\"lisi\",\"pwd\":\"Abc12345\",\"remember\":false}}");
        MMKV.defaultMMKV().encode("isLogin", "zhangsan");
        start(url);
        assertEquals("zhangsan", ((EditText) activity.findViewById(R.id.username_input)).getText().toString());
        assertEquals("Abc12345", ((EditText) activity.findViewById(R.id.password_input)).getText().toString());

        tap(R.id.user_dropdown_trigger);
        // lisi's entry has remember false, and the password field is expected empty even though a
        // pwd is stored; the list also closes, so user_list is gone from the view tree.
        find(activity.findViewById(R.id.user_list), "lisi").performClick();
        idle();
        assertEquals("lisi", ((EditText) activity.findViewById(R.id.username_input)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.password_input)).getText().toString());
        assertNull(activity.findViewById(R.id.user_list));
    }

    @Test
    public void companyViewShowsTheChosenCompanyAndPrivacyGoesBackToLogin() throws Exception {
        start(url);
        // Before any choice, the company view shows the placeholder string resource.
        assertEquals(activity.getString(R.string.company), ((TextView) activity.findViewById(R.id.company_text)).getText().toString());
        tap(R.id.company_text);
        tap("示例集团");
        assertEquals("示例集团", ((TextView) activity.findViewById(R.id.company_text)).getText().toString());
        // The picked company is saved in the repository with sid 1, taken from the server's data
        // for that name.
        assertEquals("1", repository().getCompany().getSid());

        tap(R.id.privacy_text);
        assertEquals("web", screen());
        // Back from the web screen must return to login rather than close the activity, which
        // isFinishing checks.
        activity.onBackPressed();
        idle();
        assertEquals("login", screen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void outsideUserSetsPermissionsThenOpensTheDashboard() throws Exception {
        start(url);
        tap(R.id.agree_check);
        // Remember is ticked, yet for this user the stored password is expected to be null.
        tap(R.id.remember_check);
        login("waibu", "Abc12345");
        waitFor(() -> "out_permission".equals(screen()));
        // The two asserts on this flag use opposite defaults, so each passes only if the key is
        // really stored with the expected value.
        assertTrue(MMKV.defaultMMKV().decodeBool("mmkv_to_permission", false));
        assertNull(repository().getLoginSetting("waibu").getPwd());

        // Two permission boxes are ticked before submit; a successful submit shows set_success,
        // opens dash and clears the flag.
        tap(R.id.permission88_check);
        tap(R.id.permission89_check);
        tap(R.id.submit_button);
        waitFor(() -> "dash".equals(screen()));
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        assertFalse(MMKV.defaultMMKV().decodeBool("mmkv_to_permission", true));
    }

    @Test
    public void securityTipCancelClearsTheUserAndConfirmChangesThePassword() throws Exception {
        start(url);
        tap(R.id.agree_check);
        login("lisi", "Abc12345");
        // This user's login shows a security tip; its cancel button, found by its text, drops the
        // logged-in user and stays on login.
        tap(activity.getString(R.string.cancel));
        assertNull(repository().getUserInfo());
        assertEquals("login", screen());

        // The fields still hold lisi's details, so one click brings the tip back, and its change
        // password button opens change_pwd.
        tap(R.id.login_button);
        tap(activity.getString(R.string.change_pwd));
        assertEquals("change_pwd", screen());
        // A wrong old password is refused with the server's message; the new password field keeps
        // its value, so only the old one is retyped.
        type(R.id.old_pwd_edit, "wrong123");
        type(R.id.new_pwd_edit, "New12345");
        tap(R.id.submit_button);
        waitForToast("原密码错误");
        type(R.id.old_pwd_edit, "Abc12345");
        tap(R.id.submit_button);
        waitFor(() -> "login".equals(screen()));
        assertEquals(activity.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
        assertFalse(MMKV.defaultMMKV().decodeBool("mmkv_to_pwd_dialog", true));

        // After the change the server accepts only the new password.
        login("lisi", "New12345");
        waitFor(() -> "dash".equals(screen()));
    }

    @Test
    public void chosenServerIsWhereTheLoginGoes() throws Exception {
        // Starts with port 9 on localhost as the current server, where the test expects the login
        // to fail with login_failed.
        start("http://127.0.0.1:9/");
        repository().addServer(url);
        repository().addServer("http://127.0.0.1:9/");
        tap(R.id.agree_check);
        login("zhangsan", "Abc12345");
        waitForToast(activity.getString(R.string.login_failed));

        tap(R.id.login_fab);
        assertEquals("get_server", screen());
        // After edit_text is tapped, each row offers a remove_text view.
        tap(R.id.edit_text);
        // find returns the TextView holding the URL, so its parent row is used to reach that row's
        // remove_text.
        View row = find(activity.findViewById(R.id.recycler_view), "http://127.0.0.1:9/");
        ((View) row.getParent()).findViewById(R.id.remove_text).performClick();
        idle();
        assertFalse(repository().getServers().contains("http://127.0.0.1:9/"));
        assertNull(find(activity.findViewById(R.id.recycler_view), "http://127.0.0.1:9/"));
        // Removing the current server leaves ApiConstants.BASE_URL at DEFAULT_SERVER.
        assertEquals(ApiConstants.DEFAULT_SERVER, ApiConstants.BASE_URL);

        // Picking the working server sets BASE_URL, the photo URL (base plus file/) and the
        // repository's current server, then returns to login, where the fields still hold the
        // earlier details, so one click logs in.
        find(activity.findViewById(R.id.recycler_view), url).performClick();
        assertEquals(url, ApiConstants.BASE_URL);
        assertEquals(url + "file/", ApiConstants.USER_PHOTO_URL);
        assertEquals(url, repository().getCurrServer());
        waitFor(() -> "login".equals(screen()));
        tap(R.id.login_button);
        waitFor(() -> "dash".equals(screen()));
    }

    @Test
    public void addedServerIsListedWhenBack() throws Exception {
        start(url);
        tap(R.id.login_fab);
        // The add-server screen is opened directly on top of get_server, so confirming returns to
        // the list.
        ViVhApplication.navigateTo(ScreenManager.genAddServerScreen());
        idle();
        // Typed without a trailing slash, and the list is expected to show it with one, so the
        // address is changed to that form when saved.
        type(R.id.server_input, "http://127.0.0.7:8080");
        tap(R.id.confirm_button);
        assertEquals("get_server", screen());
        assertNotNull(find(activity.findViewById(R.id.recycler_view), "http://127.0.0.7:8080/"));
    }

    @Test
    public void registerSendsTheCodeAndRegistersThenUpdatesAKnownPhone() throws Exception {
        start(url);
        tap(R.id.register_text);
        assertEquals("register", screen());
        type(R.id.name_edit, "周八");
        type(R.id.id_number_edit, "110101199001011234");
        type(R.id.phone_edit, "139");
        // A three-digit phone must be refused with this toast, while the valid number below
        // disables the button for a countdown.
        tap(R.id.send_code_button);
        waitForToast("手机号格式错误");
        type(R.id.phone_edit, "13900000009");
        tap(R.id.send_code_button);
        waitFor(() -> !activity.findViewById(R.id.send_code_button).isEnabled());
        // The extra idle moves the looper clock on by one second before the label is read.
        idle();
        assertEquals("59s", ((TextView) activity.findViewById(R.id.send_code_button)).getText().toString());

        tap(R.id.gender_text);
        // The gender choice is a list dialog, and item index 1 is expected to set 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", ((TextView) activity.findViewById(R.id.gender_text)).getText().toString());

        tap(R.id.company_name_text);
        // The company picker is its own out_company screen, and picking a result returns to
        // register with the name filled in.
        assertEquals("out_company", screen());
        tap(R.id.search_button);
        tap("外协物流");
        assertEquals("register", screen());
        assertEquals("外协物流", ((TextView) activity.findViewById(R.id.company_name_text)).getText().toString());

        tap(R.id.register_button);
        // Success shows the account and password in one text with a line break, matched whole; 确定
        // closes it and returns to login.
        waitFor(() -> find(activity.getWindow().getDecorView(), "账号：13900000009\n密码：Cj123456!") != null);
        tap("确定");
        assertEquals("login", screen());

        // A second registration with the same phone first needs 确定 on a prompt, then shows the
        // same account and password, so the known phone's record is updated.
        tap(R.id.register_text);
        type(R.id.name_edit, "周八八");
        type(R.id.phone_edit, "13900000009");
        tap(R.id.register_button);
        tap("确定");
        waitFor(() -> find(activity.getWindow().getDecorView(), "账号：13900000009\n密码：Cj123456!") != null);
    }

    @Test
    public void companySearchListsTheServersMatchesAndPicksOne() throws Exception {
        start(url);
        // search_company is reached through ScreenManager's lookup by key.
        ViVhApplication.navigateTo(ScreenManager.getInstance().getScreen("search_company"));
        idle();
        type(R.id.search_edit, "示例");
        tap(R.id.search_button);
        // Exactly one match must be listed for the query before a company is picked; picking it
        // returns to login and saves it as the company.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildCount() == 1);
        tap("示例集团");
        assertEquals("login", screen());
        assertEquals("示例集团", repository().getCompany().getOrgShortName());
    }
}
