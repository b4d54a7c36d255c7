/*
 * Turns the agreement popup's taps into EventBus posts and does nothing else. None of the
 * listeners dismisses the popup, so whoever handles the events decides what happens to it.
 */
package com.tordaTra.portal.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.tordaTra.portal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.AgreementEvent;
import unnamed.PrivacyPolicyEvent;

/**
 * The agreement popup of the first start. Cancel and accept post AgreementEvent with their view
 * id; the privacy link posts PrivacyPolicyEvent. MainActivity acts on both.
 */
public class AgreementView extends BasePopupView {

    public AgreementView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // One listener serves both buttons; the receiver can tell cancel from accept only by the
        // view id carried in the event.
        View.OnClickListener choice = v -> EventBus.getDefault().post(new AgreementEvent(v.getId()));
        findViewById(R.id.tv_cancel).setOnClickListener(choice);
        findViewById(R.id.tv_agree).setOnClickListener(choice);
        findViewById(R.id.tv_privacy).setOnClickListener(v -> EventBus.getDefault().post(new PrivacyPolicyEvent()));
    }
}
