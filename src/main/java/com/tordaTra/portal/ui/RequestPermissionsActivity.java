/*
 * Runs a one-shot permission request and reports the outcome over EventBus. onCreate fills the tip
 * texts, then checks each permission and requests the whole array as soon as one is missing. If
 * none are missing it finishes at once. Both paths end in finishWith, which posts the two events,
 * may open the scanner, and closes the activity.
 */
package com.tordaTra.portal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tordaTra.portal.R;
import com.tordaTra.portal.ui.home.HuaweiScanActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.PermissionEvent;
import unnamed.PermissionResultEvent;

/**
 * Shows the tip from the extras tipTitle and tipContent, asks for the extra permissions and posts
 * the result: PermissionEvent with the extra flag (grant 1 already held, 2 granted now, -2
 * refused) and PermissionResultEvent with the extra navigate. Without extras it asks for the
 * camera and, once granted, opens the scanner (toScan).
 */
public class RequestPermissionsActivity extends AppCompatActivity {
    /**
     * Holds the permissions asked for: the extra array, or only the camera when no array is given.
     */
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permissions);
        Intent intent = getIntent();
        String title = intent.getStringExtra("tipTitle");
        String content = intent.getStringExtra("tipContent");
        ((TextView) findViewById(R.id.tv_tip_title)).setText(title != null ? title : getString(R.string.warm_tip));
        ((TextView) findViewById(R.id.tv_tip_content)).setText(content != null ? content : getString(R.string.camera_tip));
        permissions = intent.getStringArrayExtra("permissions");
        if (permissions == null) {
            permissions = new String[]{Manifest.permission.CAMERA};
        }
        for (String permission : permissions) {
            // One missing permission is enough to request the full array, not just the missing
            // entries.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1);
                return;
            }
        }
        // Runs when every permission is already held: no dialog is shown and code 1 is reported.
        finishWith(true, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as refused. Otherwise every entry must be granted, so if
        // one of two is denied the code is -2.
        boolean grant = grantResults.length > 0;
        for (int result : grantResults) {
            grant &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(grant, grant ? 2 : -2);
    }

    private void finishWith(boolean grant, int code) {
        EventBus.getDefault().post(new PermissionEvent(getIntent().getStringExtra("flag"), code));
        EventBus.getDefault().post(new PermissionResultEvent(grant, getIntent().getBooleanExtra("navigate", false)));
        // toScan defaults to true, so only callers that pass false skip the scanner after a grant.
        if (grant && getIntent().getBooleanExtra("toScan", true)) {
            startActivity(new Intent(this, HuaweiScanActivity.class));
        }
        // Every path ends here, so the activity is shown only for the length of the request.
        finish();
    }
}
