/*
 * Styles a caption bar entirely in code: the app name in 18sp text, with the app logo drawn at its
 * left, fixed colours and padding. Every constructor funnels into the same setup, so a caption
 * looks the same whether it comes from XML or from code.
 */
package com.duowan.kiwitv.channelpage.thirdlaunch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.ScreenUtils;

/**
 * 第三方拉起时显示的标题条
 */
public class ThirdCaption extends TextView {

    public ThirdCaption(Context context) {
        super(context);
        initView(context);
    }

    public ThirdCaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThirdCaption(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setBackgroundColor(getResources().getColor(R.color.channel_background_third_caption));
        setTextColor(getResources().getColor(R.color.channel_text_third_caption));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setText(R.string.app_name);
        Drawable appLogo = getResources().getDrawable(R.drawable.action_bar_logo);
        // setCompoundDrawables draws with the drawable's own bounds, so the logo is sized here to
        // a 25dp square before it is attached.
        appLogo.setBounds(0, 0, ScreenUtils.dip2px(context, 25), ScreenUtils.dip2px(context, 25));
        setCompoundDrawables(appLogo, null, null, null);
        setCompoundDrawablePadding(ScreenUtils.dip2px(context, 6));
        // The 11dp padding is applied to the left, top and bottom only; the right edge gets none.
        int pading = ScreenUtils.dip2px(context, 11);
        setPadding(pading, pading, 0, pading);
    }
}
