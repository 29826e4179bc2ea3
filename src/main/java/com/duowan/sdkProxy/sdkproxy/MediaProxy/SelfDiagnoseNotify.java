/*
 * Callback interface with one method taking an int and three booleans.
 */
package com.duowan.sdkProxy.sdkproxy.MediaProxy;

public interface SelfDiagnoseNotify {
    void OnResult(int dataType, boolean fields, boolean value, boolean bTips);
}
