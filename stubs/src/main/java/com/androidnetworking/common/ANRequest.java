// Stand-in for Fast Android Networking (com.androidnetworking, not served by any registry): a file
// download. It runs over HTTP with OkHttp on its own thread; progress, completion and errors are
// delivered on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DownloadBuilder builder;
    private DownloadProgressListener progressListener;

    ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        // Each download gets a new thread here, whereas the library runs requests on its shared
        // executor, ordered by priority.
        new Thread(() -> {
            File dir = new File(builder.dirPath);
            dir.mkdirs();
            Request request = new Request.Builder().url(builder.url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength(), done = 0;
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long current = done;
                        if (progressListener != null) main.post(() -> progressListener.onProgress(current, total));
                    }
                }
                main.post(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                // Every failure is wrapped as an ANError with only its cause. The library's
                // ANError also carries an error code and, for HTTP errors, the status and response
                // body.
                main.post(() -> listener.onError(new ANError(e)));
            }
        }).start();
    }

    public static class DownloadBuilder {
        private final String url, dirPath, fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** The tag names a request for cancelling; nothing cancels here. */
        public DownloadBuilder setTag(Object tag) {
            return this;
        }

        /** One download runs on its own thread, so there is no queue to order. */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        /** This guards a request against cancelling late; nothing cancels here. */
        public DownloadBuilder setPercentageThresholdForCancelling(int percent) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
