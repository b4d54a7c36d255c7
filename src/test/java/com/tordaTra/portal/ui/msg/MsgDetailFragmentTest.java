/*
 * Opens group 1's message screen on the portal server from MsgTestBase and checks its two pager
 * tabs, the badge on the unread tab, the search box and paging. The data gives group 1 two unread
 * messages out of three. The paging test adds 25 more unread ones, so the unread tab has 27 to
 * page through, in pages of 20.
 */
package com.tordaTra.portal.ui.msg;

import static org.junit.Assert.assertEquals;

import com.tordaTra.portal.ViVhApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ScreenManager;

/**
 * A group's messages: the unread and all tabs, the unread badge, search, paging.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailFragmentTest extends MsgTestBase {
    private MsgDetailFragment open() throws Exception {
        ViVhApplication.navigateTo(ScreenManager.genMsgDetailScreen(0, "1", "系统通知", null));
        settle();
        return (MsgDetailFragment) top();
    }

    private MsgDetailListFragment page(int position) {
        return (MsgDetailListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void tabsBadgeAndSearch() throws Exception {
        start(0, -1);
        MsgDetailFragment detail = open();
        // Tab 0 lists only unread messages, and its badge repeats that count, 2.
        assertEquals(2, page(0).viewModel.items.size());
        assertEquals(2, detail.binding.tabLayout.getTabAt(0).getBadge().getNumber());

        // Tab 1's page is looked up only after it has been selected and settled.
        detail.binding.tabLayout.getTabAt(1).select();
        settle();
        assertEquals(3, page(1).viewModel.items.size());

        // Typing narrows the all tab to the one matching message; the clear view empties the box
        // and all 3 come back.
        detail.binding.searchInput.setText("放假");
        settle();
        assertEquals(1, page(1).viewModel.items.size());
        detail.binding.clearView.performClick();
        settle();
        assertEquals(3, page(1).viewModel.items.size());
    }

    @Test
    public void pagingAdvancesOnlyOnAPageWithItems() throws Exception {
        start(101, 125);
        open();
        MsgDetailListModel unread = page(0).viewModel;
        // The first page brought 20 of the 27 unread; pageNum already names the next page to ask
        // for.
        assertEquals(20, unread.items.size());
        assertEquals(2, unread.pageNum);

        // Two calls are made before any reply, yet only one page is fetched: 20 + 7 = 27 items,
        // and pageNum goes from 2 to 3, not to 4, with no rows duplicated.
        unread.getMsgDetailList(false, 0);
        unread.getMsgDetailList(false, 0);
        settle();
        assertEquals(27, unread.items.size());
        assertEquals(3, unread.pageNum);

        // Page 3 is empty, so nothing is added and pageNum stays at 3; the next call asks for the
        // same page again.
        unread.getMsgDetailList(false, 0);
        settle();
        assertEquals(27, unread.items.size());
        assertEquals(3, unread.pageNum);

        // a refresh while a page is loading starts over from page 1
        unread.getMsgDetailList(false, 0);
        // The refresh is issued while the load started just above is still pending. The result is
        // a fresh first page of 20 with pageNum back at 2, with nothing from that load added.
        unread.refreshCommand.execute();
        settle();
        assertEquals(20, unread.items.size());
        assertEquals(2, unread.pageNum);
    }
}
