/*
 * Opens the to-do group list screen through ScreenManager for two groups in the data. Group "1"
 * has no entries, so only the empty view shows. Group "2" lists an entry with its unread count,
 * and tapping that entry opens its message screen, whose title and unread count carry over from
 * the row.
 */
package com.tordaTra.portal.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ViVhApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ScreenManager;

/**
 * A to-do group: its entries with their unread counts, the empty view, a tap opens the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgGroupListFragmentTest extends MsgTestBase {
    @Test
    public void groupListsItsEntriesAndATapOpensTheirMessages() throws Exception {
        start(0, -1);
        ViVhApplication.navigateTo(ScreenManager.genMsgListScreen(1, "1", "系统通知"));
        settle();
        MsgGroupListFragment empty = (MsgGroupListFragment) top();
        // An empty group shows the no-data view and hides the list entirely.
        assertEquals(View.VISIBLE, empty.binding.noData.getVisibility());
        assertEquals(View.GONE, empty.binding.recyclerView.getVisibility());

        // Navigating again stacks the second group list on top, so top() now returns it.
        ViVhApplication.navigateTo(ScreenManager.genMsgListScreen(1, "2", "巡检待办"));
        settle();
        MsgGroupListFragment group = (MsgGroupListFragment) top();
        assertEquals("巡检待办", group.binding.titleBar.tvTitle.getText().toString());
        assertEquals(View.GONE, group.binding.noData.getVisibility());
        View row = group.binding.recyclerView.getChildAt(0);
        assertEquals("待巡检", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The badge shows the entry's unread count as text.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_badge)).getText().toString());

        row.performClick();
        settle();
        MsgDetailFragment detail = (MsgDetailFragment) top();
        assertEquals("待巡检", detail.binding.headLayout.titleView.getText().toString());
        // The detail screen starts with the same 2 unread that the row's badge showed.
        assertEquals(Integer.valueOf(2), detail.viewModel.unreadCount.getValue());
    }
}
