package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tordaTra.portal.TestLogin;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.bean.vo.MsgPageDataVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import portalserver.PortalServer;

/**
 * The app's repository against the portal server stand-in, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ViVhRepositoryTest {
    private HttpServer server;
    private ViVhRepository repository;

    @Before
    public void setUp() throws Exception {
        server = PortalServer.start(0, Paths.get("stubs/portal-data.json"));
        ApiConstants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app, app.getCacheDir().getPath(), MMKVLogLevel.LevelDebug);
        repository = Injection.provideVivhRepository();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private EasyInfo.EasyResp<LoginVo> login(String username, String password) {
        EasyInfo.EasyResp<LoginVo> resp = TestLogin.login(repository, username, password);
        if (resp.getData().getData_0() != null) {
            repository.setAuth(resp.getData().getData_0().getToken());
        }
        return resp;
    }

    @Test
    public void loginChecksThePassword() {
        EasyInfo.EasyResp<LoginVo> wrong = login("zhangsan", "wrong123");
        assertFalse(wrong.success());
        assertEquals("用户名或密码错误", wrong.getMsg());

        EasyInfo.EasyResp<LoginVo> right = login("zhangsan", "Abc12345");
        assertTrue(right.success());
        assertEquals("张三", right.getData().getData_0().getUserNameCn());
    }

    @Test
    public void outsideUserAndPasswordChangeStatusesStillCarryTheUser() {
        EasyInfo.EasyResp<LoginVo> outside = login("waibu", "Abc12345");
        assertEquals("-2", outside.getStatus());
        assertEquals("1002", outside.getData().getData_0().getSid());
        assertTrue(repository.setPermission("R00088").blockingFirst().success());
        assertTrue(login("waibu", "Abc12345").success());

        EasyInfo.EasyResp<LoginVo> mustChange = login("lisi", "Abc12345");
        assertEquals("-3", mustChange.getStatus());
        assertFalse(repository.changePwd("lisi", "Xyz12345", "wrong123").blockingFirst().success());
        assertTrue(repository.changePwd("lisi", "Xyz12345", "Abc12345").blockingFirst().success());
        assertFalse(login("lisi", "Abc12345").success());
        assertTrue(login("lisi", "Xyz12345").success());
    }

    @Test
    public void callsWithAnUnknownTokenAreRefused() {
        repository.setAuth("not-a-token");
        EasyInfo.EasyResp<List<HomeVo>> resp = repository.homeContent("zhangsan").blockingFirst();
        assertFalse(resp.success());
        assertEquals("401", resp.getStatus());
    }

    @Test
    public void homeListsTheWebAndMiniProgramApplets() {
        login("zhangsan", "Abc12345");
        HomeVo group = repository.homeContent("zhangsan").blockingFirst().getData().getData_0().get(0);
        assertEquals("1", group.getAppletList().get(0).getAppletType());
        assertTrue(group.getAppletList().get(0).getFilePath().startsWith(ApiConstants.BASE_URL));
        assertEquals("file/__UNI__INSPECT.wgt", group.getAppletList().get(1).getFilePath());
        assertEquals("file/banner.png", repository.bannerPath().blockingFirst().getData().getData_0());
    }

    @Test
    public void messagesPageAndMarkingReadShowsOnTheNextLoad() {
        login("zhangsan", "Abc12345");
        assertEquals("2", repository.getMsgListNew("zhangsan").blockingFirst().getData().getData_0().get(0).getTotalMsgCount());
        MsgPageDataVo first = repository.getGroupDetailMsgList(1, 1, "1", null, null, 0, "zhangsan").blockingFirst().getData().getData_0();
        MsgPageDataVo second = repository.getGroupDetailMsgList(2, 1, "1", null, null, 0, "zhangsan").blockingFirst().getData().getData_0();
        assertEquals(2, first.getTotal());
        assertEquals(Long.valueOf(3), first.getItems().get(0).getSid());
        assertEquals(Long.valueOf(2), second.getItems().get(0).getSid());

        assertEquals("Y", repository.setMsgPushState("3").blockingFirst().getData().getData_0().getReadFlag());
        MsgPageDataVo unread = repository.getGroupDetailMsgList(1, 20, "1", null, null, 0, "zhangsan").blockingFirst().getData().getData_0();
        MsgPageDataVo all = repository.getGroupDetailMsgList(1, 20, "1", null, null, 1, "zhangsan").blockingFirst().getData().getData_0();
        assertEquals(1, unread.getTotal());
        assertEquals("Y", all.getItems().get(0).getReadFlag());

        assertTrue(repository.allRead("zhangsan").blockingFirst().success());
        assertEquals("0", repository.getMsgListNew("zhangsan").blockingFirst().getData().getData_0().get(0).getTotalMsgCount());
    }

    @Test
    public void minePhotoAndDeviceBinding() throws Exception {
        LoginVo user = login("zhangsan", "Abc12345").getData().getData_0();
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        EasyInfo.EasyResp<String> uploaded = repository.uploadPhoto(photo.getPath(), user.getSid()).blockingFirst();
        assertTrue(uploaded.success());
        assertEquals(uploaded.getMsg(), repository.photoPath().blockingFirst().getData().getData_0());

        assertTrue(repository.bindDevice("cid-1", "Maker", user.getSid(), "张三", "zhangsan", "14").blockingFirst().success());
        assertTrue(repository.getBindState(user.getSid()).blockingFirst().getData().getData_0().getBindingFlag());
        assertFalse(repository.bindDevice("cid-1", "Maker", user.getSid(), "张三", "zhangsan", "14").blockingFirst().success());
    }

    @Test
    public void contactsCollectAPerson() {
        LoginVo user = login("zhangsan", "Abc12345").getData().getData_0();
        DeptUserOrgVo.UserVo lisi = repository.searchPerson("李四").blockingFirst().getData().getData_0().getUsers().get(0);
        assertEquals("生产部", lisi.getDeptName());
        assertTrue(repository.addCollectUser(user.getSid(), lisi.getSid()).blockingFirst().success());
        assertEquals(2, repository.getCollectUserList(user.getSid()).blockingFirst().getData().getData_0().size());
    }

    @Test
    public void registeringAddsThePersonOnce() {
        assertTrue(repository.register("孙七", "110101199001011234", "13900000007", "", "1", "0", 0).blockingFirst().success());
        assertFalse(repository.register("孙七", "110101199001011234", "13900000007", "", "1", "0", 0).blockingFirst().success());
        login("zhangsan", "Abc12345");
        assertEquals("13900000007", repository.searchPerson("孙七").blockingFirst().getData().getData_0().getUsers().get(0).getMobilePhone());
    }
}
