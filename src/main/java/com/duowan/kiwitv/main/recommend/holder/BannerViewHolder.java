/*
 * Holds the views of the banner row: a video player area with a loading-state view, a tips
 * overlay, three watch-history slots and five banner text slots. The constructor fixes the row
 * height and finds every view once. It also wraps each slot in a small holder, so callers fill
 * slots by index. The overlay has two layers: a background image shown by setItemBackgroud, and a
 * text tip that showTips reveals and then hides after five seconds through one reused ShowTipsRun.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvImageView;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.facebook.drawee.view.SimpleDraweeView;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_recommend_banner_layout, type = 0)
public class BannerViewHolder extends RecommendViewHolder {
    /**
     * Last background URL. It is set by setItemBackgroud(String) or saveItemBackgroudUrl and
     * replayed by the no-argument setItemBackgroud.
     */
    private String mImgUrl;
    /**
     * Delay in milliseconds before ShowTipsRun hides the text tip.
     */
    private static final int sHIDE_TIPS_TIME = 5000;
    private ShowTipsRun mShowTipsRun;
    /**
     * Sizes mHistoryItemHolders; the constructor fills indices 0 to 2 from history_item1 to
     * history_item3.
     */
    public static final int MAX_HISTORY_COUNT = 3;
    public final HistoryItemHolder[] mHistoryItemHolders = new HistoryItemHolder[MAX_HISTORY_COUNT];
    /**
     * Sizes mBannerItemHolders; the constructor fills indices 0 to 4 from banner_text_1 to
     * banner_text_5.
     */
    public static final int MAX_BANNER_COUNT = 5;
    public final BannerItemHolder[] mBannerItemHolders = new BannerItemHolder[MAX_BANNER_COUNT];
    public FrameLayout mBannerVideoPlayerContainer;
    public View mWatchHistoryBg;
    public View mMyWatchHistoryLl;
    public View mMyWatchHistoryTv;
    public PreviewPlayerStateView mPreviewPlayerStateView;
    public LinearLayout mBannerTextLayout;
    public FrameLayout mPlayTipsArea;
    public TextView mPlayTips;
    public TvCoverImageView mImageView;
    public SimpleDraweeView mPlayTipsView;
    public View mNoHistory;
    public  View mPlayerLayout;
    public BannerViewHolder(View itemView) {
        super(itemView);
        // The height is the sum of the pixel sizes of dph500 and dph264. getLayoutParams must be
        // non-null, so the view has to be inflated with a parent; requestLayout makes the new
        // height take effect.
        itemView.getLayoutParams().height = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph500) + BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph264);
        itemView.requestLayout();
        mMyWatchHistoryLl = itemView.findViewById(R.id.my_watch_history_ll);
        mMyWatchHistoryTv = itemView.findViewById(R.id.my_watch_history_tv);
        mBannerVideoPlayerContainer = (FrameLayout) itemView.findViewById(R.id.banner_video_player_container);
        mBannerTextLayout = (LinearLayout) itemView.findViewById(R.id.banner_text_layout);
        mNoHistory = itemView.findViewById(R.id.not_history_tv);
        mPreviewPlayerStateView = (PreviewPlayerStateView) itemView.findViewById(R.id.floating_media_loading_area);
        mPlayerLayout = itemView.findViewById(R.id.player_ll);
        mWatchHistoryBg = itemView.findViewById(R.id.my_watch_history_bg);
        mHistoryItemHolders[0] = new HistoryItemHolder(itemView.findViewById(R.id.history_item1));
        mHistoryItemHolders[1] = new HistoryItemHolder(itemView.findViewById(R.id.history_item2));
        mHistoryItemHolders[2] = new HistoryItemHolder(itemView.findViewById(R.id.history_item3));

        mBannerItemHolders[0] = new BannerItemHolder(itemView.findViewById(R.id.banner_text_1));
        mBannerItemHolders[1] = new BannerItemHolder(itemView.findViewById(R.id.banner_text_2));
        mBannerItemHolders[2] = new BannerItemHolder(itemView.findViewById(R.id.banner_text_3));
        mBannerItemHolders[3] = new BannerItemHolder(itemView.findViewById(R.id.banner_text_4));
        mBannerItemHolders[4] = new BannerItemHolder(itemView.findViewById(R.id.banner_text_5));

        mPlayTipsArea = (FrameLayout) itemView.findViewById(R.id.banner_video_tips_area);
        mPlayTips = (TextView)itemView.findViewById(R.id.play_tips_area);
        mImageView = (TvCoverImageView) itemView.findViewById(R.id.tips_background_img);
        mPlayTipsView = (SimpleDraweeView) itemView.findViewById(R.id.tips_img);
    }

    /**
     * Switches the overlay to image mode: hides the player state view and the text tip, shows the
     * tips area with the image, and stores the URL for the no-argument variant.
     */
    public void setItemBackgroud(String url){
        mPreviewPlayerStateView.setVisibility(View.GONE);
        mPlayTipsArea.setVisibility(View.VISIBLE);
        mPlayTips.setVisibility(View.GONE);
        mImgUrl = url;
        mImageView.display(url);
        mPlayTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * Replays the stored URL. When none was stored, or it is empty, nothing changes and the player
     * state view keeps its current visibility.
     */
    public void setItemBackgroud(){
        if (!TextUtils.isEmpty(mImgUrl)) {
            mPreviewPlayerStateView.setVisibility(View.GONE);
            mPlayTipsArea.setVisibility(View.VISIBLE);
            mPlayTips.setVisibility(View.GONE);
            mImageView.display(mImgUrl);
            mPlayTipsView.setVisibility(View.VISIBLE);
        }
    }

    public void saveItemBackgroudUrl(String url) {
        mImgUrl = url;
    }

    /**
     * Hides only the tips area container; a pending ShowTipsRun stays scheduled.
     */
    public  void removeTips() {
        mPlayTipsArea.setVisibility(View.GONE);
    }

    /**
     * With true, this colors the characters at indexes 1 and 2 of the current tip text (span 1 to
     * 3, end exclusive), shows the tip and schedules the hide. The text must be at least 3
     * characters long, or setSpan throws IndexOutOfBoundsException. With false, the tip is hidden
     * at once, and an already scheduled hide still runs, which only sets GONE again.
     */
    public void showTips(boolean istrue){
        if(istrue){
            Spannable wordtofind = new SpannableString(mPlayTips.getText());
            wordtofind.setSpan(new ForegroundColorSpan(BaseApp.gContext.getResources().getColor(R.color.color_f8800)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPlayTips.setText(wordtofind);
            mPlayTips.setVisibility(View.VISIBLE);
            // ShowTipsRun is created lazily on first use and then reused. An existing instance is
            // first handed to BaseApp.removeRunOnMainThread, and then the same instance is posted
            // with a fresh 5000 ms delay.
            if(mShowTipsRun != null){
                BaseApp.removeRunOnMainThread(mShowTipsRun);
            }else {
                mShowTipsRun = new ShowTipsRun();
            }
            BaseApp.gMainHandler.postDelayed(mShowTipsRun,sHIDE_TIPS_TIME);
        }else {
            mPlayTips.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class so it can reach mPlayTips. It hides the text tip only, leaving the tips area
     * and image as they are.
     */
    public class ShowTipsRun implements Runnable{
        @Override
        public void run() {
            mPlayTips.setVisibility(View.GONE);
        }
    }
    public static class HistoryItemHolder {
        public final View mRoot;
        public final TextView nicknameTv;
        public final TvImageView avatarIv;
        public final LottieAnimationView watchHistoryIivingIv;
        public final TextView gameName;

        /**
         * Private constructor, so history slots are made only by the enclosing holder's
         * constructor, one per history_item id.
         */
        private HistoryItemHolder(View view) {
            mRoot = view;
            avatarIv = (TvImageView) view.findViewById(R.id.avatar_iv);
            nicknameTv = (TextView) view.findViewById(R.id.nickname_tv);
            watchHistoryIivingIv = (LottieAnimationView) view.findViewById(R.id.watch_history_living_iv);
            gameName = (TextView)view.findViewById(R.id.live_game_name);
        }
    }

    public static class BannerItemHolder {
        public final View mRoot;
        public final TextView mNick;
        public final TextView mGameName;
        public final TextView mLiveTitle;
        public final TextView mAudience;

        public BannerItemHolder(View root) {
            mRoot = root;
            mGameName = (TextView) root.findViewById(R.id.game_name_tv);
            mLiveTitle = (TextView) root.findViewById(R.id.live_title_tv);
            mNick = (TextView) root.findViewById(R.id.banner_nick);
            mAudience = (TextView)root.findViewById(R.id.banner_audience);
        }
    }

}
