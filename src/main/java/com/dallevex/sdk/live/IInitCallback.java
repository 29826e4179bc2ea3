/*
 * Callback that reports whether an initialization step succeeded once it has finished.
 */
package com.dallevex.sdk.live;

public interface IInitCallback {
    void onFinish(boolean initSuccess);
}
