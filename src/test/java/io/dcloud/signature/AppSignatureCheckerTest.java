/*
 * Runs AppSignatureChecker.check on a Robolectric activity with a hand-made IApp and IConfusionMgr
 * in place of the SDK runtime. The fake confusion manager hands out the class suffix and the field
 * name that lead the check to Key.value. The fake app records every status the check sets, and the
 * test reads the dialog that Robolectric captured. A key that does not match must set status 4
 * once and show a failure dialog whose title names the app id.
 */
package io.dcloud.signature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IConfusionMgr;

/**
 * The signature check against a key the app stores: it reads the key through the SDK's members, and
 * a key that does not match stops the app with a dialog naming what differs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSignatureCheckerTest {
    /** The stored key, read by reflection as pkg + suffix, field name; both names come from the app's confusion manager. */
    static class Key {
        /**
         * check sets this before each run; the checker reads it by reflection and compares against
         * this text.
         */
        static String value;
    }

    /** A page whose package holds Key, so the check finds it. */
    public static class Page extends Activity {
        @Override
        public String getPackageName() {
            // The check builds the class name from this package name plus the suffix it is given,
            // so this must name the test class itself, whose nested class is Key.
            return "io.dcloud.signature.AppSignatureCheckerTest";
        }
    }

    private final List<Byte> statuses = new ArrayList<>();

    /** An app whose confusion manager answers the two names the check asks it for, in order. */
    private IApp app() {
        // A new deque is made for each app() and polled once per decryptStr call: the first call
        // gets "$Key", the second "value", and any later call gets null.
        Deque<String> names = new ArrayDeque<>(Arrays.asList("$Key", "value"));
        IConfusionMgr confusion = new IConfusionMgr() {
            @Override
            public String decodeString(String text, boolean flag, int key) {
                // These two return empty text; only decryptStr supplies the names.
                return "";
            }

            @Override
            public String getODS() {
                return "";
            }

            @Override
            public String decryptStr(String text) {
                return names.poll();
            }
        };
        return new IApp() {
            @Override
            public IConfusionMgr getConfusionMgr() {
                return confusion;
            }

            @Override
            public String obtainAppId() {
                // The app id the check works with, which the failure dialog reports as differing.
                return "__UNI__A";
            }

            @Override
            public void setStatus(byte status) {
                // Every status byte the check sets is kept in statuses, in order.
                statuses.add(status);
            }
        };
    }

    private void check(String key) {
        Key.value = key;
        // Key.value is set before the check runs, and the page is fully set up so that a dialog
        // can be shown on it.
        AppSignatureChecker.check(Robolectric.buildActivity(Page.class).setup().get(), app());
    }

    @Test
    public void anotherKeyStopsTheAppAndSaysWhatDiffers() {
        // A 33-character key, a 1 followed by 32 zeros, that does not match.
        check("1" + "0".repeat(32));

        // Exactly one status is set, and it is 4.
        assertEquals(List.of((byte) 4), statuses);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("应用签名校验失败：appid不一致", shadowOf(dialog).getTitle().toString());
    }
}
