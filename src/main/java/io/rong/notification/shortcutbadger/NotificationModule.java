/*
 * Drives an app-icon badge through a badger class loaded by name at run time, and keeps per-app
 * badge counts in a private shared-preferences file. Each reflective call creates a new badger
 * instance and turns any failure, including a missing class, into false or a silent no-op.
 * initBadger must run first, because it opens the preferences that the getters and saveAppBadgeNum
 * use; until then reads return 0 and saves are dropped. logOut opens the same file itself if
 * needed and then wipes every stored count.
 */
package io.rong.notification.shortcutbadger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class NotificationModule {
    public static final String APP_UNREAD_COUNT = "app_unread_count";
    private static final String ShortcutBadgerClass = "io.rong.notification.shortcutbadger.ShortcutBadger";
    private static final String TAG = "NotificationMoudle";
    /**
     * Both stay null until initBadger or logOut assigns them, and the getters test editor to
     * decide whether storage is ready.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sp;

    public NotificationModule() {
    }

    public static boolean applyCount(Context context, int badgeCount) {
        Log.e("NotificationMoudle", "applyCount:" + badgeCount);

        try {
            Class<?> badgerClass = Class.forName("io.rong.notification.shortcutbadger.ShortcutBadger");
            Object badger = badgerClass.newInstance();
            // Integer.TYPE matches a primitive int parameter; a null or non-Boolean result throws
            // inside the try and gives false.
            return (Boolean)badgerClass.getMethod("applyCount", new Class[]{Context.class, Integer.TYPE}).invoke(badger, new Object[]{context, Integer.valueOf(badgeCount)});
        } catch (Exception e) {
            return false;
        }
    }

    public static void applyPushCount(Context context) {
        try {
            Class<?> badgerClass = Class.forName("io.rong.notification.shortcutbadger.ShortcutBadger");
            Object badger = badgerClass.newInstance();
            badgerClass.getMethod("applyPushCount", new Class[]{Context.class}).invoke(badger, new Object[]{context});
        } catch (Exception e) {
        }

    }

    public static int getAppBadgeNum(String appid) {
        // An app id that was never saved also gives 0.
        return editor != null ? sp.getInt(appid, 0) : 0;
    }

    public static int getBadgeNum() {
        if (editor == null) {
            return 0;
        } else {
            Map<String, ?> all = sp.getAll();
            int count = 0;

            // Only Integer values are added; for example, {a:2, b:3, c:"x"} sums to 5.
            for (String key : all.keySet()) {
                if (all.get(key) instanceof Integer) {
                    count += (Integer) all.get(key);
                }
            }

            Log.e("NotificationMoudle", "getBadgeNum:count " + count);
            return count;
        }
    }

    public static boolean initBadger(Context context) {
        try {
            // The preferences are opened before the reflective call, so counts can still be stored
            // when the badger class is absent.
            sp = context.getSharedPreferences("desktop_badge_num", Context.MODE_PRIVATE);
            editor = sp.edit();
            Class<?> badgerClass = Class.forName("io.rong.notification.shortcutbadger.ShortcutBadger");
            Object badger = badgerClass.newInstance();
            return (Boolean)badgerClass.getMethod("initBadger", Context.class).invoke(badger, context);
        } catch (Exception e) {
            return false;
        }
    }

    public static void logOut(Context context) {
        if (editor == null || sp == null) {
            // The same file that initBadger opens, so counts from an earlier session are cleared.
            sp = context.getSharedPreferences("desktop_badge_num", Context.MODE_PRIVATE);
            editor = sp.edit();
        }

        editor.clear();
        // commit writes the change synchronously before it returns.
        editor.commit();
    }

    public static boolean removeCount(Context context) {
        try {
            Class<?> badgerClass = Class.forName("io.rong.notification.shortcutbadger.ShortcutBadger");
            Object badger = badgerClass.newInstance();
            return (Boolean)badgerClass.getMethod("removeCount", new Class[]{Context.class}).invoke(badger, context);
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveAppBadgeNum(String appid, int badgeNum) {
        if (editor != null) {
            // Each save is committed at once.
            editor.putInt(appid, badgeNum).commit();
        }
    }
}
