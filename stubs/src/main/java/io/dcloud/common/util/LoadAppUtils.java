// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the SHA-1 of the
// app's signing certificate, upper-case hex pairs joined by ':', or null if it cannot be read.
package io.dcloud.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class LoadAppUtils {
    public static String getAppSignatureSHA1(Context context) {
        try {
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
                hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
