// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): a popup shown right below the
// view given to XPopup.Builder.atView, optionally centred on it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams lp) {
        int[] at = new int[2], base = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        parent.getLocationInWindow(base);
        lp.gravity = Gravity.TOP | Gravity.START;
        // Always below the view; XPopup instead shows it above when there is too little room
        // below.
        lp.topMargin = at[1] - base[1] + popupInfo.atView.getHeight();
        lp.leftMargin = at[0] - base[0];
        if (popupInfo.isCenterHorizontal && lp.width > 0) {
            lp.leftMargin += (popupInfo.atView.getWidth() - lp.width) / 2;
        }
    }
}
