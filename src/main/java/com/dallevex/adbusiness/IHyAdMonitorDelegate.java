/*
 * Receives status monitoring events, each carried as one HyAdStatusMonitorParam.
 */
package com.dallevex.adbusiness;

public interface IHyAdMonitorDelegate {
    void onEvent(HyAdStatusMonitorParam param);
}
