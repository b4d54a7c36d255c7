// Stand-in for CameraX (androidx.camera:camera-core, not served here): the types that
// unnamed.CaptureRequest names, with what the collect-face screen reads from them.
package androidx.camera.core;

import android.net.Uri;

public final class ImageCapture {
    public static final int ERROR_FILE_IO = 1;

    /** Receives a captured image in memory. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }
    }

    /** What a capture saved to a file leaves behind. */
    public static class OutputFileResults {
        private final Uri mSavedUri;

        public OutputFileResults(Uri savedUri) {
            mSavedUri = savedUri;
        }

        public Uri getSavedUri() {
            return mSavedUri;
        }
    }
}
