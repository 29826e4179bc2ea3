/*
 * Forwards UmengEvents to UmengAgent: page enter and leave, plain events with labels, valued
 * events and errors. Every call except the page calls uses the shared application context from
 * AppContextHolder.
 */
package com.duowan.biz.module;

import com.duowan.ark.module.ArkModule;

import java.util.HashMap;
import java.util.Map;

import ryxq.AppContextHolder;
import ryxq.Subscribe;
import ryxq.UmengAgent;
import ryxq.UmengEvents;

public class UmengModule extends ArkModule {

    @Subscribe
    public void onReportActivity(UmengEvents.ActivityReport event) {
        // isEnter picks between the start and end page calls, so each enter should be matched by a
        // later leave for the same activity.
        if (event.isEnter) {
            UmengAgent.onPageStart(event.activity);
        } else {
            UmengAgent.onPageEnd(event.activity);
        }
    }

    @Subscribe
    public void onReportEvent(UmengEvents.EventReport event) {
        UmengAgent.onEvent(AppContextHolder.context, event.eventId, event.label);
    }

    @Subscribe
    public void onReportValue(UmengEvents.ValueReport event) {
        // The type is the only attribute of the first report; for example, eventId "play" with
        // type "game" also gives a second report under "playgame" with no attributes.
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("type", event.type);
        UmengAgent.onEventValue(AppContextHolder.context, event.eventId, valueMap, event.value);
        // also report under an event id that includes the type
        UmengAgent.onEventValue(AppContextHolder.context,
                event.eventId + event.type, null, event.value);
    }

    @Subscribe
    public void onReportError(UmengEvents.ErrorReport event) {
        UmengAgent.reportError(AppContextHolder.context, event.error);
    }
}
