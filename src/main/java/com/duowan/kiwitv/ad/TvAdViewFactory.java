/*
 * Maps an ad config's type to its view holder: 1 gives an image holder, 2 a WebP holder, and any
 * other type gives null, which makes NormalCountDownAdFragment close the ad.
 */
package com.duowan.kiwitv.ad;

import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwitv.ad.holder.AdImageHolder;
import com.duowan.kiwitv.ad.holder.AdWebpHolder;

public class TvAdViewFactory implements NormalCountDownAdFragment.IAdHolderFactory {



    @Override
    public NormalCountDownAdFragment.IAdHolder createAdView (AdDisplayConfig config) {
        NormalCountDownAdFragment.IAdHolder holder = null;
        switch (config.getType()) {
            case 1:
                holder = new AdImageHolder(config);
                break;
            case 2:
                holder = new AdWebpHolder(config);
                break;
        }
        return holder;
    }
}
