/*
 * Base type for modules held in a registry: subclasses override the no-op init, and AsyncCallBack
 * reports either a response with extra data or an error code and message.
 */
package com.duowan.module;

import android.app.Application;

public class BaseModule {

    /**
     * 异步回调
     */
    public interface AsyncCallBack<T> {
        void onResponse(T response, Object ext);
        /**
         * @param fromLocal 是否在本地回调
         */
        void onError(int resCode, String resMsg, boolean fromLocal);
    }

    /**
     * Application启动完成事件
     */
    public static class LaunchFinishEvent {
    }

    public void init(Application application, boolean isTesting, boolean isInitMainThread) {}
}
