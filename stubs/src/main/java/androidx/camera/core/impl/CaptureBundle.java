// Stand-in for CameraX (androidx.camera:camera-core, not served here): the stages of one capture.
package androidx.camera.core.impl;

import java.util.List;

public interface CaptureBundle {

    List<CaptureStage> getCaptureStages();
}
