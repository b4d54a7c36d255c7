/*
 * Wires a zoom bar, a take button and an image view to a Camera. takePicture builds a
 * CaptureRequest with a centred square crop and this fragment as its TakePictureCallback. It then
 * asks the camera for an in-memory image on the main executor. The capture callback crops and
 * rotates the bitmap, writes it as JPEG and reports back through the request, whose callback
 * methods here update the button, image and toasts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CaptureBundles;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.imagecapture.TakePictureCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Collects the user's face: the camera takes a picture at the zoom the bar sets; the capture
 * request's middle square of it is compressed into face.jpg in the app's files, and shown.
 */
public class CollectFaceFragment extends Fragment implements TakePictureCallback, BackPressHandler {
    private static final int JPEG_QUALITY = 90;
    /**
     * One Camera per fragment, created with it; its zoom state is read again after every bar
     * change.
     */
    private final Camera camera = new Camera();
    private ImageView faceImage;
    private TextView zoomText;
    private Button takeButton;

    public static CollectFaceFragment newInstance(String param1, String param2) {
        return new CollectFaceFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_face, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHeadBinding.bind(view.findViewById(R.id.header)).titleView.setText(R.string.collect_face);
        faceImage = view.findViewById(R.id.face_image);
        zoomText = view.findViewById(R.id.zoom_text);
        takeButton = view.findViewById(R.id.take_button);
        ((SeekBar) view.findViewById(R.id.zoom_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                camera.setLinearZoom(progress / (float) seekBar.getMax());
                showZoom();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showZoom();
        takeButton.setOnClickListener(v -> takePicture());
    }

    private void showZoom() {
        ZoomInfo zoom = camera.getZoomState();
        zoomText.setText(getString(R.string.collect_face_zoom, zoom.getZoomRatio()));
    }

    /** The button waits until the camera has taken the picture. */
    private void takePicture() {
        takeButton.setEnabled(false);
        // The crop is the largest centred square: the side is the shorter of Camera.WIDTH and
        // Camera.HEIGHT, and the longer axis is trimmed equally on both ends. For example, 640 by
        // 480 gives side 480, left 80 and top 0.
        int side = Math.min(Camera.WIDTH, Camera.HEIGHT);
        int left = (Camera.WIDTH - side) / 2;
        int top = (Camera.HEIGHT - side) / 2;
        // The request carries the crop, quality 90, rotation 0 and an identity matrix, which the
        // capture callback reads back, along with this fragment as its callback.
        CaptureRequest request = new CaptureRequest(CaptureBundles.singleDefaultCaptureBundle(), null,
                new Rect(left, top, left + side, top + side), JPEG_QUALITY, 0, new Matrix(), this);
        // The main executor runs the capture callback on the UI thread, so the view updates that
        // follow happen on the thread that owns the views.
        camera.takePicture(ContextCompat.getMainExecutor(requireContext()), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy image) {
                // Notified before the abort check, so the capture is reported even for a picture
                // that is then dropped.
                request.notifyImageCaptured();
                if (request.isAborted()) {
                    // The ImageProxy is closed on every path: here on abort, and otherwise in the
                    // finally block.
                    image.close();
                    return;
                }
                Rect crop = request.getCropRect();
                // The request's matrix is copied before postRotate so the request's own matrix is
                // left unchanged.
                Matrix matrix = new Matrix(request.getMatrix());
                matrix.postRotate(request.getRotationDegrees());
                // Crops to the rect and applies the matrix with filtering. The crop must lie
                // within the bitmap, or createBitmap throws IllegalArgumentException.
                Bitmap face = Bitmap.createBitmap(image.toBitmap(), crop.left, crop.top, crop.width(), crop.height(), matrix, true);
                // Each capture overwrites the same face.jpg in the app's private files directory.
                File file = new File(requireContext().getFilesDir(), "face.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    face.compress(Bitmap.CompressFormat.JPEG, request.getJpegQuality(), out);
                } catch (IOException e) {
                    // A write failure is reported as ERROR_FILE_IO and returns before
                    // deliverResult; the finally block still closes the image.
                    request.deliverError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
                    return;
                } finally {
                    image.close();
                }
                // Reached only after a successful write; the result carries the file Uri that
                // onFinalResult decodes by its path.
                request.deliverResult(new ImageCapture.OutputFileResults(Uri.fromFile(file)));
            }
        });
    }

    /** Once the screen has gone, a picture still arriving is dropped. */
    @Override
    public boolean isAborted() {
        return !isAdded();
    }

    @Override
    public void onImageCaptured() {
        takeButton.setEnabled(true);
    }

    @Override
    public void onFinalResult(ImageCapture.OutputFileResults outputFileResults) {
        // The image is decoded again from disk rather than reused. getPath works here because the
        // Uri came from Uri.fromFile.
        faceImage.setImageBitmap(BitmapFactory.decodeFile(outputFileResults.getSavedUri().getPath()));
        ToastUtils.showShort(R.string.collect_face_done);
    }

    @Override
    public void onFinalResult(ImageProxy imageProxy) {
        faceImage.setImageBitmap(imageProxy.toBitmap());
        ToastUtils.showShort(R.string.collect_face_done);
    }

    @Override
    public void onProcessFailure(ImageCaptureException imageCaptureException) {
        ToastUtils.showShort(imageCaptureException.getMessage());
    }

    @Override
    public boolean onBackPressed() {
        ViVhApplication.exit();
        return true;
    }
}
