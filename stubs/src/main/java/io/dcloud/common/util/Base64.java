// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): Base64 of a text's UTF-8 bytes.
package io.dcloud.common.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
