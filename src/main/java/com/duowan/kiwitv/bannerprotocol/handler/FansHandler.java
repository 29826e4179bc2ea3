package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import ryxq.BaseBannerHandler;
import ryxq.StringUtil;

public class FansHandler extends BaseBannerHandler {

    private static final String PREFIX = "fans://";
    public static final String PARAM_ANCHOR_NAME = "anchor_name";
    public static final String PARAM_ANCHOR_ID = "anchor_id";

    public static final String PARAM_OP = "op";
    public static final String PARAM_POST_ID = "postid";

    public FansHandler() {
        super(PREFIX);
    }


    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        // When op is present, the post branch is taken (op "1" with a postid) and the anchor
        // fields are not read. Otherwise the anchor name and id are read.
        if (params.get(PARAM_OP) != null) {
            String op = params.get(PARAM_OP);
            String postId = params.get(PARAM_POST_ID);
            if ("1".equals(op) && postId != null) {
            }
        } else {
            String anchorName = params.get(FansHandler.PARAM_ANCHOR_NAME);
            String anchorId = params.get(FansHandler.PARAM_ANCHOR_ID);
            if (!StringUtil.isEmpty(anchorName) && StringUtil.isEmpty(anchorId)) {
            }
        }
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
            if (index != -1 && index < url.length()) {
                index += 2;
                sub = url.substring(index, url.length());
            }
            index = sub.indexOf('/');
            // If there is no / at all, no entries are added and the map stays empty.
            if (index >= 0) {
                String anchorId = sub.substring(0, sub.indexOf('/'));
                String anchorName = sub.substring(index + 1, sub.length());
                params.put(PARAM_ANCHOR_NAME, anchorName);
                params.put(PARAM_ANCHOR_ID, anchorId);
            }
        }
        return params;
    }
}
