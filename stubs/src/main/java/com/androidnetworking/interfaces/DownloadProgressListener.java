// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry): bytes downloaded so far.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
