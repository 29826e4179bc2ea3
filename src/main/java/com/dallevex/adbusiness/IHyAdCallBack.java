package com.dallevex.adbusiness;

/**
 * Tells the host what a clicked ad leads to (or that the click failed).
 */
public interface IHyAdCallBack {
    void clickCallback(String adConfig, HyAdCallbackParam param, Object tag);
}
