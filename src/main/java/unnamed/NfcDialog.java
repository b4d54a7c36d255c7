/*
 * A BottomSheetDialog with a theme chosen by the caller and no added behavior.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The NFC screen's bottom sheet.
 */
public class NfcDialog extends BottomSheetDialog {
    public NfcDialog(Context context, int theme) {
        super(context, theme);
    }
}
