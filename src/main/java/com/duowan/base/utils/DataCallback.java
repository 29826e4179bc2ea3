/*
 * Callback that hands over a possibly null result and says whether it came from a cache.
 */
package com.duowan.base.utils;

import android.support.annotation.Nullable;

/**
 * 数据回调
 */
public interface DataCallback<T> {

    void onDataResult(boolean fromCache, @Nullable T beans);
}
