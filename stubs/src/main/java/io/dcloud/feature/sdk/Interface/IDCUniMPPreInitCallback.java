// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): told when the engine is ready.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean success);
}
