package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;
import ryxq.Logger;

public class BoxHandler extends BaseBannerHandler {

    public static final String PREFIX = "box://";
    public static final String PARAM_URL = "url";

    public BoxHandler() {
        super(PREFIX);
    }

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String url = params.get(PARAM_URL);
        // Nothing happens when the url parameter is missing.
        if (url != null) {
            String decodeUrl = null;
            // A malformed escape such as a stray % makes decode throw IllegalArgumentException.
            // Both kinds of failure are logged and leave decodeUrl null, so no page is opened.
            try {
                decodeUrl = URLDecoder.decode(url, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                Logger.log(this, e);
            } catch (IllegalArgumentException e) {
                Logger.log(this, e);
            }
            if (decodeUrl != null) {
                BannerRouter.openUrl(activity, decodeUrl);
            }
        }
    }
}
