/*
 * Turns the pipeline's MSplash list into an AdDisplayConfig. It picks the entry whose id matches
 * the pre-stored response's current id, or its next id, and converts that entry to a SplashConfig.
 * The result is then a slot-ad config, a config built from local resources that are already ready,
 * or a bare config returned while a download starts. It returns null when nothing is stored,
 * nothing matches, or the match is an empty round.
 */
package com.duowan.kiwi.ad.splash;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwi.ad.splash.entity.MSplashExKt;
import com.duowan.kiwi.ad.splash.entity.SplashConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultDataFilterImpl implements InternalMSplashDataTask.DataFilter {

    private static final String TAG = "DefaultDataFilterImpl";

    /**
     * When true, getBestConfig matches against preStore.iNextId instead of iCurId.
     */
    private final boolean mCptConfigOnly;

    private final MSplashRsp mPreStore;

    public DefaultDataFilterImpl(MSplashRsp preStore, boolean cptConfigOnly) {
        mPreStore = preStore;
        mCptConfigOnly = cptConfigOnly;
    }

    @Override
    public AdDisplayConfig filter(@NotNull List<MSplash> origin) {
        return buildAdDisplayConfig(getBestConfig(origin, mPreStore, mCptConfigOnly));
    }

    /**
     * Slot ads are checked first, so they never go through the file-readiness check. In the
     * not-ready case the returned config holds only the SplashConfig, and every other field keeps
     * its default.
     */
    private AdDisplayConfig buildAdDisplayConfig(SplashConfig splashConfig) {
        if (splashConfig == null) {
            return null;
        } else if (splashConfig.isSlotAd()) {
            KLog.info(TAG, "getAdDisplayConfig,get slot,server id:%s", splashConfig.getServerId());
            return buildSlotAdDisplayConfig(splashConfig);
        } else if (SplashResourceHelper.INSTANCE.isFileReady(splashConfig)) {
            return SplashResourceHelper.INSTANCE.getAdDisplayConfig(splashConfig);
        } else {
            KLog.error(TAG, "getAdDisplayConfig,config is right,but file not ready,so start fetch #%s", splashConfig.getServerId());
            SplashFetcher.INSTANCE.startFetch(splashConfig);
            AdDisplayConfig adDisplayConfig = new AdDisplayConfig();
            adDisplayConfig.setConfig(splashConfig);
            return adDisplayConfig;
        }
    }

    private static SplashConfig getBestConfig(@NonNull List<MSplash> data, MSplashRsp preStore, boolean getNext) {
        // A missing response, or one equal to the empty sentinel in Const, means there is no
        // stored choice to match.
        if (preStore == null || Const.EMPTY_M_SPLASH_RSP.equals(preStore)) {
            return null;
        }

        int iId = getNext ? preStore.iNextId : preStore.iCurId;
        KLog.debug(TAG, "getCurrentSplashConfig,pick id: %d ", iId);

        MSplash filter = null;

        // The first entry whose id matches wins; any later entry with the same id is ignored.
        for (MSplash mSplash : data) {
            if (mSplash.getIId() == iId) {
                filter = mSplash;
                break;
            }
        }

        // An entry with iType 5 is logged as an empty round and yields no config, the same as when
        // nothing matches.
        if (filter == null || filter.iType == 5) {
            KLog.debug(TAG, "getCurrentSplashConfig return empty config, msplash: %s",
                    filter == null ? "null" : "is empty round");
            return null;
        } else {
            return MSplashExKt.changeServerDataToFlashConfig(filter);
        }
    }


    /**
     * Only the first ad in the slot's list is used. If the config is not a slot ad or has no ads,
     * this returns an AdDisplayConfig with default fields rather than null.
     */
    public static AdDisplayConfig buildSlotAdDisplayConfig(SplashConfig splashConfig) {
        AdDisplayConfig config = new AdDisplayConfig();

        if (splashConfig.isSlotAd() && !FP.empty(splashConfig.getSlotAd().ads)) {
            config.setUseNative(1);
            config.setType(6);
            config.setSplashUrl(splashConfig.getSlotAd().ads.get(0).sdkConf);
            config.setSplashImage(splashConfig.getSlotAd().ads.get(0).imageUrl);
            config.setConfig(splashConfig);
        }

        return config;
    }
}
