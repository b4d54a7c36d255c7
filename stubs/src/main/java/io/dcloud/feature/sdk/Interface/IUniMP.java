// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): an opened applet.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    void closeUniMP();

    boolean sendUniMPEvent(String event, Object data);

    boolean isRunning();

    String getAppid();
}
