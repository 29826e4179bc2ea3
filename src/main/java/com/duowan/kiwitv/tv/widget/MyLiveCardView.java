/*
 * Inflates a live-room card layout into this frame and keeps references to its image, title,
 * watcher-count and type views, which callers fetch through the getters and fill in themselves.
 * The overridden getRootView hands back the inner content group instead of the top of the window
 * hierarchy.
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

public class MyLiveCardView extends FrameLayout {
    private ImageView mImageIv;
    private ViewGroup mMainRl;
    private TextView mGameTitle;
    private TextView mGameWatcher;

    public ImageView getImageIv() {
        return mImageIv;
    }

    public MyLiveCardView(Context context) {
        this(context, null);
        // Only this context-only path turns drawing on; the XML constructors leave FrameLayout's
        // default.
        this.setWillNotDraw(false);
    }

    public MyLiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLiveCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as root attaches the layout's views as children, and the call returns this,
        // so the lookups below search only this card's subtree.
        View view = LayoutInflater.from(context).inflate(
                R.layout.gamedetail_cardview_tv, this);
        mMainRl = (ViewGroup) view.findViewById(R.id.item_content_rl);
        mImageIv = (ImageView) view.findViewById(R.id.game_item_image);
        mGameTitle = (TextView) view.findViewById(R.id.content);
        mGameWatcher = (TextView) view.findViewById(R.id.game_item_watcher);
        mGameType = (TextView) view.findViewById(R.id.game_item_title);
    }

    public TextView getGameTitle() {
        return mGameTitle;
    }

    public TextView getGameWatcher() {
        return mGameWatcher;
    }

    /**
     * Any code asking this view for its root view gets the inner content group, not the window's
     * top view.
     */
    @Override
    public ViewGroup getRootView() {
        return mMainRl;
    }

    private TextView mGameType;

    public TextView getGameType() {
        return mGameType;
    }
}
