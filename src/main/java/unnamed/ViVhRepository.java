/*
 * Wraps a PortalApi and an MMKV store behind one process-wide instance. Typed getters and setters
 * persist preferences, servers, the user, login settings, home data and the company as MMKV
 * values, many as JSON strings, while every PortalApi request is forwarded unchanged to the
 * wrapped api. The auth token is the one piece of state both sides share: setAuth and
 * clearUserInfo update MMKV and the api together, and the constructor copies the stored token into
 * the api. Lists and objects are decoded fresh on each call, so edits to a returned value are lost
 * until they are written back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.vo.AppUnreadVo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.bean.vo.EncryptVo;
import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
import com.tordaTra.portal.bean.vo.LoginSettingVo;
import com.tordaTra.portal.bean.vo.LoginVo;
import com.tordaTra.portal.bean.vo.MineVo;
import com.tordaTra.portal.bean.vo.MsgDetailVo;
import com.tordaTra.portal.bean.vo.MsgPageDataVo;
import com.tordaTra.portal.bean.vo.PermissionVo;
import com.tordaTra.portal.bean.vo.PushGroupItemDetailVo;
import com.tordaTra.portal.bean.vo.PushGroupMsgVo;
import com.tordaTra.portal.bean.vo.PushMsgListItemVoNew;
import com.tordaTra.portal.bean.vo.SearchCompanyVo;
import com.tordaTra.portal.bean.vo.VersionVo;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import me.goldze.mvvmhabit.base.BaseModel;

/**
 * The app's one data source: local state in MMKV and the portal server through PortalApi.
 */
public class ViVhRepository extends BaseModel implements PortalApi {
    /**
     * Private MMKV keys. The user, token, photo and login-setting keys come from UserInfoUtil so
     * that it reads the same entries.
     */
    private static final String KEY_AGREEMENT = "agreement";
    private static final String KEY_THEME = "theme";
    private static final String KEY_CURR_SERVER = "curr_server";
    private static final String KEY_SERVERS = "servers";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_LOGIN_RIG_AGREEMENT = "login_rig_agreement";
    private static final String KEY_TO_PWD_DIALOG = "mmkv_to_pwd_dialog";
    private static final String KEY_TO_PERMISSION = "mmkv_to_permission";
    private static final String KEY_HOME_DATA = "home_data";

    /**
     * volatile so that a thread which sees the non-null reference outside the lock also sees a
     * fully constructed repository.
     */
    private static volatile ViVhRepository INSTANCE;
    private final PortalApi api;
    private final MMKV mmkv;

