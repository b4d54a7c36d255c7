/*
 * Runs NotificationModule's static badge functions against the Robolectric application. Counts are
 * saved per applet id, summed across applets and pushed to the launcher badge, which the test
 * reads back through ShortcutBadger.count.
 */
package io.rong.notification.shortcutbadger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Badge counts per applet, kept in preferences and summed, reach the launcher's badge. */
@RunWith(RobolectricTestRunner.class)
public class NotificationModuleTest {
    @Test
    public void countsAreKeptAndSummedUntilLogOut() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NotificationModule.initBadger(context));
        NotificationModule.saveAppBadgeNum("__UNI__A", 3);
        NotificationModule.saveAppBadgeNum("__UNI__B", 4);
        // Saving an applet again replaces its count, so A is 2, not 5, and the sum is 2 + 4 = 6.
        NotificationModule.saveAppBadgeNum("__UNI__A", 2);

        assertEquals(2, NotificationModule.getAppBadgeNum("__UNI__A"));
        assertEquals(6, NotificationModule.getBadgeNum());
        NotificationModule.applyPushCount(context);
        // applyPushCount sends the summed 6 to the badge.
        assertEquals(6, ShortcutBadger.count);
        // removeCount sets the launcher badge to 0; logOut then empties the saved counts, so their
        // sum is 0.
        assertTrue(NotificationModule.removeCount(context));
        assertEquals(0, ShortcutBadger.count);
        NotificationModule.logOut(context);
        assertEquals(0, NotificationModule.getBadgeNum());
    }
}
