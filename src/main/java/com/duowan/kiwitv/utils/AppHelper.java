/*
 * Maps the distribution channel to a launcher icon drawable. Debug builds read the channel from
 * preferences, while release builds use the market channel; channels other than the two named ones
 * return 0.
 */
package com.duowan.kiwitv.utils;

import com.duowan.ark.ArkValue;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.R;

public final class AppHelper {

    public static final String CHANNEL_DANG_BEI = "dangbei";
    public static final String CHANNEL_SHA_FA = "shafa";

    private AppHelper() {
    }

    public static int getChannelIcon() {
        int iconId = 0;
        String channel;
        if (ArkValue.debuggable()) {
            channel = PreferenceUtils.getSource();
        } else {
            channel = CommonUtils.getMarketChannel();
        }
        switch (channel) {
            case CHANNEL_DANG_BEI:
                iconId = R.drawable.dangbei;
                break;
            case CHANNEL_SHA_FA:
                iconId = R.drawable.shafa;
                break;
        }

        return iconId;
    }
}
