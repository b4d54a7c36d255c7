/*
 * Feeds push messages to MyPushIntentService by calling its receive callbacks directly, with the
 * activity as context. Group 1's message screen is open with both of its tabs created. The results
 * are read from the unread and all lists, the group and dashboard counts, and the notification
 * manager through Robolectric's shadows. A pass-through push of group 1 lands in both lists and
 * raises a notification. A notification-arrived push lands in the list without a second
 * notification. A push for group 2 leaves group 1's lists alone, and a logout payload replaces the
 * screens with login.
 */
package com.tordaTra.portal.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.service.MyPushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import unnamed.AppViewModelFactory;
import unnamed.ScreenManager;

/**
 * Pushed messages: into the open lists of their own group and the counts, with a notification for
 * a pass-through message; a logout message logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPushIntentServiceTest extends MsgTestBase {
    private MyPushIntentService service;

    private MsgDetailListFragment page(int position) {
        return (MsgDetailListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private void transmit(String payload) throws Exception {
        // The payload reaches the service as UTF-8 bytes inside a GTTransmitMessage; settle lets
        // the list and count updates land.
        service.onReceiveMessageData(activity, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        settle();
    }

    private void openGroupOne() throws Exception {
        start(0, -1);
        // The permission is granted so that the service's notification can be posted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.setupService(MyPushIntentService.class);
        ViVhApplication.navigateTo(ScreenManager.genMsgDetailScreen(0, "1", "系统通知", null));
        settle();
        ((MsgDetailFragment) top()).binding.tabLayout.getTabAt(1).select();
        settle();
    }

    @Test
    public void pushReachesTheOpenListsCountsAndANotification() throws Exception {
        openGroupOne();
        // A command result with no content goes in first; the counts below show it changed nothing
        // (unread goes from 2 to 3 only through the push).
        service.onReceiveCommandResult(activity, new GTCmdMessage());
        transmit(payload(50, 1, "新消息", ""));
        // The pushed sid 50 is put first in both tabs, ahead of the messages already listed.
        assertEquals("50", page(0).viewModel.items.get(0).sid);
        assertEquals("50", page(1).viewModel.items.get(0).sid);
        // The group's unread goes from 2 to 3, and the dashboard total counts the push as 1.
        assertEquals(Integer.valueOf(3), ((MsgDetailFragment) top()).viewModel.unreadCount.getValue());
        assertEquals(Integer.valueOf(1), dashboard().unreadCount.getValue());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is posted under id 100, with its title and text taken from the
        // transmission's title and content.
        Notification shown = notifications.getNotification(100);
        assertEquals("新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新消息内容", shown.extras.getString(Notification.EXTRA_TEXT));

        // A notification-arrived message of the same group also enters the list, so sid 52 is now
        // first.
        service.onNotificationMessageArrived(activity, new GTNotificationMessage("到达", "到达内容", payload(52, 1, "到达", ""), "", ""));
        settle();
        assertEquals("52", page(0).viewModel.items.get(0).sid);
        // It posts no notification of its own: there is still only one, and id 100 still shows the
        // first push.
        assertEquals(1, notifications.size());
        assertEquals("新消息", notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushOfAnotherGroupStaysOutOfTheOpenLists() throws Exception {
        openGroupOne();
        // After group 2's push, group 1's tabs keep their sizes of 2 and 3.
        transmit(payload(51, 2, "巡检", ""));
        assertEquals(2, page(0).viewModel.items.size());
        assertEquals(3, page(1).viewModel.items.size());
    }

    @Test
    public void logoutPushOpensLogin() throws Exception {
        openGroupOne();
        // Only a logout flag in the transmission, with no sid or content.
        transmit("{\"groupSid\":1,\"transmission\":{\"logout\":\"1\"}}");
        assertEquals("login", top().getTag());
        assertFalse(AppViewModelFactory.getInstance(activity.getApplication()).getRepository().isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Once login is on top, the list page is either removed or no longer resumed.
        assertTrue(page(0) == null || !page(0).isResumed());
    }
}
