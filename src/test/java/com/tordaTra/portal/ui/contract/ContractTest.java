/*
 * Exercises the address-book screens and face collection inside a running MainActivity against a
 * PortalServer seeded from stubs/portal-data.json. setUp starts the server, points
 * ApiConstants.BASE_URL and the repository at its port, logs the seeded user in, records the
 * agreement and sets isGuide in MMKV, and only then builds the activity. Screens are pushed with
 * ViVhApplication.navigateTo, and text is found by walking the top fragment's view tree for a
 * shown TextView. settle must follow every navigation or tap, because server answers arrive off
 * the main thread and reach the screen as posted main-looper work.
 */
package com.tordaTra.portal.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.TestLogin;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.bean.vo.LoginVo;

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
import java.nio.file.Paths;
import java.time.Duration;

import portalserver.PortalServer;
import unnamed.ApiConstants;
import unnamed.AppViewModelFactory;
import unnamed.CollectFaceFragment;
import unnamed.PersonalFragment;
import unnamed.ScreenManager;
import unnamed.ViVhRepository;

/**
 * The address book and collect face through MainActivity, logged in as zhangsan against the portal
 * server stand-in's seeded organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    private HttpServer server;
    private ViVhRepository repository;
    private LoginVo me;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from the server
        // on the following lines.
        server = PortalServer.start(0, Paths.get("stubs/portal-data.json"));
        repository = AppViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).getRepository();
        // BASE_URL and the repository's current server are both set before logging in, since the
        // login calls go out right away.
        ApiConstants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        repository.setCurrServer(ApiConstants.BASE_URL);
        me = TestLogin.zhangsan(repository);
        repository.setAgreement();
        MMKV.defaultMMKV().encode("isGuide", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        AppViewModelFactory.destroyInstance();
        // Stop with a delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /** Lets the calls to the stand-in come back and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 60 ms real sleep, for the HTTP threads to answer, each followed by 100 ms
        // of main-looper time to run the posted results; about 600 ms of wall time per call.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void open(FragmentScreen screen) throws InterruptedException {
        ViVhApplication.navigateTo(screen);
        settle();
    }

    private Fragment top() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.f_container);
    }

    private static TextView find(View view, String text) {
        // A TextView matches only on its exact text and only when isShown, so hidden views with
        // the same text are passed over.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first shown match wins; null when none matches,
            // which the absence checks use.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView shown(String text) {
        TextView view = find(top().requireView(), text);
        // The failure message names the text and the top fragment's tag, to show which screen
        // lacked it.
        assertNotNull(text + " on " + top().getTag(), view);
        return view;
    }

    /** Taps the row that shows text (or the view itself when it is no row). */
    private void tap(String text) throws InterruptedException {
        // When the matched text has no click listener its direct parent is clicked instead, since
        // rows often wrap a plain TextView; only one level up is tried.
        View view = shown(text);
        ((View) (view.hasOnClickListeners() ? view : view.getParent())).performClick();
        settle();
    }

    private int collectedCount() {
        // Asks the server directly for the collected contacts of the logged-in user's sid, so the
        // count reflects what was stored rather than what is on screen.
        return repository.getCollectUserList(me.getSid()).blockingFirst().getData().getData_0().size();
    }

    @Test
    public void addressBookShowsTheOrganisationAndOpensADepartment() throws Exception {
        open(ScreenManager.getInstance().getContractListScreen());
        shown("示例集团");
        shown("示例集团有限公司");
        shown("生产部");
        tap("信息部");
        assertTrue(top() instanceof ContractDetailListFragment);
        assertEquals("信息部", ((ContractDetailListFragment) top()).binding.header.titleView.getText().toString());
    }

    @Test
    public void departmentListShowsSubDepartmentsAndPeopleAndOpensAPerson() throws Exception {
        open(ScreenManager.getContractDetailListScreen(1));
        shown("信息部");
        tap("生产部");
        shown("13800000003");
        tap("李四");
        assertTrue(top() instanceof PersonFragment);
        shown("职务：班长");
    }

    @Test
    public void personShowsDetailsCollectsAndCalls() throws Exception {
        // The person is fetched with searchPerson, so the screen gets the same UserVo the server
        // returns.
        DeptUserOrgVo.UserVo lisi = repository.searchPerson("李四").blockingFirst().getData().getData_0().getUsers().get(0);
        open(ScreenManager.genPersonScreen(lisi));
        shown("部门：示例集团 生产部");
        shown("邮箱：");
        tap("收藏");
        shown("取消收藏");
        // The seed already holds one collected person: collecting raises the count to 2 and
        // cancelling brings it back to 1.
        assertEquals(2, collectedCount());
        tap("取消收藏");
        shown("收藏");
        assertEquals(1, collectedCount());

        // The phone row starts an ACTION_DIAL intent with a tel: URI, not a direct call.
        tap("电话：13800000003");
        Intent dial = shadowOf(controller.get().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        // setUser chooses whose details the personal screen shows.
        ScreenManager.getInstance().setUser(lisi);
        open(ScreenManager.getInstance().getScreen("personal"));
        assertTrue(top() instanceof PersonalFragment);
        shown("李四");
    }

    @Test
    public void searchShowsMatchesOrTheEmptyView() throws Exception {
        open(ScreenManager.genSearchPersonScreen());
        SearchPersonFragment search = (SearchPersonFragment) top();
        // An unknown name must show the empty view; the partial name after it hides the empty view
        // and lists only matching people, so the logged-in user's name is absent.
        search.binding.searchInput.setText("不存在");
        tap("查找");
        assertEquals(View.VISIBLE, search.binding.noData.getVisibility());
        search.binding.searchInput.setText("赵");
        tap("查找");
        assertEquals(View.GONE, search.binding.noData.getVisibility());
        assertNull(find(search.requireView(), "张三"));
        tap("赵六");
        assertTrue(top() instanceof PersonFragment);
        // This person is collected in the seed, so the detail screen offers to cancel.
        shown("取消收藏");
    }

    @Test
    public void collectedListOpensAndRemovesAPerson() throws Exception {
        open(ScreenManager.genCollectContractList());
        tap("赵六");
        assertTrue(top() instanceof PersonFragment);
        // Back from the detail screen the list is still there; cancelling in its row removes the
        // person, shows the empty view, and the server count drops to 0.
        controller.get().onBackPressed();
        settle();
        CollectContractListFragment list = (CollectContractListFragment) top();
        assertEquals(View.GONE, list.binding.noData.getVisibility());
        tap("取消收藏");
        assertNull(find(list.requireView(), "赵六"));
        assertEquals(View.VISIBLE, list.binding.noData.getVisibility());
        assertEquals(0, collectedCount());
    }

    @Test
    public void collectFaceZoomsAndSavesTheMiddleSquareOfThePicture() throws Exception {
        open(ScreenManager.getInstance().getScreen("collect_face"));
        assertTrue(top() instanceof CollectFaceFragment);
        shown("1.0x");
        ((SeekBar) top().requireView().findViewById(R.id.zoom_bar)).setProgress(100);
        // Progress 100 on the zoom bar must move the label from 1.0x to 4.0x.
        shown("4.0x");
        tap("拍照");
        assertEquals("人脸已采集", ShadowToast.getTextOfLatestToast());
        // The saved face.jpg is read back from the activity's files directory and must be 480 by
        // 480, and the preview must hold a drawable.
        Bitmap face = BitmapFactory.decodeFile(new File(controller.get().getFilesDir(), "face.jpg").getPath());
        assertEquals(480, face.getWidth());
        assertEquals(480, face.getHeight());
        assertNotNull(((ImageView) top().requireView().findViewById(R.id.face_image)).getDrawable());
    }
}
