/*
 * Callback that receives a View so the implementer can adjust its layout.
 */
package unnamed;

import android.view.View;

public interface CustomLayoutCallback {

    void customLayout(View view);
}
