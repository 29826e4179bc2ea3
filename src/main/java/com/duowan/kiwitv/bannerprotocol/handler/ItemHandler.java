package com.duowan.kiwitv.bannerprotocol.handler;

import android.app.Activity;

import java.util.Map;

import ryxq.BaseBannerHandler;
import ryxq.EventBus;
import ryxq.ItemEvent;
import ryxq.StringUtil;

public class ItemHandler extends BaseBannerHandler {

    public static final String PREFIX = "item://";

    public static final String PARAM_ITEM_ID = "item_id";
    public static final String PARAM_LABEL_ID = "label_id";

    public ItemHandler() {
        super(PREFIX);
    }

    @Override
    protected void handle(Activity activity, Map<String, String> params) {
        String itemId = params.get(PARAM_ITEM_ID);
        String labelId = params.get(PARAM_LABEL_ID);
        // An empty or missing item_id posts nothing, whatever label_id holds. A non-empty label
        // selects the two-argument event.
        if (StringUtil.isEmpty(labelId) && !StringUtil.isEmpty(itemId)) {
            EventBus.post(new ItemEvent.SelectItem(itemId));
        } else if (!StringUtil.isEmpty(labelId) && !StringUtil.isEmpty(itemId)) {
            EventBus.post(new ItemEvent.SelectItem(itemId, labelId));
        }
    }

}
