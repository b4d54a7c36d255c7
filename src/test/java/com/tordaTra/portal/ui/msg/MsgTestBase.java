/*
 * Shared setup and teardown for the message screen tests. start builds the server's data from the
 * checked-in seed file plus any extra unread messages, and starts PortalServer on a free port. It
 * then points the app's repository at that server, logs zhangsan in and sets the MMKV flags, so
 * MainActivity comes up past the guide and already logged in. stop undoes all of this after each
 * test. settle, top and dashboard are used between steps: to wait for replies, to read the screen
 * on top, and to read the shared dashboard counts.
 */
package com.tordaTra.portal.ui.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.TestLogin;
import com.tordaTra.portal.ui.dashboard.DashboardViewModel;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import portalserver.PortalServer;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.ViVhRepository;

/**
 * Starts the portal stand-in (seed data plus extra messages) and the app logged in as zhangsan on
 * the dashboard, as after an automatic login.
 */
abstract class MsgTestBase {
    HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Adds unread messages sid from..to of zhangsan to group 1, newest with the highest sid. */
    void start(int extraFrom, int extraTo) throws Exception {
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/portal-data.json")), StandardCharsets.UTF_8));
        // When from is above to, as in start(0, -1), the loop runs zero times and only the file's
        // data is served; start(101, 125) adds 25 messages. Each message carries its payload as a
        // JSON string in pushContent.
        for (int sid = extraFrom; sid <= extraTo; sid++) {
            db.getJSONArray("messages").add(JSON.parseObject("{\"sid\":" + sid + ",\"msgGroupSid\":\"1\",\"userId\":\"zhangsan\",\"msgName\":\"通知" + sid
                    + "\",\"readFlag\":\"0\",\"pushContent\":" + JSON.toJSONString(payload(sid, 1, "通知" + sid, "")) + "}"));
        }
        // The changed data goes to a new temp file, so the checked-in seed file is never written.
        File data = File.createTempFile("portal", ".json");
        Files.write(data.toPath(), db.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = PortalServer.start(0, data.toPath());
        Application app = RuntimeEnvironment.getApplication();
        ViVhRepository repository = AppViewModelFactory.getInstance(app).getRepository();
        // BASE_URL and the repository's server are set before the activity is built, so its first
        // requests reach this server.
        ApiConstants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        repository.setCurrServer(ApiConstants.BASE_URL);
        // The repository holds the login before MainActivity starts. The MMKV entries below add
        // the rest: the guide marked as seen, zhangsan as the logged-in user, and an auto-login
        // setting for him.
        TestLogin.zhangsan(repository);
        repository.setAgreement();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("isGuide", true);
        mmkv.encode("isLogin", "zhangsan");
        mmkv.encode("login_setting_info", "{\"zhangsan\":{\"loginId\":\"zhangsan\",\"auto\":true}}");
        // setup() takes the activity through create, start and resume; settle then lets its first
        // requests come back.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** A pushed message as the push channel carries it: PushMsgVo JSON. */
    static String payload(long sid, long groupSid, String title, String url) {
        // Title and url are put into the JSON as given, without escaping. The content is the title
        // plus a fixed suffix, and every payload has the same date.
        return "{\"date\":1796086800000,\"groupSid\":" + groupSid + ",\"historySid\":" + sid + ",\"sender\":\"管理员\",\"pushType\":\"text\","
                + "\"transmission\":{\"title\":\"" + title + "\",\"content\":\"" + title + "内容\",\"url\":\"" + url + "\"}}";
    }

    @After
    public void stop() {
        // Each null check covers a start that failed before reaching that step.
        if (controller != null) {
            controller.destroy();
        }
        // Dropping the factory's singleton gives the next test a fresh repository and fresh view
        // models.
        AppViewModelFactory.destroyInstance();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Lets the calls to the stand-in come back and their results reach the screens. */
    static void settle() throws InterruptedException {
        // Each round sleeps on the test thread so the server and network threads can reply. It
        // then runs the main looper's posted work for 100 ms of virtual time so that results reach
        // the screens. Ten rounds cover chains of calls where one call starts the next.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    Fragment top() {
        // The screen shown is whichever fragment sits in the activity's main container; navigateTo
        // and exit change it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.f_container);
    }

    DashboardViewModel dashboard() {
        // The owner and the factory are the same ones the screens use, so this returns the shared
        // DashboardViewModel instance, not a new one.
        return new ViewModelProvider(activity, AppViewModelFactory.getInstance(activity.getApplication())).get(DashboardViewModel.class);
    }
}