    /**
     * The arguments only matter on the first call; later calls return the existing repository.
     */
    public static ViVhRepository getInstance(PortalApi api, MMKV mmkv) {
        // The first check skips locking once the instance exists. The second check, under the
        // lock, stops two racing first callers from building two repositories.
        if (INSTANCE == null) {
            synchronized (ViVhRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViVhRepository(api, mmkv);
                }
            }
        }
        return INSTANCE;
    }

    private ViVhRepository(PortalApi api, MMKV mmkv) {
        this.api = api;
        this.mmkv = mmkv;
        // The token saved by an earlier run is carried again by this run's requests.
        api.setAuth(getAuth());
    }

    public boolean getAgreement() {
        // Defaults to false until setAgreement runs, and setAgreement only ever stores true.
        return mmkv.decodeBool(KEY_AGREEMENT, false);
    }

    public void setAgreement() {
        mmkv.encode(KEY_AGREEMENT, true);
    }

    public int getTheme() {
        // Returns 0 until setTheme is first called.
        return mmkv.decodeInt(KEY_THEME, 0);
    }

    public void setTheme(int theme) {
        mmkv.encode(KEY_THEME, theme);
    }

    /**
     * The chosen server, or DEFAULT_SERVER while none is chosen.
     */
    public String getCurrServer() {
        String server = mmkv.decodeString(KEY_CURR_SERVER, "");
        // An empty stored value counts as unset, so after setCurrServer("") this returns
        // DEFAULT_SERVER again.
        return TextUtils.isEmpty(server) ? ApiConstants.DEFAULT_SERVER : server;
    }

    public void setCurrServer(String server) {
        mmkv.encode(KEY_CURR_SERVER, server);
    }

    /**
     * The added servers, as a new list the caller may change.
     */
    public List<String> getServers() {
        // An absent key decodes from "[]", so callers get an empty list rather than null. Each
        // call builds a new list from storage.
        return JSON.parseArray(mmkv.decodeString(KEY_SERVERS, "[]"), String.class);
    }

    /**
     * False when the server is already listed.
     */
    public boolean addServer(String server) {
        List<String> servers = getServers();
        // The default server is never stored in the list. For example, with ["a"] stored,
        // addServer("a") and addServer(DEFAULT_SERVER) both return false and write nothing.
        if (servers.contains(server) || server.equals(ApiConstants.DEFAULT_SERVER)) {
            return false;
        }
        servers.add(server);
        // Returns MMKV's write result, so true means the extended list was stored.
        return mmkv.encode(KEY_SERVERS, JSON.toJSONString(servers));
    }

    public boolean removeServer(String server) {
        List<String> servers = getServers();
        // Short-circuits: an unlisted server writes nothing and returns false. remove drops only
        // the first equal entry.
        return servers.remove(server) && mmkv.encode(KEY_SERVERS, JSON.toJSONString(servers));
    }

    public boolean isLogin() {
        // Signed-in means only that the stored user JSON decodes to an object; the token is not
        // checked.
        return getUserInfo() != null;
    }

    public LoginVo getUserInfo() {
        // A missing key yields null text, and isLogin treats a null result as signed out.
        return JSON.parseObject(mmkv.decodeString(UserInfoUtil.KEY_USER_INFO, null), LoginVo.class);
    }

    public void saveUserInfo(LoginVo loginVo) {
        mmkv.encode(UserInfoUtil.KEY_USER_INFO, JSON.toJSONString(loginVo));
    }

    public void clearUserInfo() {
        // Clears the stored user, token and photo, then empties the token the api carries.
        // KEY_IS_LOGIN and the settings map survive, so getCurrentLoginSetting still finds the
        // last user, now marked logged out.
        UserInfoUtil.clearUserInfo(mmkv);
        api.setAuth("");
    }

    public String getUserPhoto() {
        // Returns an empty string, not null, when no photo path has been stored.
        return mmkv.decodeString(UserInfoUtil.KEY_USER_PHOTO, "");
    }

    public void setUserPhoto(String photoPath) {
        mmkv.encode(UserInfoUtil.KEY_USER_PHOTO, photoPath);
    }

    public LoginSettingVo getLoginSetting(String loginId) {
        return UserInfoUtil.getLoginSettings(mmkv).get(loginId);
    }

    public LoginSettingVo getCurrentLoginSetting() {
        // Looks up the loginId that saveLoginSetting stored last, and gives null if no setting is
        // kept under it.
        return getLoginSetting(mmkv.decodeString(UserInfoUtil.KEY_IS_LOGIN, ""));
    }

    /**
     * Keeps the setting under its loginId and makes that user the current one.
     */
    public void saveLoginSetting(LoginSettingVo loginSettingVo) {
        // Read-modify-write of the whole map. Saving again with the same loginId replaces the
        // earlier entry, and the current-user key is written last.
        HashMap<String, LoginSettingVo> settings = UserInfoUtil.getLoginSettings(mmkv);
        settings.put(loginSettingVo.getLoginId(), loginSettingVo);
        mmkv.encode(UserInfoUtil.KEY_LOGIN_SETTING, JSON.toJSONString(settings));
        mmkv.encode(UserInfoUtil.KEY_IS_LOGIN, loginSettingVo.getLoginId());
    }

    public boolean isLoginRigAgreement() {
        return mmkv.decodeBool(KEY_LOGIN_RIG_AGREEMENT, false);
    }

    public void setLoginRigAgreement() {
        mmkv.encode(KEY_LOGIN_RIG_AGREEMENT, true);
    }

    public void setToPermission(boolean toPermission) {
        mmkv.encode(KEY_TO_PERMISSION, toPermission);
    }

    public void setToPwdDialog(boolean toPwdDialog) {
        mmkv.encode(KEY_TO_PWD_DIALOG, toPwdDialog);
    }

    /**
     * The home groups last loaded, with the applets' visibility chosen in applet management.
     */
    public List<HomeVo> getHomeData() {
        // SupportNonPublicField lets the parser also assign HomeVo's non-public fields, not only
        // those reachable through public setters. An absent key yields an empty list.
        return JSON.parseObject(mmkv.decodeString(KEY_HOME_DATA, "[]"), new TypeReference<List<HomeVo>>() {
        }, Feature.SupportNonPublicField);
    }

    public void saveHomeData(List<HomeVo> homeData) {
        // Overwrites the whole stored list, so a caller changing one applet's visibility must pass
        // the full list back.
        mmkv.encode(KEY_HOME_DATA, JSON.toJSONString(homeData));
    }

    public SearchCompanyVo getCompany() {
        // Returns null when no company has been stored yet.
        return JSON.parseObject(mmkv.decodeString(KEY_COMPANY, null), SearchCompanyVo.class);
    }

    public void setCompany(SearchCompanyVo company) {
        mmkv.encode(KEY_COMPANY, JSON.toJSONString(company));
    }

    @Override
    public String getAuth() {
        // Returns an empty string, not null, when no token is stored. The constructor passes this
        // value to the api at startup.
        return mmkv.decodeString(UserInfoUtil.KEY_AUTH, "");
    }

    @Override
    public void setAuth(String auth) {
        // Stores the token first, then updates the live api, so both the current api and the next
        // run's constructor use it.
        mmkv.encode(UserInfoUtil.KEY_AUTH, auth);
        api.setAuth(auth);
    }

    @Override
    public void print(String content) {
        // Goes straight to the wrapped api; nothing is persisted.
        api.print(content);
    }

    @Override
    public Observable<EasyInfo.EasyResp<JSONObject>> abcdef(String ab, String cd) {
        // From here on, each PortalApi request is delegated as is. Arguments pass straight
        // through, the Observable comes from the wrapped api, and no response is cached in MMKV,
        // so callers must save what they need themselves.
        return api.abcdef(ab, cd);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> addCollectUser(String userSid, String collectUserSid) {
        return api.addCollectUser(userSid, collectUserSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> allRead(String userId) {
        return api.allRead(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PermissionVo>>> appletPermissions(String appCode) {
        return api.appletPermissions(appCode);
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> bannerPath() {
        return api.bannerPath();
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> bindDevice(String deviceId, String equipmentName, String userSid, String userNameCn, String loginId, String equipmentSysVersion) {
        return api.bindDevice(deviceId, equipmentName, userSid, userNameCn, loginId, equipmentSysVersion);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> changePwd(String userId, String passwordNew, String passwordOld) {
        return api.changePwd(userId, passwordNew, passwordOld);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> deviceIdBinDing(String userId, String deviceId) {
        return api.deviceIdBinDing(userId, deviceId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<MineVo>> getBindState(String userId) {
        return api.getBindState(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>> getCollectUserList(String userSid) {
        return api.getCollectUserList(userSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<MsgPageDataVo>> getGroupDetailMsgList(int page, int limit, String msgGroupSid, String pushMsgSid, String pushContent, int readFlag, String userId) {
        return api.getGroupDetailMsgList(page, limit, msgGroupSid, pushMsgSid, pushContent, readFlag, userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushGroupMsgVo>>> getMsgList(String userId) {
        return api.getMsgList(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushMsgListItemVoNew>>> getMsgListNew(String userId) {
        return api.getMsgListNew(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getMyDept(String orgId) {
        return api.getMyDept(orgId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getOrgFramework(String sid) {
        return api.getOrgFramework(sid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey() {
        return api.getPublicKey();
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<AppUnreadVo>>> getToDoCount(String userId) {
        return api.getToDoCount(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushGroupItemDetailVo>>> getTodoGroupMsgList(String msgGroupSid) {
        return api.getTodoGroupMsgList(msgGroupSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<VersionVo>> getUpdateInfo(String userId) {
        return api.getUpdateInfo(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<HomeVo>>> homeContent(String userId) {
        // Fetched groups are not merged with getHomeData here; callers choose what to pass to
        // saveHomeData.
        return api.homeContent(userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<LoginVo>> login(String username, String password, String captcha) {
        // Only returns the LoginVo. Persisting the session takes separate calls to saveUserInfo,
        // saveLoginSetting and setAuth.
        return api.login(username, password, captcha);
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> photoPath() {
        return api.photoPath();
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> regLogistics(String loginId) {
        return api.regLogistics(loginId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> register(String name, String sid, String phone, String nickName, String orgSid, String sex, int type) {
        return api.register(name, sid, phone, nickName, orgSid, sex, type);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> removeCollectUser(String userSid, String collectUserSid) {
        return api.removeCollectUser(userSid, collectUserSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<HomeWgtVo>>> searchApp(String appName) {
        return api.searchApp(appName);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchCompany(String name) {
        return api.searchCompany(name);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchOutCompany(String name) {
        return api.searchOutCompany(name);
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> searchPerson(String name) {
        return api.searchPerson(name);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> sendMsg(String phone) {
        return api.sendMsg(phone);
    }

    @Override
    public Observable<EasyInfo.EasyResp<MsgDetailVo>> setMsgPushState(String msgSid) {
        return api.setMsgPushState(msgSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> setPermission(String permissions) {
        return api.setPermission(permissions);
    }

    /**
     * The two setPushState overloads reach different api methods by argument type. A Long gets
     * EasyInfo.Resp, and a String gets EasyResp<Void>. A bare null argument would be ambiguous at
     * compile time.
     */
    @Override
    public Observable<EasyInfo.Resp> setPushState(Long msgGroupSid) {
        return api.setPushState(msgGroupSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> setPushState(String msgGroupSid) {
        return api.setPushState(msgGroupSid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> unbindDevice(String deviceId, String appName, String userId, String mobileBrand, String equipmentSysVersion, String appVersion) {
        return api.unbindDevice(deviceId, appName, userId, mobileBrand, equipmentSysVersion, appVersion);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> unregister(String sid) {
        return api.unregister(sid);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> upAppLog(String operateType, String eqpId, String userId) {
        return api.upAppLog(operateType, eqpId, userId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> upAppletLog(String resId, String eqpId, String userId, String appId) {
        return api.upAppletLog(resId, eqpId, userId, appId);
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> uploadPhoto(String path, String fileKey) {
        // Returns the server's String answer. Nothing here calls setUserPhoto, so the caller must
        // store any new path.
        return api.uploadPhoto(path, fileKey);
    }
}
