package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;

public class WebHandler extends BaseBannerHandler {

    public static final String PREFIX = "http://";
    public static final String PARAM_WEB_URL = "web_url";

    public WebHandler() {
        super(PREFIX);
    }

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String url = params.get(PARAM_WEB_URL);
        // A null title_base becomes an empty title when passed to openWeb.
        String titleBase = params.get("title_base");
        int index = url.lastIndexOf("?");
        String param = url.substring(index >= 0 ? index : url.length(), url.length());
        if (param.contains("external=1")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            BannerRouter.openWeb(activity, titleBase == null ? "" : titleBase, url, activity.getPackageName(), true);
        }
    }

    @Override
    protected Map<String, String> parse(String url) {
        // No query parsing happens here, so the link's own parameters stay inside web_url.
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_WEB_URL, url);
        return params;
    }
}
