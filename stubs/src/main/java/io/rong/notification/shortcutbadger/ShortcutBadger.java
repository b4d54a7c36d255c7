// Stand-in for the launcher badge library that NotificationModule loads by name: the badge is the
// launcher's, so this one keeps the count it was last given in count, for a run to see.
package io.rong.notification.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {
    /** The launcher badge's count; 0 when removed. */
    public static int count;

    public boolean initBadger(Context context) {
        return true;
    }

    public boolean applyCount(Context context, int badgeCount) {
        count = badgeCount;
        return true;
    }

    /** Applies the total of the counts that NotificationModule stores. */
    public void applyPushCount(Context context) {
        applyCount(context, NotificationModule.getBadgeNum());
    }

    public boolean removeCount(Context context) {
        return applyCount(context, 0);
    }
}
