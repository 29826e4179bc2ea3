/*
 * Gates data requests with two flags: one set while a request is in flight and one set after a
 * successful load. requestData does nothing while either flag is set. Subclasses start the request
 * in onRequest, report its end with endRequest and its success with setDataSuccess, and
 * resetRequestState clears both flags to allow reloading.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.BasePresenter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * presenter for request;
 */
public abstract class RequestPresenter<Rsp> extends BasePresenter {

    private AtomicBoolean isRequesting = new AtomicBoolean(false);
    private AtomicBoolean isAutoRequestSuccess = new AtomicBoolean(false);

    public RequestPresenter() {

    }

    /**
     * @return true if start a network request
     */
    public abstract boolean onRequest();

    public abstract void onRefresh();

    public abstract void onResponse(Rsp rsp);

    public void resetRequestState() {
        isRequesting.set(false);
        isAutoRequestSuccess.set(false);
    }

    public void requestData() {
        // When onRequest returns true, the in-flight flag is set and onRefresh updates the view;
        // false leaves the flag clear.
        if (!isRequesting.get() && !isAutoRequestSuccess.get()) {
            if (onRequest()) {
                KLog.debug(getClass().toString(), "request data:" + getClass().toString());
                isRequesting.set(true);
                onRefresh();
            } else {
                isRequesting.set(false);
            }
        }
    }

    private Runnable mAutoRequestTask = new Runnable() {
        @Override
        public void run() {
            requestData();
        }
    };

    public void requestDataDelayed() {
        // Posts the same runnable on each call, with a 400 ms delay on the main thread.
        BaseApp.runOnMainThreadDelayed(mAutoRequestTask, 400L);
    }


    public void setDataSuccess() {
        isAutoRequestSuccess.set(true);
    }

    public void endRequest() {
        isRequesting.set(false);
    }
}
