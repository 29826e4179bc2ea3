package com.duowan.kiwitv.list;

/**
 * Pairs any data object with a fixed view type so it can be placed in a dynamic list; getItemType
 * returns that type unchanged.
 */
public class DynamicItemWrapper<T> implements IDynamicItem {

    private final T mData;
    private final int mViewType;

    public DynamicItemWrapper(T data, int viewType) {
        this.mData = data;
        this.mViewType = viewType;
    }

    @Override
    public int getItemType() {
        return mViewType;
    }

    public T getData() {
        return mData;
    }
}
