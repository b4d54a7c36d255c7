// Stand-in for CameraX (androidx.camera:camera-core, not served here): the capture bundle of one
// default stage.
package androidx.camera.core;

import androidx.camera.core.impl.CaptureBundle;
import androidx.camera.core.impl.CaptureStage;

import java.util.Collections;

public final class CaptureBundles {

    public static CaptureBundle singleDefaultCaptureBundle() {
        return () -> Collections.singletonList(new CaptureStage.DefaultCaptureStage());
    }
}
