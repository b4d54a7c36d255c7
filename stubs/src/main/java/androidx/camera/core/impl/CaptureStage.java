// Stand-in for CameraX (androidx.camera:camera-core, not served here): one stage of a capture.
package androidx.camera.core.impl;

public interface CaptureStage {

    int getId();
}
