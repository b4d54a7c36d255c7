package io.rong.notification.shortcutbadger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Badge counts per applet, kept in preferences and summed; the badger itself is absent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationModuleTest {
    @Test
    public void countsAreKeptAndSummedUntilLogOut() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(NotificationModule.initBadger(context));
        NotificationModule.saveAppBadgeNum("__UNI__A", 3);
        NotificationModule.saveAppBadgeNum("__UNI__B", 4);
        NotificationModule.saveAppBadgeNum("__UNI__A", 2);

        assertEquals(2, NotificationModule.getAppBadgeNum("__UNI__A"));
        assertEquals(6, NotificationModule.getBadgeNum());
        assertFalse(NotificationModule.applyCount(context, 6));
        NotificationModule.logOut(context);
        assertEquals(0, NotificationModule.getBadgeNum());
    }
}
