/*
 * One asynchronous stage: it must report through token.onProcessResult, which wakes the waiting
 * task worker.
 */
package com.duowan.kiwi.ad.splash;

import android.support.annotation.NonNull;

import java.util.List;

public interface IAdDataPipeline<T> {
    /**
     * 处理当前数据，处理结果通过 token 的 onProcessResult 回传
     **/
    void process(@NonNull List<T> receiver, @NonNull InternalMSplashDataTask.ProcessToken token);
}
