/*
 * Fills an attached popup with one text row per saved login id, read from the default MMKV store
 * through UserInfoUtil.getLoginSettings. A tap on a row becomes a LoginSuccessEvent on the default
 * EventBus. The popup keeps no state of its own, and the rows are built once in onCreate.
 */
package com.tordaTra.portal.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.R;
import com.tordaTra.portal.bean.vo.LoginVo;

import org.greenrobot.eventbus.EventBus;

import unnamed.LoginSuccessEvent;
import unnamed.UserInfoUtil;

/**
 * The drop-down of saved users below the login name; a tap posts LoginSuccessEvent with that user.
 */
public class UsersDropView extends AttachPopupView {

    public UsersDropView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_users_drop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.user_list);
        // Only the keys of the settings map are used, so an empty map leaves the list empty.
        for (String loginId : UserInfoUtil.getLoginSettings(MMKV.defaultMMKV()).keySet()) {
            TextView item = (TextView) inflate(getContext(), R.layout.item_popup_text, null);
            item.setText(loginId);
            item.setOnClickListener(v -> {
                LoginVo loginVo = new LoginVo();
                // The posted LoginVo carries only the user id, and no other field is set here.
                loginVo.setUpcUserId(loginId);
                EventBus.getDefault().post(new LoginSuccessEvent(loginVo));
            });
            list.addView(item);
        }
    }
}
