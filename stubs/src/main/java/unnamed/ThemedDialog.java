// Stand-in for the DCloud uni-app SDK's themed alert dialog: theme -999 is the dark one, any
// other value the light one.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class ThemedDialog extends AlertDialog {
    /** The third argument has no counterpart in the platform dialog. */
    public ThemedDialog(Context context, int theme, boolean flag) {
        super(context, theme == -999 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}
