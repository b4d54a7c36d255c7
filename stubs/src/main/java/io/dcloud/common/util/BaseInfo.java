// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the SDK's debug switch, off.
package io.dcloud.common.util;

public class BaseInfo {
    public static boolean SyncDebug = false;
}
