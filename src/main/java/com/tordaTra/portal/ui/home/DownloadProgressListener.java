/*
 * Turns byte counts from the download library into a percentage on the shared HomeAdapter and
 * redraws the row that is downloading.
 */
package com.tordaTra.portal.ui.home;

public class DownloadProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {

    public final ProgressLaunchObserver observer;

    public DownloadProgressListener(ProgressLaunchObserver progressLaunchObserver) {
        observer = progressLaunchObserver;
    }

    @Override
    public void onProgress(long current, long size) {
        if (observer.adapter != null) {
            // The multiplication is done on longs before the division, so 512 of 2048 bytes gives
            // 51200 / 2048 = 25.
            int percent = (int) (current * 100 / size);
            observer.adapter.setProgress(percent);
            observer.adapter.notifyItemChanged(observer.adapter.getPosition());
        }

    }
}
