/*
 * A list item that carries a presenter's uid and UserProfile and reports the fixed item type 528.
 */
package com.duowan.kiwitv.list.model;

import com.duowan.HUYA.UserProfile;
import com.duowan.kiwitv.list.IDynamicItem;

public class PresenterBannerItem implements IDynamicItem {
    public long mPresenterUid;
    public UserProfile mData;

    @Override
    public int getItemType() {
        return 528;
    }
}
