// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): a meta-data value of
// the app's manifest, or null.
package io.dcloud.common.adapter.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.dcloud.application.DCLoudApplicationImpl;

public class AndroidResources {
    public static String getMetaValue(String key) {
        Context context = DCLoudApplicationImpl.self().getContext();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
