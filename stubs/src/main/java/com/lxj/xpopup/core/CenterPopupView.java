// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): a popup centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }
}
