// Stand-in for XPopup (com.lxj.xpopup, not served by any registry): a popup is a full-size layer
// added over the activity's content; its content view comes from getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private boolean shown;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected abstract int getImplLayoutId();

    /** Runs once, after the content view is added: subclasses find their views here. */
    protected void onCreate() {
    }

    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Places the content in this layer; the content's own layout_gravity wins, else centred. */
    protected void place(ViewGroup parent, LayoutParams lp) {
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = Gravity.CENTER;
    }

    public BasePopupView show() {
        if (shown) return this;
        ViewGroup parent = ((Activity) getContext()).findViewById(android.R.id.content);
        if (content == null) {
            content = createContent();
            content.setClickable(true); // a touch on the content is not a touch outside
            addView(content);
            onCreate();
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (popupInfo.popupWidth > 0) lp.width = popupInfo.popupWidth;
        place(parent, lp);
        content.setLayoutParams(lp);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = true;
        requestFocus();
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) {
            content.setTranslationY(parent.getHeight());
            content.animate().translationY(0).setDuration(250).start();
        }
        return this;
    }

    /**
     * The popup is removed at once, whereas XPopup plays its closing animation before removing it.
     */
    public void dismiss() {
        if (!shown) return;
        shown = false;
        ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            content = null;
        }
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        postDelayed(() -> {
            dismiss();
            runnable.run();
        }, delay);
    }

    public boolean isShow() {
        return shown;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
        return true;
    }
}
