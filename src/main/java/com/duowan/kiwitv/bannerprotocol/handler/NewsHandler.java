package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;
import ryxq.StringUtil;

public class NewsHandler extends BaseBannerHandler {

    public static final String PREFIX = "news://";

    public static final String PARAM_ID = "id";

    public NewsHandler() {
        super(PREFIX);
    }

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String newsId = params.get(PARAM_ID);
        // A missing or empty id opens nothing.
        if (!StringUtil.isEmpty(newsId)) {
            BannerRouter.openNews(activity, newsId);
        }
    }

}
