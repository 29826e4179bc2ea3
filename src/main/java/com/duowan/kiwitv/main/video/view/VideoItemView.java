/*
 * Wraps one card layout in a frame and fixes it at ITEM_WIDTH by ITEM_HEIGHT, anchored to the
 * bottom. The static sizes are also read by VideoHorizontalView to turn layout positions into
 * scroll offsets and padding shifts.
 */
package com.duowan.kiwitv.main.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

/**
 * 视频Item的外层容器
 */
public class VideoItemView extends FrameLayout{

    /**
     * Sum of two dpw500 dimensions and one dpw10, read from BaseApp.gContext when the class loads,
     * so the application context must exist before first use. Scroll offsets in
     * VideoHorizontalView assume every card has exactly this width.
     */
    public static final int ITEM_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw500)
            + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw500)+BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw10);

    public static final int ITEM_HEIGHT = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph300)+BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph380)
            + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph5);

    /**
     * The starting right shift applied to the first three cards of the horizontal page.
     */
    public static final int FIRST_ITEM_PADDING = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw90);

    public VideoItemView(Context context) {
        this(context, null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without attaching so explicit size params can be set. Bottom gravity keeps the
        // card on the frame's lower edge when the frame is taller than ITEM_HEIGHT.
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_video_viewpager_itemview, this,false);
        LayoutParams params = new LayoutParams(ITEM_WIDTH,ITEM_HEIGHT);
        params.gravity = Gravity.BOTTOM;
        itemView.setLayoutParams(params);
        addView(itemView);

    }
}
