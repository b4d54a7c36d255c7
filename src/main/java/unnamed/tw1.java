package unnamed;

import android.content.Context;

import com.lxj.xpopup.XPopup;

/** XPopup, the popup library's entry; tw1.b is its Builder. */
public class tw1 extends XPopup {
    public static class b extends Builder {
        public b(Context context) {
            super(context);
        }
    }
}
