/*
 * Holds device manufacturer names as string constants, each with its own mix of upper and lower
 * case, so any code comparing build values against them has to match that case or ignore it.
 */
package io.rong.notification.shortcutbadger;

public class MobileBrand {
    public static final String LENOVO = "LENOVO";
    public static final String ZTE = "ZTE";
    public static final String REALME = "realme";
    public static final String HUAWEI = "Huawei";
    public static final String XIAOMI = "Xiaomi";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "vivo";
    public static final String HONOR = "Honor";
    public static final String SONY = "Sony";
    public static final String ONE_PLUS = "oneplus";
    public static final String SAMSUNG = "samsung";
    public static final String MEIZU = "Meizu";

    public MobileBrand() {
    }
}
