/*
 * Click callback that receives the clicked view and returns nothing.
 */
package com.duowan.hybrid.react.debug.floatwindow;

import android.view.View;

/**
 * 防双击使用
 */
public interface SglClickListener {
    void onSglClick(View view);
}
