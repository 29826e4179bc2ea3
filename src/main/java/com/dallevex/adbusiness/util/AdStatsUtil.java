/*
 * Forwards ad status events to the IHyAdMonitorDelegate registered in HyAdManagerInner. Each call
 * wraps the status in a HyAdStatusMonitorParam; the second overload also wraps a display type and
 * a payload object. When no delegate is set, the call does nothing and no param object is built.
 */
package com.dallevex.adbusiness.util;

import com.dallevex.adbusiness.HyAdStatusMonitorParam;
import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

public class AdStatsUtil {
    public static void onStatus(int adStatus) {
        IHyAdMonitorDelegate callbackInstance = HyAdManagerInner.getsHyAdStatDelegate();
        if (callbackInstance != null) {
            HyAdStatusMonitorParam monitorParam = HyAdStatusMonitorParam.newInstance(adStatus);
            callbackInstance.onEvent(monitorParam);
        }
    }

    public static void onStatus(int adStatus, String adDisplayType, Object object) {
        IHyAdMonitorDelegate callbackInstance = HyAdManagerInner.getsHyAdStatDelegate();
        if (callbackInstance != null) {
            HyAdStatusMonitorParam monitorParam = HyAdStatusMonitorParam.newInstance(adStatus, adDisplayType, object);
            callbackInstance.onEvent(monitorParam);
        }
    }
}
