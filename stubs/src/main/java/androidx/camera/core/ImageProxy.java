// Stand-in for CameraX (androidx.camera:camera-core, not served here): an image in memory.
package androidx.camera.core;

public interface ImageProxy {
}
