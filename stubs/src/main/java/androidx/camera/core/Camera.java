// Stand-in for CameraX's camera (androidx.camera:camera-core, not served here): the device, with
// the members the app calls. A picture is a plain grey frame at the camera's WIDTH x HEIGHT
// resolution, handed to the callback on the given executor. The zoom state is given as
// unnamed.ZoomInfo, CameraX's ZoomState.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.Executor;

import unnamed.ZoomInfo;

public class Camera {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 640;
    private static final float MIN_ZOOM_RATIO = 1f;
    private static final float MAX_ZOOM_RATIO = 4f;
    private float linearZoom;

    public void setLinearZoom(float linearZoom) {
        // An out-of-range value is clamped to 0..1 here, unlike CameraX's
        // CameraControl.setLinearZoom, whose future fails with IllegalArgumentException.
        this.linearZoom = Math.max(0f, Math.min(1f, linearZoom));
    }

    public ZoomInfo getZoomState() {
        float linear = linearZoom;
        float ratio = MIN_ZOOM_RATIO + (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) * linear;
        return new ZoomInfo() {
            @Override
            public float getMinZoomRatio() {
                return MIN_ZOOM_RATIO;
            }

            @Override
            public float getMaxZoomRatio() {
                return MAX_ZOOM_RATIO;
            }

            @Override
            public float getLinearZoom() {
                return linear;
            }

            @Override
            public float getZoomRatio() {
                return ratio;
            }
        };
    }

    public void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        // Every capture here is the same grey frame, where CameraX delivers the image the camera
        // took.
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy() {
            @Override
            public Bitmap toBitmap() {
                return frame;
            }

            @Override
            public void close() {
                frame.recycle();
            }
        }));
    }
}
