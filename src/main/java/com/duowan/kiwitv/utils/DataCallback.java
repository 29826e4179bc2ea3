/*
 * Declares a generic callback carrying a success flag and optional, nullable data.
 */
package com.duowan.kiwitv.utils;

import android.support.annotation.Nullable;

public interface DataCallback<T> {
    void onDataResult(boolean result, @Nullable T data);
}
