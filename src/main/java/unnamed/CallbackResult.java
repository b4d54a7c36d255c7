/*
 * Builds a one-entry fastjson JSONObject and names the strings a connection answer uses: KEY as
 * its key, the other four as its values.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A printer module's answer to the applet, {key: value}.
 */
public class CallbackResult {
    public static final String KEY = "connect";
    public static final String CONNECTED = "connected";
    public static final String DISCONNECTED = "disconnected";
    public static final String NOT_FOUND = "unfound";
    public static final String FAILED = "failed";

    /**
     * Makes a new object on each call, e.g. of(KEY, NOT_FOUND) gives {"connect":"unfound"}.
     */
    public static JSONObject of(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return result;
    }
}
