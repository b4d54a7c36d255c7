/*
 * Shows an NFC bottom dialog over a half-width window and, while resumed, receives tag intents
 * through foreground dispatch. The launching intent chooses read or write mode. In write mode,
 * write_value is written to the tag as a single text record and an NfcWriteEvent is posted. In
 * read mode, the first record of the first NDEF message is decoded and posted as an NfcReadEvent.
 * Both events carry the flag extra back. Dismissing the dialog finishes the activity.
 */
package com.tordaTra.portal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordaTra.portal.R;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;

import me.goldze.mvvmhabit.utils.ToastUtils;

import unnamed.NfcDialog;
import unnamed.NfcReadEvent;
import unnamed.NfcWriteEvent;

/**
 * NFC页
 */
public class ReadNfcDialogActivity extends Activity {

	public NfcAdapter nfcAdapter;
	public PendingIntent pendingIntent;
	/**
	 * Set from the "is_write" extra; false selects read mode.
	 */
	public boolean writeMode;
	public String writeValue;
	public String extraFlag;
	public NfcDialog dialog;
	public Point screenSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_writ_nfc_dialog);
		dialog = new NfcDialog(this, R.style.CustomBottomSheetDialogTheme);
		// 设置内容
		dialog.setContentView(R.layout.dialog_nfc);
		TextView tvTip = dialog.findViewById(R.id.tv_tip);
		TextView tvTip1 = dialog.findViewById(R.id.tv_tip1);
		// Any dismissal, including after a successful read or write, finishes the activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ReadNfcDialogActivity.this.finish();
			}
		});
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to windows behind it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		WindowManager wm = getWindowManager();
		WindowManager.LayoutParams params;
		Display display = wm.getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
		params = getWindow().getAttributes();
		// Offsets the window by minus half the screen; for example, a 1080x2340 screen gives x =
		// -540 and y = -1170.
		params.x = - screenSize.x / 2;
		params.y = - screenSize.y / 2;
		getWindow().setAttributes(params);
		// showWindows reads screenSize, so it must run after getSize above.
		showWindows();
		dialog.show();
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// On a device without NFC the activity finishes; onResume and onPause both skip dispatch
		// when the adapter is null.
		if (nfcAdapter == null) {
			ToastUtils.showShort(getString(R.string.no_nfc));
			this.finish();
			return;
		}
		Intent intent = getIntent();
		if (intent != null) {
			writeMode = intent.getBooleanExtra("is_write", false);
			writeValue = intent.getStringExtra("write_value");
			extraFlag = intent.getStringExtra("flag");
		}
		if (writeMode) {
			tvTip.setText(R.string.write_nfc_data);
			tvTip1.setText(R.string.will_write_nfc_data);
		}
		// Tags come back to this same activity via SINGLE_TOP and arrive in onNewIntent.
		// FLAG_MUTABLE lets the system add the tag extras. The intent must exist before onResume
		// enables dispatch.
		pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
	}

    /**
	 * 执行意图
	 * @param intent 意图
	 */
	private void resolveIntent(Intent intent) {
		Tag keyTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (writeMode) {
			// An empty write value closes the dialog without touching the tag.
			if (TextUtils.isEmpty(writeValue)) {
				ToastUtils.showShort(getString(R.string.no_write_nfc_data));
				dialog.dismiss();
				return;
			}
			if (writeTag(new NdefMessage(new NdefRecord[] {createTextRecord(writeValue)}), keyTag)) {
				dialog.dismiss();
				ToastUtils.showShort(getString(R.string.write_nfc_success));
				EventBus.getDefault().post(new NfcWriteEvent(writeValue, "", extraFlag));
			} else {
				// On failure the dialog stays open, so the user can tap the tag again.
				ToastUtils.showShort(getString(R.string.write_nfc_failed));
			}
		} else {
			if (keyTag == null) {
				ToastUtils.showShort(getString(R.string.no_detect_nfc));
			} else {
				Ndef ndef = Ndef.get(keyTag);
				// Tags without NDEF support are ignored with no message.
				if (ndef != null) {
					readNfcTag(intent);
				}
			}
		}
	}

	public static NdefRecord createTextRecord(String payload) {
		byte[] textBytes = payload.getBytes(Charset.forName("UTF-8"));
		// The payload is the plain UTF-8 text with no language prefix. parseTextRecord decodes the
		// whole payload the same way, so the two round-trip.
		return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], textBytes);
	}

	public static String parseTextRecord(NdefRecord record) {
		// Returning null here leaves nfcCardNo empty, so nothing is posted.
		if(record.getTnf() != NdefRecord.TNF_WELL_KNOWN) {
			return null;
		}
		try {
			return new String(record.getPayload(), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException();
		}
	}

	public static boolean writeTag(NdefMessage ndefMessage, Tag keyTag) {
		// Try-with-resources closes the connection. A null Ndef or any I/O error yields false.
		try (Ndef ndef = Ndef.get(keyTag)) {
			ndef.connect();
			ndef.writeNdefMessage(ndefMessage);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void readNfcTag(Intent intent) {
		String action = intent.getAction();
		// Foreground dispatch with null filters delivers tags as ACTION_TAG_DISCOVERED, which this
		// check also accepts.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
			NdefMessage[] messages = null;
			Parcelable[] sources = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (sources != null) {
				messages = new NdefMessage[sources.length];
				for (int i = 0; i < sources.length; i++) {
					messages[i] = (NdefMessage) sources[i];
					int messLength = messages[i].toByteArray().length;
				}
			}
			if (messages != null) {
				try {
					// Only the first record of the first message is read; empty arrays throw into
					// the ignored catch.
					String nfcCardNo = parseTextRecord(messages[0].getRecords()[0]);
					if (!TextUtils.isEmpty(nfcCardNo)) {
						EventBus.getDefault().post(new NfcReadEvent(nfcCardNo.trim(), extraFlag));
						dialog.dismiss();
					}
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//进行NFC读写的方法
		resolveIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			// Foreground dispatch must be turned off before the activity leaves the foreground.
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			if (!nfcAdapter.isEnabled()) {
				// Dispatch is still enabled while NFC is off. The dialog either opens wireless
				// settings or finishes the activity.
				showWirelessSettingsDialog();
			}
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
		}
	}

	private void showWindows() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		//设置窗口宽高
		params.width = screenSize.x / 2;
		// The window takes half the screen width and the full height.
		params.height = screenSize.y;
		getWindow().setAttributes(params);
	}

	/**
	 * 显示无线设置对话框
	 */
	private void showWirelessSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.nfc_disabled);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		builder.create().show();
	}
}
