/*
 * Static helpers over one MMKV store for the signed-in user's keys. Login settings live as a
 * single JSON object string mapping loginId to LoginSettingVo, so every change reads the whole
 * map, edits it and writes it all back. clearUserInfo relies on KEY_IS_LOGIN still naming the last
 * loginId, and it leaves that key in place.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.tordaTra.portal.bean.vo.LoginSettingVo;

import java.util.HashMap;

/**
 * The signed-in user as kept in MMKV.
 */
public class UserInfoUtil {
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_AUTH = "auth";
    public static final String KEY_USER_PHOTO = "user_photo";
    /**
     * Holds the loginId of the last user to sign in; MainActivity reads it as the key into
     * login_setting_info.
     */
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_LOGIN_SETTING = "login_setting_info";

    public static HashMap<String, LoginSettingVo> getLoginSettings(MMKV mmkv) {
        // An absent key decodes from "{}", and the null check still guarantees callers a map they
        // can modify.
        HashMap<String, LoginSettingVo> settings = JSON.parseObject(mmkv.decodeString(KEY_LOGIN_SETTING, "{}"),
                new TypeReference<HashMap<String, LoginSettingVo>>() {
                });
        return settings == null ? new HashMap<>() : settings;
    }

    /**
     * Drops the user, token and photo, and marks the last login setting as logged out, so the next
     * start opens the login screen with the remembered name.
     */
    public static void clearUserInfo(MMKV mmkv) {
        mmkv.removeValueForKey(KEY_USER_INFO);
        mmkv.removeValueForKey(KEY_AUTH);
        mmkv.removeValueForKey(KEY_USER_PHOTO);
        HashMap<String, LoginSettingVo> settings = getLoginSettings(mmkv);
        // KEY_IS_LOGIN is read but not removed; when it matches no entry, nothing is rewritten.
        LoginSettingVo current = settings.get(mmkv.decodeString(KEY_IS_LOGIN, ""));
        if (current != null) {
            current.setLogout(true);
            mmkv.encode(KEY_LOGIN_SETTING, JSON.toJSONString(settings));
        }
    }
}
