/*
 * Builds an AVTransport Play request for instance 0 at normal speed, sent as the Speed argument
 * "1".
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class PlayAction extends AVTransportAction {

    public PlayAction() {
        super(Constant.ACTION_PLAY);
        addInArgument("InstanceID", "0");
        addInArgument("Speed", "1");
    }

    PlayAction(String serviceType, String actionName) {
        super(Constant.ACTION_PLAY);
    }
}
