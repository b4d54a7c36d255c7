// Stand-in for CameraX (androidx.camera:camera-core, not served here): an image in memory.
package androidx.camera.core;

import android.graphics.Bitmap;

public interface ImageProxy {

    Bitmap toBitmap();

    void close();
}
