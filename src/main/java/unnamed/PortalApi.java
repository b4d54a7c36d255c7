/*
 * Declares the portal calls as RxJava Observables, each emitting an EasyInfo.EasyResp whose type
 * parameter is the payload, with Void where a call returns none. Besides the calls, it exposes the
 * authorization value through getAuth and setAuth, plus a print method. The implementation decides
 * how each call is sent.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tordaTra.portal.bean.http.EasyInfo;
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

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Calls of the portal server (PortalApiClient) and the token they carry.
 */
public interface PortalApi {
    /**
     * The payload is an untyped fastjson JSONObject, so callers read its fields by key rather than
     * through a bean.
     */
    Observable<EasyInfo.EasyResp<JSONObject>> abcdef(String ab, String cd);

    /**
     * addCollectUser and removeCollectUser take the same two ids in the same order: userSid first,
     * then collectUserSid.
     */
    Observable<EasyInfo.EasyResp<Void>> addCollectUser(String userSid, String collectUserSid);

    Observable<EasyInfo.EasyResp<Void>> allRead(String userId);

    Observable<EasyInfo.EasyResp<List<PermissionVo>>> appletPermissions(String appCode);

    Observable<EasyInfo.EasyResp<String>> bannerPath();

    /**
     * All six parameters are strings, so swapped arguments still compile. Callers must keep the
     * declared order.
     */
    Observable<EasyInfo.EasyResp<Void>> bindDevice(String deviceId, String equipmentName, String userSid, String userNameCn, String loginId, String equipmentSysVersion);

    Observable<EasyInfo.EasyResp<Void>> changePwd(String userId, String passwordNew, String passwordOld);

    Observable<EasyInfo.EasyResp<Void>> deviceIdBinDing(String userId, String deviceId);

    String getAuth();

    Observable<EasyInfo.EasyResp<MineVo>> getBindState(String userId);

    Observable<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>> getCollectUserList(String userSid);

    /**
     * Paging uses a page number plus a page size in limit. readFlag is an int here, and the group,
     * message and content filters are passed together with the user id.
     */
    Observable<EasyInfo.EasyResp<MsgPageDataVo>> getGroupDetailMsgList(int page, int limit, String msgGroupSid, String pushMsgSid, String pushContent, int readFlag, String userId);

    /**
     * getMsgList and getMsgListNew take the same user id but return different item types, so their
     * results cannot be used in place of each other.
     */
    Observable<EasyInfo.EasyResp<List<PushGroupMsgVo>>> getMsgList(String userId);

    Observable<EasyInfo.EasyResp<List<PushMsgListItemVoNew>>> getMsgListNew(String userId);

    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getMyDept(String orgId);

    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getOrgFramework(String sid);

    Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey();

    Observable<EasyInfo.EasyResp<List<AppUnreadVo>>> getToDoCount(String userId);

    Observable<EasyInfo.EasyResp<List<PushGroupItemDetailVo>>> getTodoGroupMsgList(String msgGroupSid);

    Observable<EasyInfo.EasyResp<VersionVo>> getUpdateInfo(String userId);

    Observable<EasyInfo.EasyResp<List<HomeVo>>> homeContent(String userId);

    Observable<EasyInfo.EasyResp<LoginVo>> login(String username, String password, String captcha);

    Observable<EasyInfo.EasyResp<String>> photoPath();

    /**
     * print, getAuth and setAuth return no Observable, so whatever they do happens within the call
     * itself rather than on subscription.
     */
    void print(String content);

    Observable<EasyInfo.EasyResp<Void>> regLogistics(String loginId);

    /**
     * type is the only int among seven parameters. The six strings share one type, so their order
     * must match the declaration.
     */
    Observable<EasyInfo.EasyResp<Void>> register(String name, String sid, String phone, String nickName, String orgSid, String sex, int type);

    Observable<EasyInfo.EasyResp<Void>> removeCollectUser(String userSid, String collectUserSid);

    Observable<EasyInfo.EasyResp<List<HomeWgtVo>>> searchApp(String appName);

    /**
     * searchCompany and searchOutCompany share a signature and result type, so only the method
     * chosen separates the two searches.
     */
    Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchCompany(String name);

    Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchOutCompany(String name);

    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> searchPerson(String name);

    Observable<EasyInfo.EasyResp<Void>> sendMsg(String phone);

    void setAuth(String auth);

    /**
     * Unlike either setPushState, this call returns a MsgDetailVo as its payload.
     */
    Observable<EasyInfo.EasyResp<MsgDetailVo>> setMsgPushState(String msgSid);

    Observable<EasyInfo.EasyResp<Void>> setPermission(String permissions);

    /**
     * setPushState is overloaded, so the argument's static type picks the overload. A Long returns
     * the plain EasyInfo.Resp, and a String returns EasyResp<Void>. A bare null argument matches
     * both and does not compile.
     */
    Observable<EasyInfo.Resp> setPushState(Long msgGroupSid);

    Observable<EasyInfo.EasyResp<Void>> setPushState(String msgGroupSid);

    /**
     * Its parameters differ from bindDevice's, taking app name, mobile brand and app version in
     * another order, so the two argument lists are not interchangeable.
     */
    Observable<EasyInfo.EasyResp<Void>> unbindDevice(String deviceId, String appName, String userId, String mobileBrand, String equipmentSysVersion, String appVersion);

    Observable<EasyInfo.EasyResp<Void>> unregister(String sid);

    Observable<EasyInfo.EasyResp<Void>> upAppLog(String operateType, String eqpId, String userId);

    /**
     * upAppletLog adds resId and appId around the eqpId and userId pair used by upAppLog, and both
     * keep userId third.
     */
    Observable<EasyInfo.EasyResp<Void>> upAppletLog(String resId, String eqpId, String userId, String appId);

    Observable<EasyInfo.EasyResp<String>> uploadPhoto(String path, String fileKey);
}
