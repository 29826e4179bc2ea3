/*
 * Builds an AVTransport Stop request that targets instance 0 and carries no other arguments.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class StopAction extends AVTransportAction {

    public StopAction() {
        super(Constant.ACTION_STOP);
        addInArgument("InstanceID", "0");
    }

    StopAction(String serviceType, String actionName) {
        super(Constant.ACTION_STOP);
    }
}
