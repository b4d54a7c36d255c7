package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A printer module's answer to the applet, {key: value}. The modules name the connection key and
 * values three ways; each name of one meaning has the same value.
 */
public class CallbackResult {
    public static final String KEY = "connect", KEY_CONNECT = KEY;
    public static final String CONNECTED = "connected", VALUE_CONNECTED = CONNECTED;
    public static final String DISCONNECTED = "disconnected", VALUE_DISCONNECTED = DISCONNECTED;
    public static final String NOT_FOUND = "unfound", VALUE_UNFOUND = NOT_FOUND;
    public static final String FAILED = "failed";

    public static JSONObject of(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return result;
    }

    public static JSONObject create(String key, Object value) {
        return of(key, value);
    }
}
