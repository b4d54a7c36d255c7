/*
 * Declares the portal's HTTP calls as a Retrofit interface, each returning an RxJava Observable of
 * EasyInfo.EasyResp that wraps the typed result. Three calls have their own paths: a JSONObject
 * body, a loose map body and a multipart upload. Every other call posts its request object to the
 * one GATEWAY path, so those methods differ only in their body type and in the response type the
 * converter parses into. RetrofitClient.createService builds the implementation. With the RxJava 3
 * adapter's create(), nothing is sent until subscription, and the call runs on the subscribing
 * thread unless the caller adds subscribeOn.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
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

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * HTTP calls of the portal server. Envelope calls all go to the gateway, which dispatches on the
 * envelope's apiId or url.
 */
public interface PortalService {
    /**
     * A relative path with no leading slash; RetrofitClient resolves it against a placeholder base
     * and then rewrites it to the selected server.
     */
    String GATEWAY = "portal/gateway";

    /**
     * Posts a fastjson JSONObject as the body and expects a JSONObject as the result data.
     */
    @POST("portal/abcdef")
    Observable<EasyInfo.EasyResp<JSONObject>> abcdef(@Body JSONObject body);

    /**
     * The body is a free-form map, sent to its own path rather than through the gateway envelope.
     */
    @POST("portal/register")
    Observable<EasyInfo.EasyResp<Void>> register(@Body Map<String, Object> body);

    @Multipart
    @POST("portal/upload")
    Observable<EasyInfo.EasyResp<String>> uploadPhoto(@Part MultipartBody.Part file, @Part("request") RequestBody request);

    /**
     * The only gateway call that posts a VivhArrRequest; all the others post a VivhRequest.
     */
    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> unregister(@Body VivhArrRequest request);

    /**
     * Void marks calls whose result data is not parsed into any value.
     */
    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> addCollectUser(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> allRead(@Body VivhRequest request);

    /**
     * The generic type inside EasyResp tells the Gson converter what to parse the data into; for
     * example List<PermissionVo> makes a list here.
     */
    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<PermissionVo>>> appletPermissions(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<String>> bannerPath(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> bindDevice(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> changePwd(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> deviceIdBinDing(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<MineVo>> getBindState(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<DeptUserOrgVo.UserVo>>> getCollectUserList(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<MsgPageDataVo>> getGroupDetailMsgList(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<PushGroupMsgVo>>> getMsgList(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<PushMsgListItemVoNew>>> getMsgListNew(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getMyDept(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> getOrgFramework(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<EncryptVo>> getPublicKey(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<AppUnreadVo>>> getToDoCount(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<PushGroupItemDetailVo>>> getTodoGroupMsgList(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<VersionVo>> getUpdateInfo(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<HomeVo>>> homeContent(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<LoginVo>> doLogin(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<String>> photo(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> regLogistics(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> removeCollectUser(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<HomeWgtVo>>> searchApp(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<List<SearchCompanyVo>>> searchCompany(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<DeptUserOrgVo>> searchPerson(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> sendMsg(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<MsgDetailVo>> setMsgPushState(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> setPermission(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> setPushState(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> unbindDevice(@Body VivhRequest request);

    @POST(GATEWAY)
    Observable<EasyInfo.EasyResp<Void>> upLog(@Body VivhRequest request);
}
