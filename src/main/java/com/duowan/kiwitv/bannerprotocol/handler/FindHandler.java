package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwi.data.Model;
import com.duowan.kiwitv.homepage.tab.TabHelper;

import java.util.List;
import java.util.Map;

import ryxq.BannerRouter;
import ryxq.BaseBannerHandler;
import ryxq.DiscoveryManager;

public class FindHandler extends BaseBannerHandler {

    public static final String PREFIX = "find://";
    public static final String PARAM_APP = "app";

    public static final String APP_REC = "rec";
    public static final String APP_NEWS = "news";
    public static final String APP_LOL = "lol";
    public static final String APP_SHOW = "show";

    public FindHandler() {
        super(PREFIX);
    }


    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String app = params.get(PARAM_APP);
        // title_base is removed from the passed map, so a link carrying only a title still counts
        // as empty and switches tabs. A non-empty map without app does nothing.
        params.remove("title_base");
        if (params.isEmpty()) {
            Event_Game.changeHomePage.send(TabHelper.TabEnum.Discovery.getIndex());
        } else if (app != null) {
            if (app.equals(APP_REC)) {
                BannerRouter.openRecommend(activity);
            } else {
                List<Model.DiscoveryInfo> list = DiscoveryManager.getDiscoveryList();
                // A null or empty list, or no matching key, leaves the call without effect. The
                // loop returns on the first match, so later entries with the same key are ignored.
                if (list != null && !list.isEmpty()) {
                    for (Model.DiscoveryInfo info : list) {
                        if (app.equals(info.bannerKey)) {
                            DiscoveryManager.open(activity, info);
                            return;
                        }
                    }
                }
            }
        }
    }
}
