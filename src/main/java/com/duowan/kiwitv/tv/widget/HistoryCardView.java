/*
 * A card view that inflates its layout into itself and hands out the image and text views inside
 * so callers can fill them.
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

public class HistoryCardView extends FrameLayout {
    private ImageView mImageIv;
    private TextView mGameTitle, mGameWatcher, mGameType;
    private ViewGroup mMainRl;

    /**
     * These settings apply only when the view is built from code; layout inflation uses the
     * two-argument constructor and skips them. Width wraps content and height fills the parent.
     */
    public HistoryCardView(Context context) {
        this(context, null);
        setClipChildren(true);
        setClipToPadding(true);
        setWillNotDraw(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public HistoryCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View mView = LayoutInflater.from(context).inflate(R.layout.gamedetail_cardview_tv, this);
        mMainRl = (ViewGroup) mView.findViewById(R.id.item_content_rl);
        mImageIv = (ImageView) mView.findViewById(R.id.game_item_image);
        // Title and type are bound to the ids content and game_item_title, so getGameType returns
        // the game_item_title view.
        mGameTitle = (TextView) mView.findViewById(R.id.content);
        mGameWatcher = (TextView) mView.findViewById(R.id.game_item_watcher);
        mGameType = (TextView) mView.findViewById(R.id.game_item_title);
    }

    public ImageView getImageIv() {
        return mImageIv;
    }

    public TextView getGameTitle() {
        return mGameTitle;
    }

    public TextView getGameWatcher() {
        return mGameWatcher;
    }

    /**
     * Returns the inner item_content_rl group instead of the top of the view hierarchy, for every
     * caller of getRootView, framework included.
     */
    @Override
    public ViewGroup getRootView() {
        return mMainRl;
    }

    public TextView getGameType() {
        return mGameType;
    }
}
