/*
 * Callback pair signalling a success or a failure, with no payload.
 */
package com.duowan.hybrid.react.debug.floatwindow;

public interface PermissionListener {

    void onSuccess();

    void onFail();
}
