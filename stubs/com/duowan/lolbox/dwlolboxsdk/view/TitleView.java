// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): a title bar with an image button on each side.
package com.duowan.lolbox.dwlolboxsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleView extends FrameLayout {
    private final TextView mTitle;
    private ImageView mLeft;
    private ImageView mRight;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void addLeftView(int drawable, View.OnClickListener listener) {
        mLeft = addSideView(drawable, listener, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void addRightView(int drawable, View.OnClickListener listener) {
        mRight = addSideView(drawable, listener, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    private ImageView addSideView(int drawable, View.OnClickListener listener, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        view.setOnClickListener(listener);
        view.setFocusable(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public View getLeftView() {
        return mLeft;
    }

    public View getRightView() {
        return mRight;
    }
}
