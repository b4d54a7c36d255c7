/*
 * Holds the settings of one still-image capture (crop, rotation, transform matrix, JPEG quality)
 * plus the ordered stage ids of its capture bundle, and forwards progress, results and failures to
 * a TakePictureCallback. Callers build it once per capture, read its settings while processing,
 * then report through notifyImageCaptured, a deliverResult overload or deliverError.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.core.imagecapture.TakePictureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CaptureRequest {
    public final int rotationDegrees;

    /**
     * 支持裁剪
     */
    @NonNull
    public final Rect cropRect;

    /**
     * 对	Pic    的缩放和旋转
     */
    @NonNull
    public final Matrix matrix;

    /**
     * 图片质量
     */
    public final int jpegQuality;

    /**
     * 图片保存回调
     */
    @Nullable
    public final ImageCapture.OnImageCapturedCallback callback;
    /**
     * Target of every notify and deliver method below and the source of isAborted; the optional
     * callback field is only stored and checked for null.
     */
    @NonNull
    public final TakePictureCallback callbacks;

    /**
     * 阶段图像的 id
     */
    @NonNull
    public final List<Integer> captureStageIds;

    /**
     * Taken from the bundle's hashCode, so two requests built from the same bundle object get the
     * same id.
     */
    public final String id;

    public CaptureRequest(
            @NonNull final CaptureBundle captureConfig,
            @Nullable ImageCapture.OnImageCapturedCallback callback,
            @NonNull Rect cropRect,
            int jpegQuality,
            int rotationDegrees,
            @NonNull final Matrix matrix,
            @NonNull final TakePictureCallback callbacks) {
        this.callback = callback;
        this.rotationDegrees = rotationDegrees;
        this.jpegQuality = jpegQuality;
        this.cropRect = cropRect;
        this.matrix = matrix;
        this.callbacks = callbacks;
        id = String.valueOf(captureConfig.hashCode());

        // Stage ids are copied in bundle order into a new list; requireNonNull throws if the
        // bundle returns a null list, while an empty list leaves the ids empty.
        captureStageIds = new ArrayList<>();
        List<CaptureStage> captureStages = captureConfig.getCaptureStages();
        for (CaptureStage captureStage : Objects.requireNonNull(captureStages)) {
            captureStageIds.add(captureStage.getId());
        }
    }

    @NonNull
    public Rect getCropRect() {
        return cropRect;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    @Nullable
    public ImageCapture.OnImageCapturedCallback getCallback() {
        return callback;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    @NonNull
    public List<Integer> getCaptureStageIds() {
        return captureStageIds;
    }

    public String getId() {
        return id;
    }

    public boolean isAborted() {
        return callbacks.isAborted();
    }

    public boolean isCallbackNull() {
        return getCallback() == null;
    }

    public void deliverResult(@NonNull ImageProxy result) {
        callbacks.onFinalResult(result);
    }

    public void deliverResult(@NonNull ImageCapture.OutputFileResults result) {
        callbacks.onFinalResult(result);
    }

    public void notifyImageCaptured() {
        callbacks.onImageCaptured();
    }

    public void deliverError(@NonNull ImageCaptureException exception) {
        callbacks.onProcessFailure(exception);
    }
}
