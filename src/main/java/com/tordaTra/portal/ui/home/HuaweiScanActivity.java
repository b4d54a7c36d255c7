/*
 * Builds its layout in code, with an input whose id is android.R.id.edit placed above an OK button
 * in a vertical LinearLayout. Pressing OK reads the current text, posts one event on the default
 * EventBus and closes the screen. The result therefore reaches whichever subscriber is registered;
 * it is not returned with setResult.
 */
package com.tordaTra.portal.ui.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ScanResultEvent;
import unnamed.UniMpCallbackEvent;

/**
 * The code scanner. The camera's scanning is a device's: here the scanned code arrives as the text
 * of its input (android.R.id.edit), and OK closes the scanner and posts it: as UniMpCallbackEvent,
 * the applet's answer, when an applet opened it ("applet" extra), else as ScanResultEvent.
 */
public class HuaweiScanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        // With a fixed id, the framework saves and restores the typed text when the activity is
        // recreated.
        code.setId(android.R.id.edit);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String result = code.getText().toString();
            // The "applet" extra defaults to false, so a plain launch posts ScanResultEvent.
            EventBus.getDefault().post(getIntent().getBooleanExtra("applet", false) ? new UniMpCallbackEvent(result) : new ScanResultEvent(result));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
