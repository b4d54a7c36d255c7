// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry): a download's outcome.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
