/*
 * Handles callbacks from the push SDK's intent service. Pass-through messages and arrived
 * notifications both carry a JSON payload, which is parsed into PushMsgVo. If the payload's
 * transmission has logout "1", clearAndLogin forces a logout and handling stops there. Otherwise
 * an unread MsgDetailVo built from the payload is posted on the default EventBus as a
 * PushMessageEvent. Only pass-through messages also raise a local notification, on a channel named
 * after the group sid. The remaining callbacks and lifecycle overrides only log or delegate to the
 * superclass.
 */
package com.tordaTra.portal.service;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.orhanobut.logger.Logger;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.MsgDetailVo;
import com.tordaTra.portal.bean.vo.MsgVo;
import com.tordaTra.portal.bean.vo.PushMsgVo;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import io.dcloud.feature.unipush.GTNormalIntentService;

import org.greenrobot.eventbus.EventBus;

import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.AppViewModelFactory;
import unnamed.LogoutEvent;
import unnamed.PushMessageEvent;
import unnamed.ScreenManager;
import unnamed.UserInfoUtil;
import unnamed.ViVhRepository;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * 接收个推的消息<br>
 * onReceiveMessageData 处理透传消息<br> onReceiveClientId 接收 cid <br> onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class MyPushIntentService extends GTNormalIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 推送上来的透传数据
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        super.onReceiveMessageData(context, msg);
        // 透传数据传输
        byte[] payload = msg.getPayload();
        // The payload bytes are decoded with the platform default charset.
        String data = new String(payload);
        Log.e("=======================", data);
        // Any parse or field error, such as malformed JSON, is caught and only printed, so that
        // payload produces no event and no notification.
        try {
            // 解析来自个推的数据
            PushMsgVo pushMsgVo = JSON.parseObject(data, PushMsgVo.class);
            MsgVo msgVo = pushMsgVo.getTransmission();
            if (msgVo != null) {
                // Logout triggers only on the exact string "1"; calling equals on the constant
                // means a null logout field just falls through.
                if ("1".equals(msgVo.getLogout())) {
                    clearAndLogin(context);
                    return;
                }
                if (!TextUtils.isEmpty(msgVo.getContent())) {
                    Logger.d(msgVo.getContent());
                }
            }
            // The event is built even when transmission is null. Read flag "0" marks it unread,
            // and the raw JSON is kept as push content so subscribers can re-parse it.
            MsgDetailVo msgDetailVo = new MsgDetailVo();
            msgDetailVo.setReadFlag("0");
            msgDetailVo.setSid(pushMsgVo.getHistorySid());
            // This same group sid string becomes the notification channel id at
            // createNotification.
            msgDetailVo.setMsgGroupSid(String.valueOf(pushMsgVo.getGroupSid()));
            msgDetailVo.setPushContent(data);
            PushMessageEvent pushMessageEvent = new PushMessageEvent(msgDetailVo, true);
            EventBus.getDefault().post(pushMessageEvent);
            // A notification is shown only when a transmission exists, because its title and text
            // come from MsgVo.
            if (msgVo != null) {
                createNotification(context, String.valueOf(pushMsgVo.getGroupSid()), msgVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        super.onReceiveCommandResult(context, cmdMessage);
        // Only set-tag results are logged; other command results (alias bind, feedback) pass.
        if (cmdMessage instanceof SetTagCmdMessage) {
            SetTagCmdMessage setTagCmdMsg = (SetTagCmdMessage) cmdMessage;
            Log.d("=======================", "settag result sn = " + setTagCmdMsg.getSn() + ", code = " + setTagCmdMsg.getCode());
        }
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage notifyMsg) {
        super.onNotificationMessageArrived(context, notifyMsg);
        Log.e("=======================", notifyMsg.getPayload());
        Log.e("=======================", notifyMsg.getTitle());
        Log.e("=======================", notifyMsg.getUrl());
        Log.e("=======================", notifyMsg.getContent());
        Log.e("=======================", notifyMsg.getIntentUri());
        String data = notifyMsg.getPayload();
        Log.e("=======================", data);
        // Mirrors onReceiveMessageData, but no local notification is created here.
        try {
            // 解析来自个推的数据
            PushMsgVo pushMsgVo = JSON.parseObject(data, PushMsgVo.class);
            MsgVo msgVo = pushMsgVo.getTransmission();
            if ("1".equals(msgVo.getLogout())) {
                clearAndLogin(context);
                return;
            }
            if (!TextUtils.isEmpty(msgVo.getContent())) {
                Logger.d(msgVo.getContent());
            }
            MsgDetailVo msgDetailVo = new MsgDetailVo();
            msgDetailVo.setReadFlag("0");
            msgDetailVo.setSid(pushMsgVo.getHistorySid());
            msgDetailVo.setMsgGroupSid(String.valueOf(pushMsgVo.getGroupSid()));
            msgDetailVo.setPushContent(data);
            PushMessageEvent pushMessageEvent = new PushMessageEvent(msgDetailVo, true);
            EventBus.getDefault().post(pushMessageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage notifyMsg) {
        super.onNotificationMessageClicked(context, notifyMsg);
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String cid) {
        // The client id is only logged, not stored.
        Log.d("=======================", "settag result sn = " + cid);
    }

    /**
     * cid 离线上下线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        super.onReceiveOnlineState(context, online);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 强制退出登录, 清除本地用户信息.
     */
    private void clearAndLogin(Context context) {
        // Clears the user through the repository when the factory and repository are available;
        // otherwise it falls back to clearing MMKV directly.
        final AppViewModelFactory instance = AppViewModelFactory
                .getInstance((Application) context.getApplicationContext());
        if (null != instance) {
            ViVhRepository repository = instance.getRepository();
            if (null != repository) {
                // The login screen becomes the new root, with a toast and a LogoutEvent, only when
                // the app and router exist and the repository reports a login. The clear below
                // runs either way.
                if (ViVhApplication.getApp() != null && ViVhApplication.getApp().getRouter() != null &&
                        repository.isLogin()) {
                    // 跳转到登录页面
                    ViVhApplication.getApp().getRouter().newRootScreen(ScreenManager.genLoginScreen());
                    ToastUtils.showShort(R.string.token_invalid);
                    EventBus.getDefault().post(new LogoutEvent());
                }
                repository.clearUserInfo();
                // Returning here skips the MMKV fallback, so user info is cleared by exactly one
                // of the two paths.
                return;
            }
        }
        // MMKV must be initialized before defaultMMKV is used; here its root is this service's
        // external cache directory.
        MMKV.initialize(context, getExternalCacheDir().getPath(), MMKVLogLevel.LevelDebug);
        UserInfoUtil.clearUserInfo(MMKV.defaultMMKV());
    }


    /**
     * 创建通知信息
     */
    private void createNotification(Context context, String channel, MsgVo msgVo) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Notification channels exist only from API 26. Below that, the channel id passed to the
        // builder has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the group sid string. For example, group sid 7 gives id "7", name
            // "channel7" and description "description7", all at low importance.
            NotificationChannel mChannel = new NotificationChannel(channel, "channel" + channel, NotificationManager
                    .IMPORTANCE_LOW);
            mChannel.setDescription("description" + channel);
            notificationManagerCompat.createNotificationChannel(mChannel);
        }
        // The vibration pattern is 0 ms delay, then 1000 ms on, 1000 ms off and 1000 ms on.
        // DEFAULT_ALL also requests the default sound, vibration and lights, and auto-cancel
        // removes the notification when tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channel)
                .setContentText(msgVo.getContent())
                .setContentTitle(msgVo.getTitle())
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true);
        // Without the POST_NOTIFICATIONS grant, the built notification is silently dropped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The fixed id 100 makes each new push replace the previous notification instead of
        // stacking.
        notificationManagerCompat.notify(100, mBuilder.build());
    }
}
