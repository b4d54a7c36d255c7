// Stand-in for CameraX (androidx.camera:camera-core, not served here): the types that
// unnamed.CaptureRequest names.
package androidx.camera.core;

public final class ImageCapture {

    /** Receives a captured image in memory. */
    public abstract static class OnImageCapturedCallback {
    }

    /** What a capture saved to a file leaves behind. */
    public static class OutputFileResults {
    }
}
