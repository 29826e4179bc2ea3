/*
 * Specializes the generic webp view for string sources. getFilePath returns its argument
 * unchanged, so the given string itself serves as the file path.
 */
package com.duowan.kiwi.ui.widget.webp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * webp容器，可播放动图，缓存加载配置使用
 */
public class FrescoFileWebpView extends KiwiWebpView<String> {

    public FrescoFileWebpView(Context context) {
        super(context);
    }

    public FrescoFileWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoFileWebpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getFilePath(String s) {
        return s;
    }
}
