/*
 * Drives ReadNfcDialogActivity through Robolectric: each test opens it with extras (flag,
 * is_write, write_value), hands it a discovered-tag intent with newIntent, and checks the EventBus
 * events, the toasts and whether the activity finishes. Tags are built around a dynamic proxy of
 * INfcTag that records every ndefWrite in the written list and answers other calls with true, 0 or
 * null. setUp reports the NFC feature as present and registers this test for NfcMsgEvent and
 * NfcWriteEvent; tearDown unregisters it. Work the activity posts is run by idling the main looper
 * before the assertions.
 */
package com.tordaTra.portal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import com.tordaTra.portal.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.NfcMsgEvent;
import unnamed.NfcWriteEvent;

/** NFC for an applet: a tag's text read and sent on, a text written to a tag, and each message on the way. */
@RunWith(RobolectricTestRunner.class)
public class ReadNfcDialogActivityTest {
    /**
     * NfcMsgEvent and NfcWriteEvent land here in the order posted, so events.get(0) is the first
     * one.
     */
    private final List<Object> events = new ArrayList<>();
    /** The messages the tag was given. */
    private final List<NdefMessage> written = new ArrayList<>();

    @Subscribe
    public void onEvent(NfcMsgEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(NfcWriteEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Every test but noNfcEndsWithItsMessage relies on this; without the feature the activity
        // keeps nfcAdapter null and finishes at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private ActivityController<ReadNfcDialogActivity> open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadNfcDialogActivity.class).putExtras(extras);
        // setup runs create, start, postCreate, resume and visible, so the activity is resumed
        // before newIntent delivers a tag.
        return Robolectric.buildActivity(ReadNfcDialogActivity.class, intent).setup();
    }

    /** An NDEF tag holding message, whose writes land in written (the start command's tags too). */
    public static Tag tag(NdefMessage message, List<NdefMessage> written) {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, (proxy, method, args) -> {
            // ndefWrite takes the native handle and then the message, so args[1] is what the
            // activity wrote.
            if (method.getName().equals("ndefWrite")) written.add((NdefMessage) args[1]);
            Class<?> type = method.getReturnType();
            // A null return for a primitive return type makes the proxy throw, so boolean methods
            // get true and int methods get 0; everything else gets null.
            return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
        });
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        // These extras are what Ndef reads for the tag: the cached message, a capacity of 128
        // bytes, a read-write state and type 2.
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 128);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // The tag gets the id, one NDEF technology with its extras bundle, the values 1 and 0, and
        // the proxy that serves its calls.
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0, service);
        // Robolectric's Ndef.connect only marks itself connected; the tag is told here instead.
        tag.setConnectedTechnology(TagTechnology.NDEF);
        return tag;
    }

    public static Intent discovered(Tag tag, NdefMessage message) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // A null message leaves EXTRA_NDEF_MESSAGES out, as for the blank tags in the write tests.
        return message == null ? intent : intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void readsTheTagTextAndSendsItWithTheFlag() {
        ActivityController<ReadNfcDialogActivity> controller = open(new Intent().putExtra("flag", "f1"));
        // The padded text must come back trimmed to card-42, with the flag extra f1 carried on the
        // NfcMsgEvent.
        NdefMessage message = new NdefMessage(ReadNfcDialogActivity.createTextRecord(" card-42 "));
        controller.newIntent(discovered(tag(message, written), message));
        // Runs what the activity posted to the main looper, so the event and the finish have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        NfcMsgEvent event = (NfcMsgEvent) events.get(0);
        assertEquals("card-42", event.getMsg());
        assertEquals("f1", event.getFlag());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void writesTheValueToTheTagAndReportsIt() {
        ActivityController<ReadNfcDialogActivity> controller = open(new Intent().putExtra("is_write", true)
                .putExtra("write_value", "W-7").putExtra("flag", "f2"));
        // The tag holds no message, so only the write path applies; what is written lands in
        // written and is decoded back with parseTextRecord.
        controller.newIntent(discovered(tag(null, written), null));
        shadowOf(Looper.getMainLooper()).idle();

        NdefRecord record = written.get(0).getRecords()[0];
        assertEquals("W-7", ReadNfcDialogActivity.parseTextRecord(record));
        NfcWriteEvent event = (NfcWriteEvent) events.get(0);
        assertEquals("W-7", event.getWrite());
        assertEquals("f2", event.getFlag());
        assertEquals(text(R.string.write_nfc_success), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTagWithoutNdefKeepsTheDialogForAnotherTry() {
        ActivityController<ReadNfcDialogActivity> controller = open(new Intent().putExtra("is_write", true).putExtra("write_value", "W-7"));
        // A mock tag with no technologies has no Ndef, so the write fails with a toast, no event
        // is posted and the dialog stays open for another tag.
        controller.newIntent(discovered(Tag.createMockTag(new byte[]{9}, new int[0], new Bundle[0], 0), null));

        assertEquals(text(R.string.write_nfc_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        assertTrue(!controller.get().isFinishing());
    }

    @Test
    public void anEmptyWriteValueEndsWithItsMessage() {
        // is_write without write_value: the activity shows no_write_nfc_data, writes nothing to
        // the tag and finishes.
        ActivityController<ReadNfcDialogActivity> controller = open(new Intent().putExtra("is_write", true));
        controller.newIntent(discovered(tag(null, written), null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.no_write_nfc_data), ShadowToast.getTextOfLatestToast());
        assertTrue(written.isEmpty());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void noTagGivesItsMessage() {
        // An intent without EXTRA_TAG yields the no_detect_nfc toast and no event.
        open(new Intent()).newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));

        assertEquals(text(R.string.no_detect_nfc), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void nfcOffOffersTheSettings() {
        // With the adapter disabled, opening shows an AlertDialog with the nfc_disabled text
        // instead of waiting for a tag.
        NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()).disable();
        open(new Intent());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.nfc_disabled), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noNfcEndsWithItsMessage() {
        // Overrides setUp's feature flag for this test only.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        ActivityController<ReadNfcDialogActivity> controller = open(new Intent());

        assertNull(controller.get().nfcAdapter);
        assertEquals(text(R.string.no_nfc), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

}
