/*
 * Header entry for the live section, with TYPE_TIPS_LIVING as its type and always returning 1 as
 * its data.
 */
package com.duowan.kiwitv.subscribe;

public class SubscribeLivngTip<T> extends BaseSubscribe<Integer> {

    public SubscribeLivngTip() {

    }

    @Override
    public int getType() {
        return BaseSubscribe.TYPE_TIPS_LIVING;
    }

    @Override
    public Integer getData() {
        return 1;
    }
}
