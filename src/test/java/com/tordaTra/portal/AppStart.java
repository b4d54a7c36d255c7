/*
 * Drives the app by hand under Robolectric: run sets up a simulated device, launches MainActivity,
 * then reads one command per line from standard input and hands it to a helper such as tap,
 * module, nfc or answer. After every command, settle advances the main looper, follows the
 * activities started and finished on the activities stack, and ends in print. print walks the
 * visible views of the top activity and any showing dialog. The seen map and the done set are
 * shared by print, added and bytes, so each print reports only what is new since the one before.
 * The session ends on quit, at the end of input, or once the last activity has finished.
 */
package com.tordaTra.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sunmi.externalprinterlibrary.api.SunmiPrinter;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.tordaTra.portal.service.MyPushIntentService;
import com.tordaTra.portal.ui.ReadNfcDialogActivityTest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniDestroyableModule;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import unnamed.BluetoothPort;
import unnamed.PrinterManager;
import unnamed.YkPort;

/**
 * Starts the app under Robolectric: boots ViVhApplication and MainActivity, then reads commands
 * from standard input and prints the visible screen after each one. Its name is not a test name,
 * so the normal test run leaves it out; it runs when named (-Dtest=AppStart) or through main.
 * <pre>
 *   tap ID|TEXT [N]          tap the view with that id name, or the (Nth) one showing that text
 *   type ID TEXT             type TEXT into the view with that id name
 *   back                     the back key
 *   menu [ID|TITLE]          list the toolbar menu, or pick one of its items
 *   scroll ID                scroll that list to its end
 *   applet EVENT [JSON]      the applet opened last sends the app EVENT with that data
 *   module NAME METHOD [JSON] the opened applet calls a native module's method (a JSON array: its arguments), with a callback
 *   push JSON                the push channel hands the push service a transmit message with that payload
 *   nfc TEXT                 the NFC screen on top discovers a tag holding TEXT
 *   allow|deny               answer the pending permission request
 *   pick FILE                answer the pending content pick with that file
 *   show                     print the screen again
 *   quit
 * </pre>
 * Activities the app starts are opened on top, pausing the one under them; a finished one is
 * closed and the one under it resumed. The device has NFC and Bluetooth (with a paired printer).
 * After the screen come what the applet's callbacks and the module callbacks were given, the events
 * the app sent the applet, the notifications shown, what a write put on a tag and what the
 * printers were given, since the last command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Activities in the order they were opened; the last one is the screen on top, and the command
     * loop stops once this list is empty.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * print compares this by reference, so the same toast object is printed only once, while a new
     * toast with equal text is printed again.
     */
    private CharSequence lastToast;
    /** Lines that callbacks gave since the screen was last printed. */
    private final List<String> news = new ArrayList<>();
    /** How many of each list's items (or stream's bytes) were printed. */
    private final Map<Object, Integer> seen = new IdentityHashMap<>();
    /** The permission requests answered and the notifications printed. */
    private final Set<Object> done = new HashSet<>();
    /** The messages written to the runner's tags. */
    private final List<NdefMessage> written = new ArrayList<>();
    /** The last activity started outside the app (as a content pick), with no result yet. */
    private Intent outside;
    /**
     * Created by the first push command and reused for later ones, so the service goes through its
     * setup once per session.
     */
    private MyPushIntentService pushService;

    /**
     * Runs this class as a JUnit test and exits with 0 when run passed and 1 otherwise, so a
     * calling script can check the status.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The NFC and Bluetooth features are declared and enabled, and one remote device is named
        // and bonded, so code that lists paired devices finds a printer.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth.getRemoteDevice("00:11:22:33:44:55")).setName("BT printer");
        shadowOf(bluetooth).setBondedDevices(Set.of(bluetooth.getRemoteDevice("00:11:22:33:44:55")));
        // setup takes MainActivity through create, start and resume before the first settle prints
        // it.
        activities.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (!activities.isEmpty() && (line = in.readLine()) != null) {
            // The limit of 2 keeps everything after the command word in one piece; for example,
            // "type name John Smith" gives ["type", "name John Smith"].
            String[] cmd = line.trim().split("\\s+", 2);
            // The rest is split once more: into at most three pieces for module, so its JSON may
            // contain spaces ("module m f [1, 2]" gives ["m", "f", "[1, 2]"]), and into two
            // otherwise ("name John Smith" gives ["name", "John Smith"]).
            String[] args = cmd.length > 1 ? cmd[1].split("\\s+", cmd[0].equals("module") ? 3 : 2) : new String[0];
            try {
                if (cmd[0].equals("quit")) {
                    return;
                } else if (cmd[0].equals("tap") && cmd.length > 1) {
                    // a last word that is a number counts the views showing the rest
                    String key = cmd[1].replaceFirst("\\s+\\d+$", "");
                    List<View> found = find(key);
                    // n stays 1 when no trailing number was stripped; for "tap OK 2", key is "OK"
                    // and n is 2, which picks the second match in screen order.
                    int n = key.equals(cmd[1]) ? 1 : Integer.parseInt(cmd[1].substring(key.length()).trim());
                    // A count of 0 passes parseInt but is rejected here; a number too large for an
                    // int fails in parseInt, and the catch below reports it.
                    if (found.size() < n || n < 1) {
                        System.out.println("no such view");
                    } else {
                        tap(found.get(n - 1));
                    }
                } else if (cmd[0].equals("type") && args.length > 1) {
                    // Only the first match is typed into, and only if it is an EditText; find also
                    // matches by text, so a label showing the key could come first and be refused.
                    List<View> found = find(args[0]);
                    if (!found.isEmpty() && found.get(0) instanceof EditText) {
                        ((EditText) found.get(0)).setText(args[1]);
                    } else {
                        System.out.println("no such input");
                    }
                } else if (cmd[0].equals("back")) {
                    // A dialog has its own window, so a key sent to the activity would not reach
                    // it; a dialog that is showing gets back first.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        // as a key, so a popup over the screen gets it first
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                } else if (cmd[0].equals("menu")) {
                    menu(cmd.length > 1 ? cmd[1] : null);
                } else if (cmd[0].equals("scroll") && cmd.length > 1) {
                    // The first match is cast to a RecyclerView; a missing view or a view of
                    // another kind throws, and the catch reports it.
                    RecyclerView list = (RecyclerView) find(cmd[1]).get(0);
                    // At most 100 page-height steps, so a list that keeps growing as it scrolls
                    // cannot hold the loop forever.
                    for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
                        list.scrollBy(0, list.getHeight());
                    }
                    // released at the end, the list settles there, as its scroll listener sees it
                    list.fling(0, list.getMaxFlingVelocity());
                } else if (cmd[0].equals("applet") && cmd.length > 1) {
                    // The data is parsed with fastjson, and the callback's result is kept in news
                    // until the next print.
                    applet().sendToHost(args[0], args.length > 1 ? JSON.parse(args[1]) : null, new DCUniMPJSCallback() {
                        @Override
                        public void invoke(Object result) {
                            news.add("applet callback: " + result);
                        }
                    });
                } else if (cmd[0].equals("module") && args.length > 1) {
                    module(args[0], args[1], args.length > 2 ? JSON.parse(args[2]) : null);
                } else if (cmd[0].equals("push") && cmd.length > 1) {
                    if (pushService == null) {
                        // setupService creates the service and runs its creation lifecycle.
                        pushService = Robolectric.setupService(MyPushIntentService.class);
                    }
                    // Everything after "push" is the payload, passed as UTF-8 bytes, and the
                    // service itself is given as the context.
                    pushService.onReceiveMessageData(pushService, new GTTransmitMessage(cmd[1].getBytes(StandardCharsets.UTF_8)));
                } else if (cmd[0].equals("nfc") && cmd.length > 1) {
                    nfc(cmd[1]);
                } else if (cmd[0].equals("allow") || cmd[0].equals("deny")) {
                    answer(cmd[0].equals("allow"));
                } else if (cmd[0].equals("pick") && cmd.length > 1) {
                    // settle sets outside when an intent without a component was started; without
                    // one there is nothing to answer.
                    if (outside == null) {
                        throw new IllegalStateException("no content pick");
                    }
                    // The result goes to the top activity for the intent it started, carrying a
                    // file Uri built from the given path.
                    shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cmd[1]))));
                    // Cleared so that a second pick without a new request reports an error.
                    outside = null;
                } else if (!cmd[0].equals("show")) {
                    // Any other word prints the usage; show matches nothing here and simply falls
                    // through to settle, which prints the screen.
                    System.out.println("commands: tap ID|TEXT [N], type ID TEXT, back, menu [ID|TITLE], scroll ID, applet EVENT [JSON], "
                            + "module NAME METHOD [JSON], push JSON, nfc TEXT, allow, deny, pick FILE, show, quit");
                }
            } catch (Exception e) {
                // Any failing command is reported and the loop goes on, so one bad command does
                // not end the session.
                System.out.println("error: " + e);
            }
            // Runs after errors too, so the screen is printed after every line of input.
            settle();
        }
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** A touch goes to the nearest view that takes clicks, or to the row of a list. */
    private static void tap(View view) {
        // Climbs from the touched view to the nearest clickable ancestor, stopping at the root or
        // at a direct child of an AdapterView; those rows are handled through the list's item
        // click instead.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The row's adapter position and item id are looked up from the list, as a real touch
            // on that row would supply them.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // When no clickable ancestor exists, the outermost view reached gets the click.
            view.performClick();
        }
    }

    private static DCUniMPSDK.Applet applet() {
        // Commands that need an applet fail with "no applet was opened" when none is open, and the
        // catch in run prints that.
        DCUniMPSDK.Applet applet = DCUniMPSDK.getInstance().getOpenedUniMP();
        if (applet == null) {
            throw new IllegalStateException("no applet was opened");
        }
        return applet;
    }

    /** The applet calls the module's method on the screen on top, with a callback after its arguments if the method takes one. */
    private void module(String name, String method, Object json) throws Exception {
        // A JSON array supplies its elements as arguments, no JSON supplies none, and any other
        // value becomes the single argument; for example, "module m f 5" calls f(5, callback).
        List<Object> args = new ArrayList<>(json instanceof JSONArray ? (JSONArray) json : json == null ? List.of() : List.of(json));
        // The callback always goes last; a callback kept alive for repeated calls is recorded the
        // same way as a single call.
        args.add(new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                news.add("module callback: " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        });
        // The call is tried with the trailing callback first.
        try {
            applet().callModule(top(), name, method, args.toArray());
        } catch (NoSuchMethodException e) {
            // If no method takes the callback, the call is retried with the callback dropped from
            // the end of args.
            applet().callModule(top(), name, method, args.subList(0, args.size() - 1).toArray());
        }
    }

    /** The NFC screen on top (the one with the foreground dispatch) discovers a tag holding text, as an NDEF text record with no language code. */
    private void nfc(String text) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // The shadow's enabled activity is the one that turned on foreground dispatch; it must be
        // the screen on top, or the tag is not delivered.
        if (shadowOf(adapter).getEnabledActivity() != top()) {
            System.out.println("no NFC screen on top");
            return;
        }
        // The payload is the UTF-8 bytes of the text exactly as given, and the record id is empty.
        NdefMessage message = new NdefMessage(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], text.getBytes(StandardCharsets.UTF_8)));
        // The tag is delivered through the top activity's onNewIntent; the tag is built with
        // written as its sink, so messages written to it appear in the next print.
        activities.get(activities.size() - 1).newIntent(ReadNfcDialogActivityTest.discovered(ReadNfcDialogActivityTest.tag(message, written), message));
    }

    /**
     * Answers the newest permission request not yet answered, as the system's dialog does: the
     * activity that asked gets the result, and so do the opened applet's modules, as the engine
     * hands them their page's results.
     */
    private void answer(boolean allow) {
        // Walks from the top activity down, so the activity nearest the top with an unanswered
        // request is chosen.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // done.add returns false for a request already answered, so each request is answered
            // once; a later request from the same activity is a new object and counts again.
            if (request != null && done.add(request)) {
                // One result per requested permission, all of them the same answer.
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (allow) {
                    // The answer is also recorded on the application, so later permission checks
                    // agree with it.
                    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                news.add((allow ? "allowed: " : "denied: ") + String.join(", ", request.requestedPermissions));
                DCUniMPSDK.Applet applet = DCUniMPSDK.getInstance().getOpenedUniMP();
                // With no applet open, the loop runs over an empty list and only the activity is
                // told.
                for (UniDestroyableModule module : applet == null ? List.<UniDestroyableModule>of() : applet.modules.values()) {
                    module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                // Only one request is answered per command.
                return;
            }
        }
        System.out.println("no permission request");
    }

    /**
     * Lets posted and delayed work and background calls finish, follows started and finished
     * activities, then prints the screen.
     */
    private void settle() throws InterruptedException {
        // Fifteen rounds of 100 ms of real sleep plus 100 ms of looper time, about 1.5 s of each,
        // so background threads can post back to the main thread; work delayed beyond that waits
        // for later commands.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // At most one started intent is taken per round, so one settle follows up to 15
            // starts.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent that names a component opens that app activity on top and pauses the
            // current one; an intent without a component is kept in outside for a later pick.
            if (next != null && next.getComponent() != null) {
                activities.get(activities.size() - 1).pause();
                // The activity is built with its intent, so it sees the extras it was started
                // with.
                activities.add(Robolectric.buildActivity(activityClass(next), next).setup());
            } else if (next != null) {
                outside = next;
            }
            // Finished activities are popped and destroyed, and the one under each is resumed; the
            // loop handles a chain of activities finishing at once.
            while (!activities.isEmpty() && top().isFinishing()) {
                activities.remove(activities.size() - 1).pause().stop().destroy();
                if (!activities.isEmpty()) {
                    activities.get(activities.size() - 1).resume();
                }
            }
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is loaded by the component's name; the cast is unchecked, hence the
            // suppression above.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!activities.isEmpty()) {
            // The top activity's window comes first and a showing dialog's window second, so
            // dialogs print and are searched after the screen under them.
            roots.add(top().getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private void print() {
        if (activities.isEmpty()) {
            System.out.println("== app closed");
            return;
        }
        // The header names the top activity's class, followed by its visible views.
        System.out.println("== " + top().getClass().getSimpleName());
        for (View root : roots()) {
            print(root);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        news.forEach(System.out::println);
        news.clear();
        // The first record's payload of each message written since the last print is shown as
        // UTF-8 text.
        for (NdefMessage message : added(written)) {
            System.out.println("tag written: " + new String(message.getRecords()[0].getPayload(), StandardCharsets.UTF_8));
        }
        DCUniMPSDK.Applet applet = DCUniMPSDK.getInstance().getOpenedUniMP();
        // Events the app sent to the applet since the last print; with no applet open there are
        // none.
        for (Map.Entry<String, Object> event : applet == null ? List.<Map.Entry<String, Object>>of() : added(applet.events)) {
            System.out.println("to applet: " + event.getKey() + " " + event.getValue());
        }
        NotificationManager notifications = (NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE);
        // done holds every notification already printed, so each one appears once.
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (done.add(shown)) {
                System.out.println("notification: " + shown.extras.get(Notification.EXTRA_TITLE) + " | " + shown.extras.get(Notification.EXTRA_TEXT));
            }
        }
        // Jobs given to the label printer since the last print, shown as bitmap sizes, then the
        // feed length and the lines.
        for (PrinterManager.Job job : added(PrinterManager.printed)) {
            StringBuilder sizes = new StringBuilder();
            job.bitmaps.forEach(bitmap -> sizes.append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append(' '));
            System.out.println("label printer: " + sizes + "feed " + job.unwindPaperLen + " lines " + job.lines);
        }
        // The port objects are cast to their concrete types to read the bytes that were sent to
        // them.
        bytes("Bluetooth printer", ((BluetoothPort) SunmiPrinter.SunmiBlueToothPrinter.getPort()).received);
        bytes("YK printer", ((YkPort) SunmiPrinter.SunmiYKPriner.getPort()).received);
        // The built-in printer service may be absent; then nothing is listed for it.
        SunmiPrinterService inner = InnerPrinterManager.getInstance().service;
        for (String call : inner == null ? List.<String>of() : added(inner.received)) {
            System.out.println("built-in printer: " + call);
        }
        System.out.println("--");
    }

    /** The items added to list since it was last printed. */
    private <T> List<T> added(List<T> list) {
        // seen keeps, for each list, the size it had at the last print; a list holding 5 items
        // with 3 seen returns the last 2 and records 5. The map works by identity, so two lists
        // with equal contents are tracked apart.
        Integer before = seen.put(list, list.size());
        return list.subList(before == null ? 0 : before, list.size());
    }

    private void bytes(String printer, ByteArrayOutputStream received) {
        byte[] all = received.toByteArray();
        // Same bookkeeping as added, but for a byte stream, keyed on the stream object.
        Integer before = seen.put(received, all.length);
        StringBuilder hex = new StringBuilder();
        for (int i = before == null ? 0 : before; i < all.length; i++) {
            // Two hex digits per byte with no separator.
            hex.append(String.format("%02x", all[i]));
        }
        if (hex.length() > 0) {
            System.out.println(printer + ": " + hex);
        }
    }

    private void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty texts are left out, except for inputs, which always show and add their hint in
            // parentheses.
            if (text.length() > 0 || view instanceof EditText) {
                System.out.println((id == null ? "" : "#" + id + " ") + text + (view instanceof EditText && hint != null ? " (" + hint + ")" : ""));
            }
        } else if (view instanceof WebView) {
            System.out.println("web " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (View child : visible((ViewGroup) view)) {
                print(child);
            }
        }
    }

    private static String idName(View view) {
        // ids from View.generateViewId are no resources
        if (view.getId() == View.NO_ID || (view.getId() & 0xff000000) == 0) {
            return null;
        }
        try {
            // Ids unknown to the resources throw a RuntimeException, and the view is then shown
            // without an id.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The views with that id name or showing that text, in screen order. */
    private List<View> find(String key) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            find(root, key, found);
        }
        return found;
    }

    private void find(View view, String key, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // A view matches by its id name or by exactly equal text, and its children are still
        // searched after a match.
        if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (View child : visible((ViewGroup) view)) {
                find(child, key, found);
            }
        }
    }

    /** A group's children, but of the screen container only the screen on top, as a user sees it. */
    private static List<View> visible(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        // f_container stacks screens as children; only the last one, drawn on top, counts as seen.
        if (group.getId() == R.id.f_container && !children.isEmpty()) {
            return children.subList(children.size() - 1, children.size());
        }
        return children;
    }

    /**
     * The activity's options menu as its menu providers build it.
     */
    private void menu(String key) {
        Activity activity = top();
        // A fresh menu is built on each call through onCreatePanelMenu, so it reflects the current
        // screen's providers.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Each item is named by its resource entry name; that name or the item's title selects
            // it.
            String id = activity.getResources().getResourceEntryName(item.getItemId());
            if (key == null) {
                System.out.println("menu #" + id + " " + item.getTitle());
            } else if (key.equals(id) || key.contentEquals(item.getTitle())) {
                // The first matching item is selected and the search stops there.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        if (key != null) {
            System.out.println("no such menu item");
        }
    }
}
