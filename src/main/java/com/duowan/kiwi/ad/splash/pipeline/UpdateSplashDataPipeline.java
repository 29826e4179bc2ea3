/*
 * Fetches fresh splash data from the server and passes it to the token, from a callback delivered
 * in the background. The request carries phone info and the context saved from the previous
 * response. Each response overwrites the shared preference, which is what the next fetch sends
 * back as its context. When combining is on, the incoming list is merged with the response; on
 * error, the incoming list is passed on instead of null.
 */
package com.duowan.kiwi.ad.splash.pipeline;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.duowan.HUYA.MSplash;
import com.duowan.HUYA.MSplashReq;
import com.duowan.HUYA.MSplashRsp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.ad.IHyAdModule;
import com.duowan.biz.wup.JcePreference;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwi.ad.splash.IAdDataPipeline;
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask;
import com.duowan.module.ServiceRepository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UpdateSplashDataPipeline implements IAdDataPipeline<MSplash> {

    public static final int SOURCE_LAUNCH = 1;
    public static final int SOURCE_TWICE = 2;

    @IntDef({SOURCE_LAUNCH, SOURCE_TWICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqSource {
    }

    /**
     * Chooses whether the incoming list is kept, both in the merge and as the fallback on error.
     */
    private final boolean mCombineSource;
    private final MSplashReq mReq = new MSplashReq();
    private final JcePreference<MSplashRsp> mPreference;

    public UpdateSplashDataPipeline(@ReqSource int reqSource,
                                    boolean combineSource,
                                    @NonNull JcePreference<MSplashRsp> preference) {
        mCombineSource = combineSource;
        mPreference = preference;
        mReq.setISource(reqSource);
    }

    @Override
    public void process(@NotNull List<MSplash> origin, @NotNull InternalMSplashDataTask.ProcessToken token) {
        // Phone info is looked up only while the request field is empty, so a non-empty value is
        // kept by the reused request. If the ad module is absent, the empty string is sent.
        if (TextUtils.isEmpty(mReq.sPhoneInfo)) {
            IHyAdModule adModule = ServiceRepository.instance().getService(IHyAdModule.class);
            String phoneInfo = "";
            if (adModule != null) {
                phoneInfo = adModule.getAdQueryParams(1);
            }
            KLog.debug("SPLASH_TASK", "UpdateSplashDataPipeline get phone info %s ", phoneInfo);
            mReq.setSPhoneInfo(phoneInfo);
        }

        // Sends back the context from the last stored response, so each request continues from the
        // previous one.
        MSplashRsp pre = mPreference.get();
        if (pre != null) {
            KLog.debug("SPLASH_TASK", "UpdateSplashDataPipeline setVContext %s ", Arrays.toString(pre.vContext));
            mReq.setVContext(pre.vContext);
        }
        // Delivery happens in the background, so the token is called off the thread that called
        // process.
        new MobileUiWupFunction.GetMSplash(mReq) {

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }

            @Override
            public void onResponse(MSplashRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                // The response is stored before merging, so its context is what the next request
                // sends.
                mPreference.set(response);
                KLog.debug("SPLASH_TASK", "UpdateSplashDataPipeline onResponse setVContext %s ", Arrays.toString(response.vContext));
                // Keyed by splash id, so a later entry with the same id replaces an earlier one,
                // and response entries override incoming ones. The values come out sorted by id:
                // incoming ids 3 and 1 plus response id 1 give [response 1, incoming 3].
                final SparseArray<MSplash> combine = new SparseArray<>();
                if (mCombineSource) {
                    for (MSplash ori : origin) {
                        combine.append(ori.getIId(), ori);
                    }
                }
                for (MSplash ori : response.vInfo) {
                    combine.append(ori.getIId(), ori);
                }
                ArrayList<MSplash> result = new ArrayList<>(combine.size());
                for (int i = 0; i < combine.size(); ++i) {
                    result.add(combine.valueAt(i));
                }
                token.onProcessResult(result, true);
            }

            // On failure, the preference is left as it was and the step is reported as not
            // successful.
            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (mCombineSource) {
                    token.onProcessResult(origin, false);
                } else {
                    token.onProcessResult(null, false);
                }
            }
        }.execute();
    }

}
