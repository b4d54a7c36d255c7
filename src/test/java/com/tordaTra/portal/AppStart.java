package com.tordaTra.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric: boots ViVhApplication and MainActivity, then reads commands
 * from standard input and prints the visible screen after each one. Its name is not a test name,
 * so the normal test run leaves it out; it runs when named (-Dtest=AppStart) or through main.
 * <pre>
 *   tap ID|TEXT      tap the view with that id name, or the one showing that text
 *   type ID TEXT     type TEXT into the view with that id name
 *   back             the back key
 *   menu [ID|TITLE]  list the toolbar menu, or pick one of its items
 *   show             print the screen again
 *   quit
 * </pre>
 * Activities the app starts are opened on top; a finished one is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final List<Activity> activities = new ArrayList<>();
    private CharSequence lastToast;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        activities.add(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (!activities.isEmpty() && (line = in.readLine()) != null) {
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                if (cmd[0].equals("quit")) {
                    return;
                } else if (cmd[0].equals("tap") && cmd.length > 1) {
                    View view = find(line.trim().substring(4).trim());
                    if (view == null) {
                        System.out.println("no such view");
                    } else {
                        // a touch goes to the nearest view that takes clicks
                        while (!view.isClickable() && view.getParent() instanceof View) {
                            view = (View) view.getParent();
                        }
                        view.performClick();
                    }
                } else if (cmd[0].equals("type") && cmd.length > 2) {
                    View view = find(cmd[1]);
                    if (view instanceof EditText) {
                        ((EditText) view).setText(cmd[2]);
                    } else {
                        System.out.println("no such input");
                    }
                } else if (cmd[0].equals("back")) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        // as a key, so a popup over the screen gets it first
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                } else if (cmd[0].equals("menu")) {
                    menu(cmd.length > 1 ? line.trim().substring(4).trim() : null);
                } else if (!cmd[0].equals("show")) {
                    System.out.println("commands: tap ID|TEXT, type ID TEXT, back, menu [ID|TITLE], show, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            settle();
        }
    }

    private Activity top() {
        return activities.get(activities.size() - 1);
    }

    /**
     * Lets posted and delayed work and background calls finish, follows started and finished
     * activities, then prints the screen.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activities.add(Robolectric.buildActivity(activityClass(next), next).setup().get());
            }
            while (!activities.isEmpty() && top().isFinishing()) {
                activities.remove(activities.size() - 1);
            }
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (!activities.isEmpty()) {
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
        System.out.println("== " + top().getClass().getSimpleName());
        for (View root : roots()) {
            print(root);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        System.out.println("--");
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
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
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(String key) {
        for (View root : roots()) {
            View found = find(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key) {
        if (!view.isShown()) {
            return null;
        }
        if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (View child : visible((ViewGroup) view)) {
                View found = find(child, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A group's children, but of the screen container only the screen on top, as a user sees it. */
    private static List<View> visible(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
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
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            String id = activity.getResources().getResourceEntryName(item.getItemId());
            if (key == null) {
                System.out.println("menu #" + id + " " + item.getTitle());
            } else if (key.equals(id) || key.contentEquals(item.getTitle())) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        if (key != null) {
            System.out.println("no such menu item");
        }
    }
}
