package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;

public class GameHandler extends BaseBannerHandler {

    public static final String PARAM_GAME_TITLE = "game_title";
    public static final String PARAM_GAME_ID = "game_id";

    private static final String PREFIX = "game://";

    public GameHandler() {
        super(PREFIX);
    }

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String gameId = params.get(PARAM_GAME_ID);
        String gameTitle = params.get(PARAM_GAME_TITLE);
        // Either value may be null if the link lacked it, and it is passed on as it is.
        BannerRouter.openGame(activity, gameTitle, gameId, false);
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
            if (index >= 0) {
                // sub.indexOf('/') here equals index, so the id is everything before the first
                // slash and the title may itself contain slashes.
                String gameId = sub.substring(0, sub.indexOf('/'));
                String gameTitle = sub.substring(index + 1, sub.length());
                params.put(PARAM_GAME_TITLE, gameTitle);
                params.put(PARAM_GAME_ID, gameId);
            }
        }
        return params;
    }
}
