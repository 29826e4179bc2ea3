/*
 * Shows one player-state overlay at a time on top of the live room player: a loading animation, a
 * loading card with room info, an icon-and-text tip, a stalling hint, or a pair of the anchor's
 * recorded videos. Before adding content, each display path calls resetView, which stops the
 * loading animation, removes all children and makes this view visible. Delayed tips and the
 * delayed hide are scheduled through BaseApp.runAsyncDelayed and kept in fields so that later
 * state changes can remove them. Clicks on the refresh button and the video tiles go through one
 * shared listener to the OnLiveLoadListener set by the host.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 进入直播间加载的view：加载中、加载失败、无线路、未开播、直播结束、卡顿、网络异常
 */

public class LiveRoomPlayerStateView extends FrameLayout implements
        PlayerStateController {
    /**
     * Tag for the KLog.info calls in the cancel methods.
     */
    private static final String TAG = LiveRoomPlayerStateView.class
            .getSimpleName();

    /**
     * 25 * 1000 = 25000 ms, the wait before showLoadFailDelay shows the failure tip.
     */
    protected static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 25 * 1000;
    /**
     * 1000 ms, the wait before showInvalidLineDelay shows the no-line tip.
     */
    protected static final int DELAY_SHOW_INVALID_LINE = 1000;
    private LayoutInflater mInflater;
    /**
     * Shared loading animation; resetView and onDetachedFromWindow stop it and null it, so the
     * next showLoading or startLoadAnim call loads a new one.
     */
    private AnimationDrawable mLoadAnim;
    /**
     * Written only by setBackground(boolean) and cleared by hide; read through isFullCover.
     */
    private boolean mIsFullCover = false;
    /**
     * True after showFinish, showUnStart or showInvalidLineDelay; while it is true,
     * updateAnchorVideo may replace the overlay with the anchor's videos.
     */
    private boolean mIsUnStart = false;

    /**
     * Pending delayed load-fail task, removed by cancelDelay.
     */
    private DelayRunnable mDelay = null;
    /**
     * Pending delayed hide; only cancelDelayHide removes it, so cancelDelay and hide leave it
     * scheduled.
     */
    private DelayRunnable mHideDelay = null;
    /**
     * Base type for the delayed tasks; each field keeps the scheduled instance, which is what the
     * cancel methods pass to BaseApp.removeRunAsync.
     */
    abstract class DelayRunnable implements Runnable {
        public DelayRunnable() {
        }
    }

    /**
     * Root of the full-size loading card from showLoading(boolean, String, String); hide sets it
     * GONE after resetView has already detached it.
     */
    private RelativeLayout mTipsLayout;
    /**
     * Pixel sizes read once in init; mOtherHeight is copied from mOtherWidth, so that box is
     * square.
     */
    private int mLoadViewWidth, mLoadViewHeight, mOtherWidth, mOtherHeight;
    /**
     * Anchor videos from updateAnchorVideo; entries 0 and 1 back the two tiles.
     */
    private List<VideoInfo> mVideoList;
    private OnLiveLoadListener mLiveLoadListener;
    /**
     * Pending delayed no-line tip, removed by cancelDelay.
     */
    private DelayRunnable mInvalidLineDelay = null;

    public LiveRoomPlayerStateView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public LiveRoomPlayerStateView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveRoomPlayerStateView(@NonNull Context context,
            @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here; starts with a half-transparent black background (alpha
     * 0x80) and resolves the dimension resources to pixels.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        mInflater = LayoutInflater.from(context);
        setBackgroundColor(0x80000000);
        Resources resources = getResources();
        mLoadViewWidth = resources.getDimensionPixelSize(R.dimen.dpw210);
        mLoadViewHeight = resources.getDimensionPixelOffset(R.dimen.dph50);
        mOtherWidth = resources.getDimensionPixelOffset(R.dimen.dpw140);
        mOtherHeight = mOtherWidth;
    }

    /**
     * Callbacks for user actions on the overlay; they are only invoked when a listener has been
     * set.
     */
    public interface OnLiveLoadListener {
        void onRefreshClick();

        void onVideoClick(VideoInfo info);

        void onMoreVideoClick();
    }

    /**
     * loading样式
     */
    @Override
    public void showLoading() {
        // Clears any earlier state and makes this view visible before the animation is added.
        resetView();
        ImageView imageView = new ImageView(getContext());
        // The image box is mLoadViewWidth wide and mOtherHeight tall, centred in this view.
        LayoutParams params = new LayoutParams(mLoadViewWidth,
            mOtherHeight);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
        // Same load-and-start as startLoadAnim; a failed cast or resource load is logged and the
        // image stays empty.
        try {
            if (mLoadAnim == null) {
                mLoadAnim = (AnimationDrawable) getResources().getDrawable(
                        R.drawable.huya_arrow_loading_anim);
            }
            imageView.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }

    }

    /**
     * loading样式
     */
    public void showLoading(boolean isFullCover, String liveDesc, String gameName) {
        // Loading is neither unstarted nor finished, so this clears the flag that lets
        // updateAnchorVideo take over.
        mIsUnStart = false;
        resetView();
        mTipsLayout = (RelativeLayout) mInflater.inflate(
                R.layout.huya_live_room_state_loading_layout, null);
        mTipsLayout.setVisibility(View.VISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mTipsLayout, params);
        ImageView imageView = (ImageView) mTipsLayout
                .findViewById(R.id.live_load_iv);
        TextView liveDescTv = (TextView) mTipsLayout
                .findViewById(R.id.live_desc_tv);
        TextView gameNameTv = (TextView) mTipsLayout
                .findViewById(R.id.game_name_tv);
        TextView liveTipsTv = (TextView) mTipsLayout
                .findViewById(R.id.toast_tv);
        TextView liveTipsTv2 = (TextView) mTipsLayout
                .findViewById(R.id.notice_tv);
        LinearLayout liveInfoLayout = (LinearLayout) mTipsLayout
                .findViewById(R.id.live_info_ll);
        // Full cover shows the key-hint line; otherwise both hint lines are removed and the info
        // strip gets a second background.
        if (isFullCover) {
            liveTipsTv.setText(getOpTips());
        } else {
            liveTipsTv.setVisibility(View.GONE);
            liveTipsTv2.setVisibility(View.GONE);
            liveInfoLayout.setBackgroundResource(R.mipmap.huya_load_live_info_bg2);
        }
        liveDescTv.setText(liveDesc);
        gameNameTv.setText(gameName);
        // Opaque background when covering the whole player, transparent otherwise; the choice is
        // recorded for isFullCover.
        setBackground(isFullCover);
        startLoadAnim(imageView);
    }

    /**
     * 设置背景，全屏时使用不透明背景
     */
    private void setBackground(boolean isFullCover) {
        try {
            // Recorded before the colour is set, so the flag holds even if setting the colour
            // throws.
            this.mIsFullCover = isFullCover;
            if (mIsFullCover) {
                setBackgroundColor(0xff25273b);
            } else {
                setBackgroundColor(0x00000000);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * 主动设置之后，使用这个接口来判断 加载状态 是否 是全屏的
     */
    public boolean isFullCover() {
        return mIsFullCover;
    }

    /**
     * 主动设置之后，使用这个接口来判断 是否 是未开播
     */
    public boolean isUnStart() {
        return mIsUnStart;
    }

    public void updateAnchorVideo(List<VideoInfo> videoList) {
        mVideoList = videoList;
        // The video tiles replace the current overlay only while an unstarted or finished state is
        // flagged and the session ticket reports not living; otherwise the list is only stored for
        // the next showFinish or showUnStart.
        if(mIsUnStart && !LivingSession.getInstance().getTicket().isLiving()) {
            showAnthorVideo();
        }
    }

    /**
     * Builds the key hint with two icons drawn over characters of the text.
     */
    public SpannableString getOpTips() {
        SpannableString tips = new SpannableString(
                "按【上下键▲▼】或【菜单键==】打开直播列表和设置");
        Resources resources = getResources();
        final int TIPS_ICON_WH = resources.getDimensionPixelSize(R.dimen.dpw32);
        Drawable picUpDown = resources
                .getDrawable(R.mipmap.huya_key_up_down_icon);
        Drawable picMenu = resources.getDrawable(R.mipmap.huya_key_menu_icon);
        // Both icons are square, TIPS_ICON_WH pixels on each side, which ImageSpan needs since it
        // draws with the drawable's bounds.
        picUpDown.setBounds(0, 0, TIPS_ICON_WH, TIPS_ICON_WH);
        picMenu.setBounds(0, 0, TIPS_ICON_WH, TIPS_ICON_WH);
        ImageSpan span1 = new ImageSpan(picUpDown, ImageSpan.ALIGN_BASELINE);
        ImageSpan span2 = new ImageSpan(picMenu, ImageSpan.ALIGN_BASELINE);
        // Offsets count chars: 按【上下键 fills 0 to 4, so 5 to 7 covers ▲▼; 或【菜单键 ends at 12, so 13 to
        // 15 covers ==; each end-exclusive range of two characters is drawn as one icon.
        tips.setSpan(span1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setSpan(span2, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tips;
    }

    /**
     * icon+文字样式
     */
    private void showTips(int resId, String tipsStr, String contentStr,
            boolean showRefresh, boolean showFeedback) {
        // Builds the icon-and-text card centred in this view. A null or empty contentStr hides the
        // second line with INVISIBLE, so it keeps its space in the layout.
        resetView();
        LinearLayout otherTipsLayout = (LinearLayout) mInflater.inflate(
                R.layout.huya_live_room_state_other_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(otherTipsLayout, params);
        ImageView liveTipsIconIv = (ImageView) otherTipsLayout
                .findViewById(R.id.live_tips_icon_iv);
        TextView liveTipsTv = (TextView) otherTipsLayout
                .findViewById(R.id.live_tips_title_tv);
        TextView liveDescTv = (TextView) otherTipsLayout
                .findViewById(R.id.live_tips_content_tv);
        TextView liveTipsRefreshTv = (TextView) otherTipsLayout
                .findViewById(R.id.live_tips_refresh_tv);
        liveTipsIconIv.setImageResource(resId);
        liveTipsTv.setText(tipsStr);
        if (TextUtils.isEmpty(contentStr)) {
            liveDescTv.setVisibility(View.INVISIBLE);
        } else {
            liveDescTv.setVisibility(View.VISIBLE);
            liveDescTv.setText(contentStr);
        }

        // When the refresh button is visible it takes focus, so key navigation starts on it.
        liveTipsRefreshTv.setVisibility(showRefresh ? View.VISIBLE: View.INVISIBLE);
        if (liveTipsRefreshTv.getVisibility() == View.VISIBLE) {
            liveTipsRefreshTv.requestFocus();
        }
        liveTipsRefreshTv.setOnClickListener(mOnClickListener);
        // This card always uses the opaque full-cover background.
        setBackground(true);
    }

    /**
     * Shared by the refresh button, both video tiles and the more tile; does nothing when no
     * OnLiveLoadListener is set.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLiveLoadListener != null) {
                switch (v.getId()) {
                    case R.id.live_tips_refresh_tv:
                        mLiveLoadListener.onRefreshClick();
                        break;
                    case R.id.anthor_video_ll1:
                        // A tile click reports only an entry present in the current list, which
                        // updateAnchorVideo may have replaced since the tiles were drawn.
                        if (mVideoList != null && mVideoList.size() >= 1) {
                            mLiveLoadListener.onVideoClick(mVideoList.get(0));
                        }
                        break;
                    case R.id.anthor_video_ll2:
                        if (mVideoList != null && mVideoList.size() >= 2) {
                            mLiveLoadListener.onVideoClick(mVideoList.get(1));
                        }
                        break;
                    case R.id.more_video_ll:
                        // The overlay is emptied, though left visible, before the host is asked
                        // for more videos.
                        resetView();
                        mLiveLoadListener.onMoreVideoClick();
                        break;
                }
            }
        }
    };

    private void showAnthorVideo() {
        // Needs at least two entries; with fewer nothing changes here, and showFinish and
        // showUnStart fall back to a plain tip instead.
        if (mVideoList == null || mVideoList.size() < 2) {
            return;
        }

        resetView();
        final View contentView = mInflater.inflate(
                R.layout.huya_live_room_unstart_layout, null);
        addView(contentView);
        View anthorVideoLl1 = contentView.findViewById(R.id.anthor_video_ll1);
        View anthorVideoLl2 = contentView.findViewById(R.id.anthor_video_ll2);
        View moreVideoLl = contentView.findViewById(R.id.more_video_ll);

        SimpleDraweeView videoCoverIv1 = (SimpleDraweeView) contentView
                .findViewById(R.id.video_cover_iv1);
        TextView liveDescTv1 = (TextView) contentView
                .findViewById(R.id.live_desc_tv1);
        SimpleDraweeView videoCoverIv2 = (SimpleDraweeView) contentView
                .findViewById(R.id.video_cover_iv2);
        TextView liveDescTv2 = (TextView) contentView
                .findViewById(R.id.live_desc_tv2);

        // A null entry hides its tile; for example a list [a, null] shows only the first tile and
        // the more tile.
        if (mVideoList.get(0) != null) {
            ImageUtils.displayFixedSizeCover(videoCoverIv1, mVideoList.get(0).sVideoCover);
            liveDescTv1.setText(mVideoList.get(0).sVideoTitle);
            anthorVideoLl1.setOnClickListener(mOnClickListener);
        } else {
            anthorVideoLl1.setVisibility(View.GONE);
        }
        if (mVideoList.get(1) != null) {
            ImageUtils.displayFixedSizeCover(videoCoverIv2, mVideoList.get(1).sVideoCover);
            liveDescTv2.setText(mVideoList.get(1).sVideoTitle);
            anthorVideoLl2.setOnClickListener(mOnClickListener);
        } else {
            anthorVideoLl2.setVisibility(View.GONE);
        }
        moreVideoLl.setOnClickListener(mOnClickListener);
        setBackground(true);
        // Focus goes to the first visible tile, falling back to the more tile when both are
        // hidden.
        if (anthorVideoLl1.getVisibility() == View.VISIBLE) {
            anthorVideoLl1.requestFocus();
        } else if (anthorVideoLl2.getVisibility() == View.VISIBLE) {
            anthorVideoLl2.requestFocus();
        } else {
            moreVideoLl.requestFocus();
        }
    }

    /**
     * 直播结束样式
     */
    @Override
    public synchronized void showFinish() {
        // Drops pending load-fail and no-line tips so they can't replace this state later.
        cancelDelay();
        mIsUnStart = true;
        // With two or more anchor videos the video picker is shown; otherwise the finished tip
        // without refresh.
        if (mVideoList != null && mVideoList.size() >= 2) {
            showAnthorVideo();
        } else {
            showTips(R.mipmap.huya_live_end_icon, "直播已结束", null, false,
                    false);
        }
    }

    /**
     * 未开播样式
     */
    @Override
    public synchronized void showUnStart() {
        cancelDelay();
        mIsUnStart = true;
        // Same choice as showFinish, with the not-started tip.
        if (mVideoList != null && mVideoList.size() >= 2) {
            showAnthorVideo();
        } else {
            showTips(R.mipmap.huya_live_no_launch, "主播暂未开播，先看看其他的吧",
                    null, false, false);
        }
    }

    /**
     * 直播间加载失败
     */
    @Override
    public void showLoadFail() {
        cancelDelay();
        mIsUnStart = false;
        // The empty content string hides the second line; the refresh button is shown and focused.
        showTips(R.mipmap.huya_fail_icon, "直播间加载失败，请反馈后刷新重试", "", true, true);
    }

    @Override
    public void showNetNull() {
        // Pending delayed tips are not dropped here, so one scheduled earlier can still replace
        // this tip when it runs.
        mIsUnStart = false;
        showTips(R.mipmap.huya_alert_dialog_network_error, "检测到你的网络异常", "请检查网络设置", false, false);
    }

    /**
     * 直播卡顿
     */
    @Override
    public void showSlow() {
        mIsUnStart = false;
        // The stalling hint keeps a transparent background, so the player behind stays visible.
        resetView();
        LinearLayout tipsLayout = (LinearLayout) mInflater.inflate(
                R.layout.huya_live_room_state_slow_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(tipsLayout, params);
        ImageView imageView = (ImageView) tipsLayout
                .findViewById(R.id.live_load_iv);
        TextView liveTipsTv = (TextView) tipsLayout
                .findViewById(R.id.live_slow_tips_tv);
        startLoadAnim(imageView);
        TextPaint paint = liveTipsTv.getPaint();
        // Fill-and-stroke with a 1 px stroke draws the hint text heavier than plain fill.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        liveTipsTv.setText("看直播卡？点击“向右键”切换 解码、清晰度、线路");
        setBackground(false);
    }

    /**
     * 隐藏
     */
    @Override
    public synchronized void hide() {
        // Pending tips are dropped, but a task from hideDelay stays scheduled.
        cancelDelay();
        this.resetView();
        if (mTipsLayout != null) {
            mTipsLayout.setVisibility(View.GONE);
        }
        // resetView has just made the view visible; this then hides it, so isShowing returns
        // false.
        this.setVisibility(View.GONE);
        mIsFullCover = false;
    }

    @Override
    public synchronized void hideDelay(long delayTime) {
        // Replaces any earlier delayed hide and drops pending tips, so only the latest delay takes
        // effect.
        cancelDelay();
        cancelDelayHide();
        mHideDelay = new DelayRunnable() {
            @Override
            public void run() {
                hide();
            }
        };
        BaseApp.runAsyncDelayed(mHideDelay, delayTime);
    }

    @Override
    public boolean isShowing() {
        // Every display path becomes visible through resetView; hide is what turns this false.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public synchronized void showLoadFailDelay() {
        // Replaces any pending tip; if nothing calls cancelDelay within 25 seconds, the failure
        // tip with a refresh button appears.
        cancelDelay();
        mDelay = new DelayRunnable() {
            @Override
            public void run() {
                mIsUnStart = false;
                showTips(R.mipmap.huya_fail_icon, "直播间加载失败，请反馈后刷新重试",
                        "", true, true);
            }
        };
        BaseApp.runAsyncDelayed(mDelay, DELAY_SHOW_LOADING_STREAM_TIMEOUT);
    }

    @Override
    public void showInvalidLineDelay() {
        cancelDelay();
        // The flag is set at once, a second before the tip appears, so updateAnchorVideo can
        // already show videos during that wait.
        mIsUnStart = true;
        mInvalidLineDelay = new DelayRunnable() {
            @Override
            public void run() {
                showTips(R.mipmap.huya_fail_icon, "暂无线路信息，先看看其他的吧",
                        null, false, false);
            }
        };
        BaseApp.runAsyncDelayed(mInvalidLineDelay, DELAY_SHOW_INVALID_LINE);
    }

    /**
     * Shares the view's lock with the synchronized show and hide methods while the task fields are
     * removed and cleared.
     */
    private synchronized void cancelDelay() {
        KLog.info(TAG, "cancel  delay");
        if (mDelay != null) {
            KLog.info(TAG, "really remove  delay");
            BaseApp.removeRunAsync(mDelay);
            mDelay = null;
        }
        if (mInvalidLineDelay != null) {
            KLog.info(TAG, "really remove  demInvalidLineDelay");
            BaseApp.removeRunAsync(mInvalidLineDelay);
            mInvalidLineDelay = null;
        }
    }

    private synchronized void cancelDelayHide() {
        if (mHideDelay != null) {
            KLog.info(TAG, "really remove  delay");
            BaseApp.removeRunAsync(mHideDelay);
            mHideDelay = null;
        }
    }

    /**
     * Common first step of every display; errors while stopping the animation are logged so the
     * children are still removed.
     */
    private void resetView() {
        try {
            if (mLoadAnim != null) {
                mLoadAnim.stop();
                mLoadAnim = null;
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }
        this.removeAllViews();
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the current animation if there is one; resetView normally nulls it first, so it is
     * usually loaded again here.
     */
    private void startLoadAnim(ImageView imageView) {
        try {
            if (mLoadAnim == null) {
                mLoadAnim = (AnimationDrawable) getResources().getDrawable(
                        R.drawable.huya_arrow_loading_anim);
            }
            imageView.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        //释放加载动画
        if (mLoadAnim != null) {
            mLoadAnim.stop();
            mLoadAnim = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Without a listener, clicks on the overlay are ignored.
     */
    public void setOnLiveLoadListener(OnLiveLoadListener listener) {
        mLiveLoadListener = listener;
    }

}
