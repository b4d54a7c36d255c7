/*
 * Checks at startup that the running app matches a signature key built into the package, and stops
 * the app when it does not. check gathers the inputs: a key hash taken from the third '|' segment
 * of a manifest meta value, and a key read by reflection from a class inside the package.
 * verifySignature rebuilds an MD5 digest from the app id, the lower-cased package name and the
 * certificate SHA1, using only the inputs that the key's first digit selects, and then compares
 * the result with the key. On a mismatch the app status is set to 4, and a dialog that cannot be
 * dismissed names the failed checks; its only button ends the process.
 */
package io.dcloud.signature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

import io.dcloud.base.R;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.adapter.util.AndroidResources;
import io.dcloud.common.util.AppRuntime;
import io.dcloud.common.util.BaseInfo;
import io.dcloud.common.util.LoadAppUtils;
import io.dcloud.common.util.Md5Utils;
import io.dcloud.common.util.ReflectUtils;

import java.util.Locale;

import unnamed.ThemedDialog;

public class AppSignatureChecker {
    /**
     * This text goes into the failure message as it stands and is not read from string resources.
     */
    public static String appIdKey = "appid";

    public AppSignatureChecker() {
    }

    public static void check(Activity context, IApp mApp) {
        String channel = AndroidResources.getMetaValue("DCLOUD_STREAMAPP_CHANNEL");
        // Stays null when the meta value is empty or has fewer than three segments; the
        // StringBuilder in verifySignature then appends the text "null" in its place.
        String keyHash = null;
        String[] channelArr;
        if (!TextUtils.isEmpty(channel) && channel != null) {
            channelArr = channel.split("\\|");
            if (channelArr.length > 2) {
                // Joins the third segment with a string decoded by the app's confusion manager.
                keyHash = channelArr[2] + "|" + mApp.getConfusionMgr().decodeString(mApp.getConfusionMgr().getODS(), true, 0x32);
            }
        }

        String signatureKey = "";

        try {
            String keyName = mApp.getConfusionMgr().decryptStr("&J}adlKgfnao");
            String keyType = mApp.getConfusionMgr().decryptStr("GIC");
            // The class name is the package name plus a decrypted suffix; if the class or field is
            // missing or holds null, the exception is swallowed and signatureKey stays empty.
            Object co = ReflectUtils.getStaticObjectField(context.getPackageName() + keyName, keyType);
            signatureKey = co.toString();
        } catch (Exception e) {
        }

        // Verification is skipped entirely for sync-debug runs or when no key was found.
        if (!BaseInfo.SyncDebug && !TextUtils.isEmpty(signatureKey)) {
            boolean isOk = verifySignature(context, mApp.obtainAppId(), LoadAppUtils.getAppSignatureSHA1(context), signatureKey, keyHash);
            if (!isOk) {
                mApp.setStatus((byte) 4);
            }
        }

    }

    // The first digit of the key selects which of app id, package name and certificate are hashed.
    private static boolean verifySignature(final Context mContext, final String appId, final String appSignSHA1, String signatureKey, String keyHash) {
        String packageName = mContext.getPackageName().toLowerCase(Locale.ENGLISH);
        boolean ok = false;

        try {
            StringBuilder src = new StringBuilder();
            src.append("|");
            // The characters '0' to '7' give 0 to 7, and each bit selects one input. For example,
            // a key starting with '5' gives bits 1 and 4, so src becomes
            // "|<appId>||<sha1>|<keyHash>" with the package slot left empty.
            int type = signatureKey.charAt(0) - 48;
            src.append((type & 1) == 1 ? appId : "").append("|").append((type & 2) == 2 ? packageName : "").append("|").append((type & 4) == 4 ? appSignSHA1 : "").append("|").append(keyHash);
            // The digit is put in front, so a matching key reads "5" followed by the hex digest;
            // only the computed side is lower-cased before the comparison.
            String md5 = type + Md5Utils.md5(src.toString());
            ok = signatureKey.equals(md5.toLowerCase(Locale.ENGLISH));
            if (!ok) {
                handleVerifyFailure(type, mContext);
            }
        } catch (Exception e) {
        }

        // If an exception is thrown here, the method returns false and no failure dialog is shown.
        return ok;
    }


   // Shows which checks failed; exits at once when none of them applied.
   private static void handleVerifyFailure(int type, final Context mContext) {
        boolean user_appid = (type & 1) == 1;
        boolean user_package = (type & 2) == 2;
        boolean user_certificate = (type & 4) == 4;
        String tips = "";
        if (!user_appid && !user_package && !user_certificate) {
            Process.killProcess(Process.myPid());
        } else if (user_appid && user_package && user_certificate) {
            tips = mContext.getString(R.string.dcloud_onlone_fail_tips_all);
        } else {
            String tipsFormat = mContext.getString(R.string.dcloud_onlone_fail_tips);
            String package_name = mContext.getString(R.string.dcloud_tips_package_name);
            String certificate = mContext.getString(R.string.dcloud_tips_certificate);
            if (user_appid) {
                // Each selected check adds its label followed by an ideographic comma.
                tips = tips + appIdKey + '\u3001';
            }

            if (user_package) {
                tips = tips + package_name + '\u3001';
            }

            if (user_certificate) {
                tips = tips + certificate + '\u3001';
            }

            // Cuts the trailing separator before formatting; for example, type 3 inserts
            // "appid、<package label>" into the tips format.
            tips = String.format(tipsFormat, tips.substring(0, tips.length() - 1));
        }

        showErrorDialog(mContext, tips);
    }


    public static void showErrorDialog(final Context mContext, String message) {
        try {
            int theme = -998;
            // The alternative theme value is used only when the app is in dark mode.
            if (AppRuntime.getAppDarkMode(mContext)) {
                theme = -999;
            }
            AlertDialog dialog = new ThemedDialog(mContext, theme, true);
            dialog.setTitle(message);
            // -2 is DialogInterface.BUTTON_NEGATIVE; pressing it ends the process.
            dialog.setButton(-2, mContext.getString(android.R.string.ok), (dialog1, which) -> {
                exitApp(dialog1, which);
            });
            // Returning true for Back consumes that key, and cancel and outside touches are also
            // disabled, so the button is the only way to leave the dialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                return isBackKey(dialog1, keyCode, event);
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // If the dialog cannot be shown, the error is only printed and the process keeps
            // running.
            e.printStackTrace();
        }
    }

    private static void exitApp(DialogInterface dialog, int which) {
        // Ends the process whichever button fired the callback.
        Process.killProcess(Process.myPid());
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so they keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
