/*
 * Header entry for the not-live section, with TYPE_TIPS_UNLIVING as its type and always returning
 * 0 as its data.
 */
package com.duowan.kiwitv.subscribe;

public class SubscribeUnLivngTip<T> extends BaseSubscribe<Integer> {

    public SubscribeUnLivngTip() {

    }

    @Override
    public int getType() {
        return BaseSubscribe.TYPE_TIPS_UNLIVING;
    }

    @Override
    public Integer getData() {
        return 0;
    }
}
