// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): the show animations the app asks for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * Only one value here; XPopup's enum has many more.
     */
    TranslateFromBottom
}
