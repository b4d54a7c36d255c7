/*
 * Switches the bottom navigation to the message tab and checks the group list there: two groups,
 * the first with 2 unread, and a dashboard total of 4 across them. Marking all read through the
 * tab's button must bring the total and the group badges to 0. A tap on the second group then
 * opens it as a to-do group list.
 */
package com.tordaTra.portal.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordaTra.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MsgFragment;

/**
 * The message tab: the groups with their unread counts, their total on the dashboard, mark all
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgListFragmentTest extends MsgTestBase {
    @Test
    public void tabShowsGroupsAndCountsAndMarkAllReadClearsThem() throws Exception {
        start(0, -1);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_msg);
        settle();
        // The message tab is a child fragment tagged "msg" inside the fragment in the main
        // container, not the container's own fragment.
        MsgFragment tab = (MsgFragment) top().getChildFragmentManager().findFragmentByTag("msg");
        assertEquals("消息", tab.binding.titleBar.tvTitle.getText().toString());
        assertEquals(2, tab.binding.recyclerView.getAdapter().getItemCount());
        TextView badge = tab.binding.recyclerView.getChildAt(0).findViewById(R.id.tv_badge);
        assertEquals("2", badge.getText().toString());
        assertEquals(Integer.valueOf(4), dashboard().unreadCount.getValue());

        // The button is found by id in the tab's view rather than through its binding.
        tab.getView().findViewById(R.id.btn_mark_all_read).performClick();
        settle();
        assertEquals(Integer.valueOf(0), dashboard().unreadCount.getValue());
        badge = tab.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_badge);
        assertEquals("0", badge.getText().toString());

        tab.binding.recyclerView.getChildAt(1).performClick();
        settle();
        // The second group opens as a to-do group list, not directly as a message screen.
        assertTrue(top() instanceof MsgGroupListFragment);
    }
}
