/*
 * Shows the signed-in user's id as a QR code with the user's name under it. onViewCreated binds
 * the title bar, sizes its header to the activity's header height, reads the user from the
 * repository and paints the QR matrix pixel by pixel into a bitmap. onResume restyles the title
 * views whenever the screen returns, and Back exits the app. The host activity must be
 * MainActivity, because the code casts to it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tordaTra.portal.MainActivity;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.LoginVo;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The user's QR code: the login id as a QR code, with the name below it.
 */
public class QrCodeFragment extends Fragment implements BackPressHandler {
    /**
     * Serves both as the requested code size and as the bitmap size; QRCodeWriter scales the code
     * to fill this size, so the loops walk the same 400 by 400 grid in both.
     */
    private static final int SIZE = 400;
    /**
     * Bound in onViewCreated and read in onResume, which runs after the view is created.
     */
    private ViewBackTitleBinding titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = ViewBackTitleBinding.bind(view.findViewById(R.id.title_bar));
        // Throws ClassCastException if the host is not MainActivity.
        titleBar.headerView.getLayoutParams().height = ((MainActivity) requireActivity()).headerHeight;
        titleBar.titleText.setText(R.string.qr_code);
        LoginVo user = AppViewModelFactory.getInstance(requireActivity().getApplication()).getRepository().getUserInfo();
        ((TextView) view.findViewById(R.id.name_text)).setText(user.getUserNameCn());
        try {
            // The code encodes getUpcUserId, and WriterException covers contents the writer cannot
            // encode.
            BitMatrix matrix = new QRCodeWriter().encode(user.getUpcUserId(), BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap image = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    // Set matrix bits become black pixels and the rest white, which is 160000
                    // setPixel calls for 400 by 400.
                    image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) view.findViewById(R.id.qr_image)).setImageBitmap(image);
        } catch (WriterException e) {
            // On failure the image view stays empty and only the message is shown.
            ToastUtils.showShort(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It is the same setBackView call that ThemeFragment makes after a
        // theme change.
        CommonUtils.setBackView(this, titleBar.backIcon, titleBar.backLayout, titleBar.titleText, titleBar.headerView);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to report the press as handled, after ViVhApplication.exit().
        ViVhApplication.exit();
        return true;
    }
}
