// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): the options XPopup.Builder collects.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean isCenterHorizontal;
    public int popupWidth;
    public View atView;
    public PopupAnimation popupAnimation;
}
