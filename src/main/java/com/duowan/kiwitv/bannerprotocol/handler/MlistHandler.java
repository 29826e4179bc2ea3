package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.homepage.tab.TabHelper;

import java.util.Map;

import ryxq.BaseBannerHandler;

public class MlistHandler extends BaseBannerHandler {

    public static final String PREFIX = "mlist://";

    public MlistHandler() {
        super(PREFIX);
    }


    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        // title_base is removed from the passed map first, so a link with only a title still
        // counts as empty. Any other parameter makes the call do nothing.
        params.remove("title_base");
        if (params.isEmpty()) {
            Event_Game.changeHomePage.send(TabHelper.TabEnum.Living.getIndex());
        }
    }
}
