// Stand-in for CameraX (androidx.camera:camera-core, not served here): one stage of a capture.
package androidx.camera.core.impl;

public interface CaptureStage {

    int getId();

    /** The stage of a plain capture: id 0. */
    final class DefaultCaptureStage implements CaptureStage {
        @Override
        public int getId() {
            return 0;
        }
    }
}
