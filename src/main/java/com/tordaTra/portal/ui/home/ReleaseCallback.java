/*
 * Handles the engine's result after a downloaded archive has been unpacked. A result code of 1
 * deletes the archive, shows the install success toast and opens the mini-program, storing it in
 * the fragment's iUniMP so later events can reach it. Any other code shows the install failure
 * toast. Both toasts are skipped if the fragment is no longer attached.
 */
package com.tordaTra.portal.ui.home;

import com.tordaTra.portal.R;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;

import java.lang.ref.SoftReference;

import me.goldze.mvvmhabit.utils.ToastUtils;


public class ReleaseCallback implements IUniMPReleaseCallBack {
    public final DownloadCallback downloadCallback;

    public ReleaseCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onCallBack(int i, Object o) {
        if (i == 1) {
            // 展示小程序
            try {
                // The archive is deleted before the attach check, so it is removed even when the
                // fragment has gone away.
                if (downloadCallback.file.exists()) {
                    downloadCallback.file.delete();
                }
                if (downloadCallback.observer.homeFragment.getActivity() == null || !downloadCallback.observer.homeFragment.isAdded()) {
                    return;
                }
                ToastUtils.showShort(R.string.install_success);
                downloadCallback.observer.homeFragment.iUniMP = new SoftReference<>(
                        DCUniMPSDK.getInstance().openUniMP(downloadCallback.observer.homeFragment.getContext(),
                                downloadCallback.appletId,
                                downloadCallback.configuration));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (downloadCallback.observer.homeFragment.getActivity() == null || !downloadCallback.observer.homeFragment.isAdded()) {
                return;
            }
            ToastUtils.showShort(R.string.install_fail);
        }
    }


}
