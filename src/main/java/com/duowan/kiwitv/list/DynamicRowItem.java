/*
 * Plain mutable holder for one row: its items, a row type and a row count.
 */
package com.duowan.kiwitv.list;

import java.util.List;

public class DynamicRowItem {

    public List<IDynamicItem> mItems;
    public int mRowType;
    public int mRowCount;
}
