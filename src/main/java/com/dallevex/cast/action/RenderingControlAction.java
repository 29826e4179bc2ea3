/*
 * Fixes the RenderingControl service type so that volume and mute actions pass only their action
 * name.
 */
package com.dallevex.cast.action;

import com.dallevex.cast.Constant;

public class RenderingControlAction extends Action {

    public RenderingControlAction(String actionName) {
        super(Constant.SERVICE_TYPE_RENDERING_CONTROL, actionName);
    }

}
