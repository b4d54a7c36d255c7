// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): a running app as the
// SDK sees it. No implementation exists here.
package io.dcloud.common.DHInterface;

public interface IApp {
    IConfusionMgr getConfusionMgr();

    String obtainAppId();

    void setStatus(byte status);
}
