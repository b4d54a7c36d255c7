/*
 * Builds request envelopes for a portal backend and hands them to a PortalService, which returns
 * RxJava Observables of EasyResp results. Most methods fill a HashMap body and wrap it with a
 * helper. getVivhRequest addresses the request by API id and attaches the apiHeaders list, while
 * getUrlVivhRequest addresses it by a full URL under ApiConstants.BASE_URL and attaches the
 * headers map. The Arr variants wrap the body in a one-element JSON array. setAuth fills both
 * header collections, so requests built before it runs carry no Authorization entry. One shared
 * instance lives in a static volatile field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.tordaTra.portal.PrintActivity;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.http.EasyInfo;
import com.tordaTra.portal.bean.http.VivhArrRequest;
import com.tordaTra.portal.bean.http.VivhRequest;
import com.tordaTra.portal.bean.vo.AppUnreadVo;
import com.tordaTra.portal.bean.vo.DeptUserOrgVo;
import com.tordaTra.portal.bean.vo.EncryptVo;
import com.tordaTra.portal.bean.vo.HomeVo;
import com.tordaTra.portal.bean.vo.HomeWgtVo;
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

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PortalApiClient implements PortalApi {

    /**
     * Volatile so that in the double-checked locking below, another thread never sees a
     * half-constructed client.
     */
    public volatile static PortalApiClient instance = null;
    public PortalService service;
    /**
     * Holds entries of the form {headerKey, value} and is used by API-id envelopes and by the
     * array envelopes. It stays null until setAuth is first called.
     */
    public ArrayList<Map<String, Object>> apiHeaders;
    /**
     * Maps header names to values, used by URL-addressed envelopes. It stays null until setAuth is
     * first called.
     */
    public Map<String, Object> headers;
    public String auth;

    private PortalApiClient(PortalService service) {
        this.service = service;
    }

    /**
     * The service argument only matters on first creation. Later calls return the existing
     * instance and ignore the argument.
     */
    public static PortalApiClient getInstance(PortalService service) {
        if (instance == null) {
            synchronized (PortalApiClient.class) {
                if (instance == null) {
                    instance = new PortalApiClient(service);
                }
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance call builds a new client around whatever service it is
     * given.
     */
    public static void destroyInstance() {
        PortalApiClient.instance = null;
    }

    /**
     * Replaces the instance unconditionally and without the lock. The new client has no auth or
     * headers until setAuth is called on it.
     */
    public static PortalApiClient resetInstance(PortalService service) {
        instance = new PortalApiClient(service);
        return instance;
    }

    @Override
    public Observable<EasyInfo.EasyResp<JSONObject>> abcdef(String ab, String cd) {
        // The raw JSONObject goes straight to the service with no envelope, so it carries no API
        // id, app code or auth headers.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ab", ab);
        jsonObject.put("cd", cd);
        return service.abcdef(
                jsonObject
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> addCollectUser(String userSid, String collectUserSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("userSid", userSid);
        body.put("collectUserSid", collectUserSid);
        body.put("appId", "YOUR_APP_ID");
        return service.addCollectUser(
                getVivhRequest(body, "app.contract.collect.add")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> allRead(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("appId", "YOUR_APP_ID");
        return service.allRead(
                getVivhRequest(body, "ms.push.history.markAllRead")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PermissionVo>>> appletPermissions(String appCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", appCode);
        // genEasyMap nests the body, so the envelope body becomes {"data": {"param_0": {"appCode":
        // ...}}}.
        VivhRequest vivhRequest = getVivhRequest(genEasyMap(body), "msMgt.applet.permissions");
        return service.appletPermissions(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> bannerPath() {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", "YOUR_APP_ID");
        // Because this request is URL-addressed, it carries the plain headers map rather than the
        // apiHeaders list.
        VivhRequest vivhRequest = getUrlVivhRequest(body, ApiConstants.BASE_URL + "ms/app/bannerPath");
        return service.bannerPath(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> bindDevice(
            String deviceId, String equipmentName,
            String userSid, String userNameCn,
            String loginId, String equipmentSysVersion
    ) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceId", deviceId);
        body.put("equipmentName", equipmentName);
        // The app name and the ANDROID platform are fixed here, so callers cannot change them.
        body.put("appName", "示例门户");
        body.put("userSid", userSid);
        body.put("userNameCn", userNameCn);
        body.put("loginId", loginId);
        body.put("appId", "YOUR_APP_ID");
        body.put("sysPlatform", "ANDROID");
        body.put("equipmentSysVersion", equipmentSysVersion);
        return service.bindDevice(
                getVivhRequest(body, "app.mine.device.bind")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> changePwd(
            String userId, String passwordNew,
            String passwordOld
    ) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("passwordNew", passwordNew);
        body.put("passwordOld", passwordOld);
        return service.changePwd(
                getVivhRequest(body, "app.user.changePwd")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> deviceIdBinDing(String userId, String deviceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "YOUR_APP_ID");
        body.put("userId", userId);
        body.put("deviceId", deviceId);
        return service.deviceIdBinDing(
                getVivhRequest(body, "ms.portalGroup.binding")
        );
    }

    @Override
    public String getAuth() {
        return auth;
    }

    @Override
    public Observable<EasyInfo.EasyResp<MineVo>> getBindState(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("appId", "YOUR_APP_ID");
        return service.getBindState(
                getVivhRequest(body, "app.mine.bind.state")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>> getCollectUserList(String userSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("userSid", userSid);
        body.put("appId", "YOUR_APP_ID");
        return service.getCollectUserList(
                getVivhRequest(body, "app.contract.collect.list")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<MsgPageDataVo>> getGroupDetailMsgList(
            int page, int limit, String msgGroupSid,
            String pushMsgSid, String pushContent, int readFlag,
            String userId
    ) {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("limit", limit);
        body.put("appCode", "YOUR_APP_ID");
        body.put("userId", userId);
        // The read filter is sent only when readFlag is 0, as the string "0". For example,
        // readFlag = 1 leaves the key out entirely, so the server gets no read filter.
        if (readFlag == 0) {
            body.put("readFlag", readFlag + "");
        }
        // pushContent and pushMsgSid are added only when they are non-empty. msgGroupSid is always
        // put, even when it is null.
        if (!TextUtils.isEmpty(pushContent)) {
            body.put("pushContent", pushContent);
        }
        body.put("msgGroupSid", msgGroupSid);
        if (!TextUtils.isEmpty(pushMsgSid)) {
            body.put("pushMsgSid", pushMsgSid);
        }
        return service.getGroupDetailMsgList(
                getVivhRequest(body, "app.msg.list")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushGroupMsgVo>>> getMsgList(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", "YOUR_APP_ID");
        body.put("userId", userId);
        return service.getMsgList(
                getVivhRequest(body, "app.msg.group.list")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushMsgListItemVoNew>>> getMsgListNew(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", "YOUR_APP_ID");
        body.put("userId", userId);
        return service.getMsgListNew(
                getVivhRequest(body, "ms.pushmsg.getMsgGroupLs")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getMyDept(String orgId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgId", orgId);
        return service.getMyDept(
                getVivhRequest(body, "app.contract.mydept")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getOrgFramework(String sid) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgSid", sid);
        VivhRequest vivhRequest = getUrlVivhRequest(body, ApiConstants.BASE_URL + "msMgt/addressBook/addressBookData");
        return service.getOrgFramework(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey() {
        // The path-like string is passed as the API id through getVivhRequest, not as a URL, and
        // the body is empty.
        VivhRequest vivhRequest = getVivhRequest(new HashMap<>(), "/madp-app/encrypt/rsaEncryption/getPublicKey");
        return service.getPublicKey(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<AppUnreadVo>>> getToDoCount(String userId) {
        // The body is sent empty, and the userId argument is not placed in it.
        HashMap<String, Object> body = new HashMap<>();
        return service.getToDoCount(
                getVivhRequest(body, "ac_approval_getPermissionAppletTodoCount")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<PushGroupItemDetailVo>>> getTodoGroupMsgList(String msgGroupSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("msgGroupSid", msgGroupSid);
        return service.getTodoGroupMsgList(
                getVivhRequest(body, "ms.pushmsg.getPushInvokeLs")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<VersionVo>> getUpdateInfo(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("appId", "YOUR_APP_ID");
        body.put("osType", "Android");
        return service.getUpdateInfo(
                getVivhRequest(body, "app.version.update")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<HomeVo>>> homeContent(String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "YOUR_APP_ID");
        body.put("OSType", "ANDROID");
        body.put("userId", userId);
        VivhRequest vivhRequest = getUrlVivhRequest(body, ApiConstants.BASE_URL + "ms/workstand/init");
        return service.homeContent(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<LoginVo>> login(String username, String password, String captcha) {
        // The envelope is built by hand here. It is URL-addressed but gets neither the headers map
        // nor an envelope appCode; appCode travels only inside the body.
        VivhRequest vivhRequest = new VivhRequest();
        vivhRequest.setUrl(ApiConstants.BASE_URL + "ms/login/login");
        JSONObject body = new JSONObject();
        body.put("password", password);
        body.put("username", username);
        body.put("appCode", "YOUR_APP_ID");
        // The push SDK client id for the application is sent as the uuid field.
        body.put("uuid", PushManager.getInstance().getClientid(ViVhApplication.getApp()));
        vivhRequest.setBody(body);
        return service.doLogin(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> photoPath() {
        VivhRequest vivhRequest = getUrlVivhRequest(new HashMap<>(), ApiConstants.BASE_URL + "ms/user/photo");
        return service.photo(vivhRequest);
    }

    @Override
    public void print(String content) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws when startActivity is called.
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, PrintActivity.class);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> regLogistics(String loginId) {
        Map<String, Object> body = new HashMap<>();
        body.put("loginId", loginId);
        return service.regLogistics(
                getVivhRequest(body, "dg-lms-app.lms-bd-driver.reg")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> register(String name, String sid, String phone, String nickName, String orgSid, String sex, int type) {
        // The plain map is passed directly to the service with no envelope, so no API id or auth
        // headers are attached. sex is included only when non-empty, and the int type is sent as
        // confirmFlag.
        Map<String, Object> body = new HashMap<>();
        body.put("userNameCn", name);
        body.put("identityId", sid);
        body.put("mobilePhone", phone);
        body.put("orgSid", orgSid);
        body.put("confirmFlag", type);
        if (!TextUtils.isEmpty(sex)) {
            body.put("sex", sex);
        }
        return service.register(
                body
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> removeCollectUser(String userSid, String collectUserSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("userSid", userSid);
        body.put("collectUserSid", collectUserSid);
        body.put("appId", "YOUR_APP_ID");
        return service.removeCollectUser(getVivhRequest(body, "app.contract.collect.remove"));
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<HomeWgtVo>>> searchApp(String appName) {
        Map<String, Object> body = new HashMap<>();
        body.put("appletNameConditionLike", appName);
        body.put("appId", "YOUR_APP_ID");
        return service.searchApp(getVivhRequest(body, "app.applet.search"));
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchCompany(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("tenantName", name);
        // The envelope is built by hand with only an API id and a JSONObject body, so it has no
        // apiHeaders and no appCode, unlike getVivhRequest.
        VivhRequest vivhRequest = new VivhRequest();
        vivhRequest.setApiId("app.company.search");
        vivhRequest.setBody(new JSONObject(body));
        return service.searchCompany(vivhRequest);
    }

    @Override
    public Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchOutCompany(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("orgShortNameConditionLike", name);
        // This reuses the service's searchCompany call but with a different API id. Because it
        // goes through getVivhRequest, it does carry auth headers.
        body.put("relatedParties", "1");
        return service.searchCompany(
                getVivhRequest(body, "madpApp.ms.org.findOrg")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<DeptUserOrgVo>> searchPerson(String name) {
        Map<String, Object> body = new HashMap<>();
        body.put("params", name);
        return service.searchPerson(
                getVivhRequest(body, "app.contract.search")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> sendMsg(String phone) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        VivhRequest vivhRequest = getVivhRequest(body, "/madp-app/ms/msg/sendMsg");
        return service.sendMsg(vivhRequest);
    }

    @Override
    public void setAuth(String auth) {
        // The existing collections are cleared and reused rather than replaced, so both header
        // holders are always non-null after the first call.
        this.auth = auth;

        if (apiHeaders == null) {
            apiHeaders = new ArrayList<>();
        } else {
            apiHeaders.clear();
        }

        if (headers == null) {
            headers = new HashMap<>();
        } else {
            headers.clear();
        }
        // Returning after the clear means a null or empty token removes any earlier Authorization
        // entry. getVivhRequest then skips the header list because it is empty. For example,
        // setAuth("tok") yields apiHeaders = [{headerKey: Authorization, value: tok}] and headers
        // = {Authorization: tok}.
        if (TextUtils.isEmpty(auth)) {
            return;
        }
        Map<String, Object> item = new HashMap<>();
        item.put("headerKey", "Authorization");
        item.put("value", auth);
        apiHeaders.add(item);
        headers.put("Authorization", auth);
    }

    @Override
    public Observable<EasyInfo.EasyResp<MsgDetailVo>> setMsgPushState(String msgSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", "YOUR_APP_ID");
        body.put("msgSid", msgSid);
        // status is stored as an Integer, not a string, unlike the string flags used elsewhere.
        body.put("status", 4);
        return service.setMsgPushState(
                getVivhRequest(body, "madpApp.ms.push.updateReadFlag")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> setPermission(String permissions) {
        Map<String, Object> body = new HashMap<>();
        body.put("permissions", permissions);
        return service.setPermission(
                getVivhRequest(body, "madppApp.ms.user.setOutUserPermissions")
        );
    }

    @Override
    public Observable<EasyInfo.Resp> setPushState(Long msgGroupSid) {
        return null;
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> setPushState(String msgGroupSid) {
        Map<String, Object> body = new HashMap<>();
        body.put("appCode", "YOUR_APP_ID");
        body.put("msgGroupSid", msgGroupSid);
        body.put("status", 4);
        return service.setPushState(
                getVivhRequest(body, "ms.push.history.saveHistory")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> unbindDevice(
            String deviceId, String appName,
            String userId, String mobileBrand,
            String equipmentSysVersion, String appVersion
    ) {
        Map<String, Object> body = new HashMap<>();
        // Only deviceId and userId are placed in the body.
        body.put("deviceId", deviceId);
        body.put("userId", userId);
        return service.unbindDevice(
                getVivhRequest(body, "app.mine.device.unbind")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> unregister(String sid) {
        Map<String, Object> body = new HashMap<>();
        body.put("sid", sid);
        // validFlag is the string "0". getUrlVivhArrRequest sends the body as a one-element array
        // to the URL and attaches the apiHeaders list.
        body.put("validFlag", "0");
        VivhArrRequest vivhRequest = getUrlVivhArrRequest(body, ApiConstants.BASE_URL + "ac/user/lockUser");
        return service.unregister(
                vivhRequest
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> upAppLog(String operateType, String eqpId, String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("eqpId", eqpId);
        body.put("userId", userId);
        body.put("operateType", operateType);
        body.put("appId", "YOUR_APP_ID");
        // Here resId is the same app placeholder as appId. upAppletLog below takes both from the
        // caller instead.
        body.put("resId", "YOUR_APP_ID");
        // The client IP is read from NetworkUtils each time a log request is built.
        String IPdress = NetworkUtils.getLocalIpAddress();
        body.put("clientIp", IPdress);
        return service.upLog(
                getVivhRequest(body, "msMgt.appOperateLog.add")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<Void>> upAppletLog(String resId, String eqpId, String userId, String appId) {
        Map<String, Object> body = new HashMap<>();
        body.put("eqpId", eqpId);
        body.put("userId", userId);
        body.put("resId", resId);
        body.put("appId", appId);
        // The operate type is fixed to "open" for applet logs, and both log kinds go through
        // service.upLog with different API ids.
        body.put("operateType", "open");
        String IPdress = NetworkUtils.getLocalIpAddress();
        body.put("clientIp", IPdress);
        return service.upLog(
                getVivhRequest(body, "msMgt.appletOperateLog.add")
        );
    }

    @Override
    public Observable<EasyInfo.EasyResp<String>> uploadPhoto(String path, String fileKey) {
        File file = new File(path);
        String url = ApiConstants.BASE_URL + "ms/user/uploadPhoto";
        return service.uploadPhoto(
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)),
                RequestBody.create(JSON.toJSONString(getUrlVivhRequest(new HashMap<>(), url)), MediaType.parse("text/plain"))
        );
    }

    private VivhRequest getVivhRequest(Map<String, Object> body, String api) {
        VivhRequest vivhRequest = new VivhRequest();
        vivhRequest.setBody(body);
        // The header list is attached only when it is non-empty. Before setAuth, or after an empty
        // token, the field is left unset rather than set to null or an empty list.
        if (apiHeaders != null && !apiHeaders.isEmpty()) {
            vivhRequest.setApiHeader(apiHeaders);
        }
        vivhRequest.setApiId(api);
        // Every API-id envelope built here gets the app code, which the hand-built envelopes in
        // login and searchCompany skip.
        vivhRequest.setAppCode("YOUR_APP_ID");
        return vivhRequest;
    }

    private VivhArrRequest getVivhArrRequest(Map<String, Object> body, String api) {
        VivhArrRequest vivhArrRequest = new VivhArrRequest();
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(body);
        vivhArrRequest.setBody(jsonArray);
        // The list is attached even when it is null or empty, unlike getVivhRequest. No appCode is
        // set on array envelopes.
        vivhArrRequest.setApiHeader(apiHeaders);
        vivhArrRequest.setApiId(api);
        return vivhArrRequest;
    }

    private VivhRequest getUrlVivhRequest(Map<String, Object> body, String url) {
        VivhRequest vivhRequest = new VivhRequest();
        vivhRequest.setBody(body);
        // The headers map is attached unconditionally, so it is null if setAuth has never run.
        vivhRequest.setHeaders(headers);
        vivhRequest.setUrl(url);
        vivhRequest.setAppCode("YOUR_APP_ID");
        return vivhRequest;
    }

    // Wraps the body as {"data": {"param_0": body}}
    private Map<String, Object> genEasyMap(Map<String, Object> body) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        // The caller's map itself is stored under param_0, so later changes to it would show up in
        // the nested structure.
        data.put("param_0", body);
        params.put("data", data);
        return params;
    }

    private VivhArrRequest getUrlVivhArrRequest(Map<String, Object> body, String url) {
        // Addressed by URL, yet it carries the apiHeaders list rather than the headers map used by
        // getUrlVivhRequest.
        VivhArrRequest vivhArrRequest = new VivhArrRequest();
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(body);
        vivhArrRequest.setBody(jsonArray);
        vivhArrRequest.setApiHeader(apiHeaders);
        vivhArrRequest.setUrl(url);
        return vivhArrRequest;
    }

}
