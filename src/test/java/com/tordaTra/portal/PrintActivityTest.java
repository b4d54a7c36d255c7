/*
 * Starts PrintActivity with a "content" extra whose "msg" value is an escaped JSON array of label
 * entries, then checks the jobs left in PrinterManager.printed and the PrintResultEvent messages
 * that come back over EventBus. setUp empties the shared printed list and registers this test as a
 * subscriber before each test, and tearDown unregisters it, so each test sees only its own jobs
 * and results.
 */
package com.tordaTra.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrintResultEvent;
import unnamed.PrinterManager;

/** A label print job from an applet: one 340x340 label per entry, each result sent back. */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {
    /**
     * Holds the message of every PrintResultEvent posted while this test is registered; a plain
     * Subscribe runs on the posting thread, so results are already here when the assertions run.
     */
    private final List<String> results = new ArrayList<>();

    @Subscribe
    public void onEvent(PrintResultEvent event) {
        results.add(event.getMsg());
    }

    @Before
    public void setUp() {
        // printed is read through the class and so outlives a single test; without clearing it the
        // size check would count earlier jobs.
        PrinterManager.printed.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private PrintActivity print(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class).putExtra("content", content);
        return Robolectric.buildActivity(PrintActivity.class, intent).create().get();
    }

    @Test
    public void printsOneLabelPerEntryAndReportsEachResult() {
        // The escaped quotes let each entry sit inside the msg string of the outer JSON; %d takes
        // the hook number and then the index, so the two entries become H1 with index 0 and H2
        // with index 1.
        String label = "{\\\"hookNumber\\\":\\\"H%d\\\",\\\"lineName\\\":\\\"L1\\\",\\\"stgName\\\":\\\"S1\\\",\\\"planId\\\":\\\"P1\\\",\\\"prodModel\\\":\\\"M1\\\",\\\"index\\\":%d}";
        PrintActivity activity = print("{\"msg\":\"[" + String.format(label, 1, 0) + "," + String.format(label, 2, 1) + "]\"}");

        // Each entry must become its own job holding exactly one 340 by 340 bitmap, with the paper
        // length and line values pinned below.
        assertEquals(2, PrinterManager.printed.size());
        for (PrinterManager.Job job : PrinterManager.printed) {
            assertEquals(1, job.bitmaps.size());
            assertEquals(340, job.bitmaps.get(0).getWidth());
            assertEquals(340, job.bitmaps.get(0).getHeight());
            assertEquals(89, job.unwindPaperLen);
            assertEquals(6, job.lines);
        }
        // Both jobs report "0", and the activity finishes once the results are sent.
        assertEquals(List.of("0", "0"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentThatDoesNotParsePrintsNothing() {
        // msg is not a JSON array, so nothing is printed and no result is posted.
        print("{\"msg\":\"not a list\"}");

        assertTrue(PrinterManager.printed.isEmpty());
        assertTrue(results.isEmpty());
    }
}
