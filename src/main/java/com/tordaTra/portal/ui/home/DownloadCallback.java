/*
 * Finishes one mini-program download started by ProgressLaunchObserver. On success it asks
 * DCUniMPSDK to unpack the downloaded archive into the run path, and ReleaseCallback then opens
 * the mini-program. On success and on failure alike, it clears the progress state on the shared
 * HomeAdapter so the grid row stops showing a download.
 */
package com.tordaTra.portal.ui.home;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.tordaTra.portal.R;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;

import com.androidnetworking.interfaces.DownloadListener;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class DownloadCallback implements DownloadListener {

    public final ProgressLaunchObserver observer;
    public final File file;
    public final String appletId;
    public final UniMPOpenConfiguration configuration;

    public DownloadCallback(ProgressLaunchObserver homeFragment, File file, String appId, UniMPOpenConfiguration configuration1) {
        this.observer = homeFragment;
        this.file = file;
        this.appletId = appId;
        this.configuration = configuration1;
    }

    @Override
    public void onDownloadComplete() {
        // If the fragment has lost its activity, it returns before the release and before the
        // adapter reset, so the row keeps its progress state.
        if (observer.homeFragment.getActivity() == null) {
            return;
        }
        Log.e("HomeFragment", "completed");
        UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
        uniMPReleaseConfiguration.wgtPath = file.getPath();
        // The row is reset right after the release is requested, without waiting for
        // ReleaseCallback, which opens the mini-program or shows the install failure.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(appletId, uniMPReleaseConfiguration, new ReleaseCallback(this));
        // The row index is read before it is set to -1, so notifyItemChanged redraws the row that
        // was downloading and not a nonexistent one.
        int pos = observer.adapter.getPosition();
        observer.adapter.setPosition(-1);
        observer.adapter.setNeedUpdate(false);
        observer.adapter.setProgress(0);
        observer.adapter.notifyItemChanged(pos);
    }

    @Override
    public void onError(ANError error) {
        // This uses the same reset as a successful download, so a failed download also stops
        // showing progress on its grid row.
        ToastUtils.showShort(R.string.download_fail);
        int pos = observer.adapter.getPosition();
        observer.adapter.setPosition(-1);
        observer.adapter.setNeedUpdate(false);
        observer.adapter.setProgress(0);
        observer.adapter.notifyItemChanged(pos);
    }


}
