/*
 * A list item that wraps a TitleEntity and reports the fixed item type 515 to its list.
 */
package com.duowan.kiwitv.list.model;

import com.duowan.kiwitv.entity.TitleEntity;
import com.duowan.kiwitv.list.IDynamicItem;

public class TitleItem implements IDynamicItem {
    public TitleEntity mData;

    @Override
    public int getItemType() {
        return 515;
    }
}
