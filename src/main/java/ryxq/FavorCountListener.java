/*
 * Each subscriber count the watched Property reports is handed straight to the FavorCountHelper,
 * which owns the count view.
 */
package ryxq;

import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;

/**
 * Subscriber count changes: shown by the helper's count view.
 */
public class FavorCountListener extends PropertyListener<Integer> {
    private final SubscribeHelper.FavorCountHelper mHelper;

    public FavorCountListener(SubscribeHelper.FavorCountHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onPropChange(Integer value) {
        mHelper.setNativeSubscribeCount(value);
    }
}
