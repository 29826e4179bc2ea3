/*
 * Builds a host card by inflating its layout into this frame, then exposes the avatar, name,
 * unsubscribe label and on-air flag views so callers can bind a host's data. The card also gives
 * itself wrap-content layout params when it is built.
 */
package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.kiwitv.R;

public class MyLiveHostCard extends FrameLayout {
    private ImageView mAvatar;
    private TextView mName;
    private TextView mUnsubscrib;
    private ImageView iv_onliving_flag;

    public MyLiveHostCard(Context context) {
        this(context, null);
    }

    public MyLiveHostCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLiveHostCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root makes the layout's views this frame's children, so the ids
        // below resolve inside this card.
        View view = LayoutInflater.from(context).inflate(R.layout.host_mylive_cardview_tv, this);
        mAvatar = ((ImageView) view.findViewById(R.id.avatar));
        mName = ((TextView) view.findViewById(R.id.name));
        mUnsubscrib = ((TextView) view.findViewById(R.id.unsubscrib));
        this.iv_onliving_flag = ((ImageView) view.findViewById(R.id.iv_onliving_flag));
        // A plain addView(child) keeps these wrap-content params because the child already has
        // some; a parent that passes its own params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getAvatar() {
        return mAvatar;
    }

    public ImageView getOnLivingFlag() {
        return this.iv_onliving_flag;
    }

    public TextView getName() {
        return mName;
    }

    public TextView getUnsubscrib() {
        return mUnsubscrib;
    }
}
