/*
 * Drives the message content screen end to end, through the app's own navigation, against the
 * portal server that MsgTestBase starts. One test goes from the message tab into group 1 and opens
 * the first message of the all tab. It checks the fields shown, and checks that the unread tab,
 * the group's count and the dashboard total each drop by one. A second open must not drop them
 * again. The other test opens a content screen straight from a push payload and catches the
 * PushEvent that its link button posts on the default EventBus.
 */
package com.tordaTra.portal.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;
import com.tordaTra.portal.bean.vo.PushMsgVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.PushEvent;
import unnamed.ScreenManager;

/**
 * A message's content: opening it marks it read in both tabs and in the counts; its link button
 * posts the push link.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailContentFragmentTest extends MsgTestBase {
    /**
     * Every PushMsgVo carried by a PushEvent that this instance received while registered.
     */
    private final List<PushMsgVo> links = new ArrayList<>();

    /**
     * The default thread mode delivers on the posting thread, so the click in the link test has
     * filled links before its assertion runs, with no settle needed.
     */
    @Subscribe
    public void onEvent(PushEvent event) {
        links.add(event.getPushMsgVo());
    }

    /**
     * The detail screen's pager pages are found by the tag "f" plus their position: 0 is the
     * unread tab, 1 the all tab.
     */
    private MsgDetailListFragment page(int position) {
        return (MsgDetailListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void openingAMessageShowsItAndMarksItRead() throws Exception {
        start(0, -1);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_msg);
        settle();
        ViVhApplication.navigateTo(ScreenManager.genMsgDetailScreen(0, "1", "系统通知", null));
        settle();
        MsgDetailFragment detail = (MsgDetailFragment) top();
        // The all tab is used because its row stays listed after the message is read, while the
        // unread tab drops it (its size goes from 2 to 1 below).
        detail.binding.tabLayout.getTabAt(1).select();
        settle();
        page(1).binding.recyclerView.getChildAt(0).performClick();
        settle();

        MsgDetailContentFragment content = (MsgDetailContentFragment) top();
        assertEquals("安全提醒", content.binding.msgTitle.getText().toString());
        assertEquals("注意用电安全", content.binding.msgContent.getText().toString());
        assertEquals("发送人：安全部", content.binding.msgSender.getText().toString());
        // Only the prefix is compared, so the last digit of the day and the time are left
        // unchecked.
        assertTrue(content.binding.msgDate.getText().toString().startsWith("发送时间：2026-12-0"));
        // This message has no link, so its link button is hidden.
        assertEquals(View.GONE, content.binding.btnLink.getVisibility());

        // The unread tab held 2 before the open, so 1 means the message left it. The all tab keeps
        // the row but hides its unread mark, the group count goes from 2 to 1 and the dashboard
        // total from 4 to 3.
        assertEquals(1, page(0).viewModel.items.size());
        assertEquals(View.INVISIBLE, (int) page(1).viewModel.items.get(0).unreadVisibility.get());
        assertEquals(Integer.valueOf(1), detail.viewModel.unreadCount.getValue());
        assertEquals(Integer.valueOf(3), dashboard().unreadCount.getValue());

        // opened again, a read message is not counted down twice
        ViVhApplication.exit();
        settle();
        // Leaving the content screen returns to the same detail screen, so detail and page(1) are
        // the instances checked above and the same first row is clicked again.
        page(1).binding.recyclerView.getChildAt(0).performClick();
        settle();
        assertEquals(Integer.valueOf(1), detail.viewModel.unreadCount.getValue());
    }

    @Test
    public void linkButtonPostsThePushLink() throws Exception {
        start(0, -1);
        // Registering before the navigation lets the click's event be caught; the finally block
        // unregisters so that a failing assertion does not leave this instance on the shared
        // default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // Sid 4 in group 2, with a link that the content screen's button carries back out
            // unchanged.
            ViVhApplication.navigateTo(ScreenManager.genMsgDetailContentScreen(payload(4, 2, "待巡检", "__UNI__INSPECT@pages/task/task")));
            settle();
            MsgDetailContentFragment content = (MsgDetailContentFragment) top();
            content.binding.btnLink.performClick();
            assertEquals("__UNI__INSPECT@pages/task/task", links.get(0).getTransmission().getUrl());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
