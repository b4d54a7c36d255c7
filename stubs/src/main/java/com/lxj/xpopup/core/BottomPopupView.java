// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): a full-width popup at the bottom.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams lp) {
        // No drag-to-dismiss or slide-in here, unlike XPopup's bottom popup.
        lp.gravity = Gravity.BOTTOM;
        lp.width = LayoutParams.MATCH_PARENT;
    }
}
