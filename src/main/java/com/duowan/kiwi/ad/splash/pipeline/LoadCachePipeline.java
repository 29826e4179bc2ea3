/*
 * Reads the stored splash response from the given preference and hands its splash list to the
 * token, ignoring the incoming list. A missing response, or one equal to the shared empty
 * constant, is reported as null, so later steps can tell that nothing was cached.
 */
package com.duowan.kiwi.ad.splash.pipeline;

import android.support.annotation.NonNull;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.biz.wup.JcePreference;
import com.duowan.kiwi.ad.splash.Const;
import com.duowan.kiwi.ad.splash.IAdDataPipeline;
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask;

import java.util.List;

public class LoadCachePipeline implements IAdDataPipeline<MSplash> {

    private JcePreference<MSplashRsp> mPreference;

    public LoadCachePipeline(@NonNull JcePreference<MSplashRsp> preference) {
        mPreference = preference;
    }

    @Override
    public void process(@NonNull List<MSplash> origin, @NonNull InternalMSplashDataTask.ProcessToken token) {
        MSplashRsp preStore = mPreference.get();
        // Both outcomes pass true, so an empty cache is still a finished step.
        if (preStore == null || Const.EMPTY_M_SPLASH_RSP.equals(preStore)) {
            token.onProcessResult(null, true);
        } else {
            token.onProcessResult(preStore.vInfo, true);
        }
    }
}
