/*
 * Builds an AVTransport Pause request that targets instance 0 and carries no other arguments.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class PauseAction extends AVTransportAction {

    public PauseAction() {
        super(Constant.ACTION_PAUSE);
        addInArgument("InstanceID", "0");
    }

    PauseAction(String serviceType, String actionName) {
        super(Constant.ACTION_PAUSE);
    }
}
