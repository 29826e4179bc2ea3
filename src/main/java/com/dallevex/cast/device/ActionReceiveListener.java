/*
 * Callback invoked with each Action that a device receives.
 */
package com.dallevex.cast.device;

import com.dallevex.cast.action.Action;

public interface ActionReceiveListener {
    void onActionReceive(Action action);
}
