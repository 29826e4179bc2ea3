/*
 * Subscription entry for a presenter who is not live, with TYPE_NO_LIVING as its type and the
 * PresenterActivity given at construction as its data.
 */
package com.duowan.kiwitv.subscribe;

import com.duowan.HUYA.PresenterActivity;

public class SubscribeNoLiving<T> extends BaseSubscribe<T>{

    private PresenterActivity mNoLivingPresenter;

    public SubscribeNoLiving(PresenterActivity presenterActivity) {
        mNoLivingPresenter = presenterActivity;
    }

    @Override
    public int getType() {
        return BaseSubscribe.TYPE_NO_LIVING;
    }

    @Override
    public T getData() {
        return (T) mNoLivingPresenter;
    }
}
