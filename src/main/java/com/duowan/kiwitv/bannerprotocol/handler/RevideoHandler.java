package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.Map;

import ryxq.BaseBannerHandler;
import ryxq.StringUtil;

public class RevideoHandler extends BaseBannerHandler {

    /**
     * This prefix is not final, so reassigning it affects only handlers created afterwards, since
     * the constructor reads it once.
     */
    public static String RVIDEO_PREFIX = "rvideo://";

    public static final String PARAM_CID = "cid";

    public static final String PARAM_VID = "vid";

    public RevideoHandler() {
        super(RVIDEO_PREFIX);
    }
    

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String cid = params.get(PARAM_CID);
        String vid = params.get(PARAM_VID);
        if (StringUtil.isEmpty(cid) || !StringUtil.isEmpty(vid)) {
        }
    }
}
