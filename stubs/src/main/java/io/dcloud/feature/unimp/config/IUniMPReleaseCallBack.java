// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the outcome of
// installing a .wgt: code 1 on success, -1 on failure.
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
    void onCallBack(int code, Object data);
}
