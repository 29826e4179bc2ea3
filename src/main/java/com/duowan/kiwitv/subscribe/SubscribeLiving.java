/*
 * Subscription entry for a presenter who is live, with TYPE_LIVING as its type and the UserRecItem
 * given at construction as its data.
 */
package com.duowan.kiwitv.subscribe;

import com.duowan.HUYA.UserRecItem;

public class SubscribeLiving<T> extends BaseSubscribe<T> {

    private UserRecItem mUserRecItem;

    public SubscribeLiving(UserRecItem userRecItem) {
        mUserRecItem = userRecItem;
    }

    @Override
    public int getType() {
        return BaseSubscribe.TYPE_LIVING;
    }

    @Override
    public T getData() {
        return (T) mUserRecItem;
    }
}
