/*
 * Reacts when the view model reports that an applet's permissions are loaded, and either opens
 * that mini-program or downloads it first. It resets the flag so each load is handled once. It
 * builds the open configuration from the login data, the permissions, the server host and an
 * optional redirect path. An installed copy whose version name matches the grid entry is opened at
 * once. Otherwise the old copy is deleted and a new archive is downloaded, with
 * DownloadProgressListener drawing progress on the adapter and DownloadCallback continuing the
 * install.
 */
package com.tordaTra.portal.ui.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.androidnetworking.common.Priority;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.bean.vo.LoginVo;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.File;
import java.lang.ref.SoftReference;

import org.json.JSONObject;

import androidx.lifecycle.Observer;

import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.ApiConstants;
import unnamed.CommonUtils;
import unnamed.HomeAdapter;
import com.androidnetworking.AndroidNetworking;
import unnamed.HomeDataUtils;

public class ProgressLaunchObserver implements Observer<Boolean> {

    public final HomeFragment homeFragment;
    public final HomeAdapter adapter;

    public ProgressLaunchObserver(HomeFragment homeFragment, HomeAdapter adapter) {
        this.homeFragment = homeFragment;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        if (aBoolean) {
            // The flag goes back to false first, so that the next permission load causes a new
            // change.
            homeFragment.viewModel.permissionsLoaded.setValue(false);
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            LoginVo loginVo = homeFragment.viewModel.getLoginData();
            try {
                String appId = homeFragment.viewModel.currentWgt.getAppletId();
                if (TextUtils.isEmpty(appId)) {
                    ToastUtils.showShort("appId为空");
                    return;
                }
                loginVo.setPermissions(homeFragment.viewModel.permissions);
                String baserUrl = homeFragment.viewModel.getModel().getCurrServer();
                // One trailing slash is removed, so "server/" is passed as "server".
                if (baserUrl.endsWith("/")) {
                    baserUrl = baserUrl.substring(0, baserUrl.length() - 1);
                }
                loginVo.setHost(baserUrl);
                String jsonStr = JSON.toJSONString(loginVo);
                JSONObject jsonObject = new JSONObject();
                JSONObject jo = new JSONObject(jsonStr);
                jsonObject.put("data", jo);
                configuration.arguments = jsonObject;
                // A redirect set from a push message is used for this one launch and then cleared.
                if (!TextUtils.isEmpty(homeFragment.appletPath)) {
                    configuration.redirectPath = homeFragment.appletPath;
                    homeFragment.appletPath = null;
                }
                JSONObject metaData = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
                String wgtVersion = homeFragment.viewModel.currentWgt.getAppletVersion();
                boolean needDownload = false;
                // A download is needed when the app is missing or has no version info, or when the
                // grid's version differs from the installed "name". An empty grid version skips
                // the version comparison, so an installed copy is then opened as it is.
                if (!DCUniMPSDK.getInstance().isExistsApp(appId) || metaData == null) {
                    needDownload = true;
                } else {
                    if (!TextUtils.isEmpty(wgtVersion)) {
                        String version = metaData.optString("name");
                        if (!wgtVersion.equals(version)) {
                            needDownload = true;
                        }
                    }
                }
                if (!needDownload) {
                    homeFragment.iUniMP = new SoftReference<>(DCUniMPSDK.getInstance().openUniMP(homeFragment.getContext(), appId, configuration));
                } else {
                    // The installed copy is deleted before the new one is downloaded.
                    File baseApp = new File(DCUniMPSDK.getInstance().getAppBasePath(homeFragment.getContext()), appId);
                    CommonUtils.deleteFile(baseApp);
                    File parent = new File(homeFragment.getContext().getExternalCacheDir(), "uniApplet");
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    String path = homeFragment.viewModel.currentWgt.getFilePath();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // One is added to the list index because adapter position 0 is the header row.
                    // The progress callbacks use this position.
                    adapter.setPosition(adapter.items.indexOf(homeFragment.viewModel.currentWgt) + 1);
                    adapter.setNeedUpdate(true);
                    // The extension is taken from the last dot of the remote path, so
                    // "/files/app.wgt" is saved as appId + ".wgt" under the external cache
                    // "uniApplet" folder.
                    String extension = path.substring(path.lastIndexOf("."));
                    String fileName = appId + extension;
                    File file = new File(parent, appId + extension);
                    path = ApiConstants.BASE_URL + path;
                    Logger.e(path);
                    Logger.e(parent.getPath());
                    Logger.e(fileName);
                    // The download is tagged with the app id and saved to the same folder and name
                    // that file points to, so DownloadCallback can release and then delete it.
                    AndroidNetworking.download(path, parent.getPath(), fileName)
                            .setTag(appId)
                            .setPriority(Priority.MEDIUM)
                            .setPercentageThresholdForCancelling(50).build()
                            .setDownloadProgressListener(new DownloadProgressListener(this))
                            .startDownload(new DownloadCallback(this, file, appId, configuration));
                }

            } catch (Exception e) {
                // Any exception here ends the attempt after printing its stack trace, and nothing
                // is shown to the user.
                e.printStackTrace();
            }

        }
    }

}
