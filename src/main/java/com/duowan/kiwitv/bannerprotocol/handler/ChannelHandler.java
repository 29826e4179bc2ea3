package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;

/**
 * channel://sid/subsid
 */
public class ChannelHandler extends BaseBannerHandler {

    public static final String PREFIX = "channel://";
    public static final String PARAM_SID = "sid";
    public static final String PARAM_SUBSID = "subsid";

    public ChannelHandler() {
        super(PREFIX);
    }


    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String sid = params.get(PARAM_SID);
        String subsid = params.get(PARAM_SUBSID);
        // Long.valueOf needs both values present and numeric. A missing key or a non-number throws
        // NumberFormatException.
        BannerRouter.openChannel(activity, Long.valueOf(sid), Long.valueOf(subsid), null, -1, "banner", 0);
    }


    @Override
    protected Map<String, String> parse(String url) {
        Map<String, String> params = null;
        if (url.contains("&")) {
            params = super.parse(url);
        } else {
            params = new HashMap<String, String>();
            String sub = url;
            int index = url.indexOf("//");
            // Everything up to and including // is dropped. If the link has no //, the whole
            // string is split.
            if (index != -1 && index < url.length()) {
                index += 2;
                sub = url.substring(index, url.length());
            }
            String strings[] = sub.split("/");
            if (strings.length >= 2) {

                params.put(PARAM_SID, strings[0]);
                params.put(PARAM_SUBSID, strings[1]);
            }
        }
        return params;
    }
}
