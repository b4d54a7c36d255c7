// Stand-in for CameraX (androidx.camera:camera-core, not served here): where a capture request
// reports its progress, results and failures.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public interface TakePictureCallback {

    boolean isAborted();

    void onImageCaptured();

    void onFinalResult(ImageCapture.OutputFileResults outputFileResults);

    void onFinalResult(ImageProxy imageProxy);

    void onProcessFailure(ImageCaptureException imageCaptureException);
}
