/*
 * Drives the overlay shown over a live room while it loads, when loading is slow, and when the
 * room has ended, has not started, failed to load or has no network. The public show methods each
 * set which sub-layouts are visible, start or stop the arrow animation, and finish with
 * setBackground, which records the full-cover flag that isFullCover reports and hide resets. Views
 * must be bound in the constructor before any show call. Refresh and feedback clicks on the
 * failure screen are forwarded to the registered OnLiveLoadListener and reported as events.
 */
package com.duowan.kiwitv.live;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.utils.NumberUtil;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.kiwitv.R;
import com.duowan.module.ServiceRepository;

public class LoadViewController extends BaseViewController {

    @BindView(R.id.live_load_iv)
    ImageView mLiveLoadIv;
    @BindView(R.id.live_load_tips_tv)
    TextView mLoadTipsTv;

    @BindView(R.id.live_slow_tips_tv)
    TextView mSlowTipsTv;

    @BindView(R.id.load_live_info_fl)
    FrameLayout mLiveInfoLayout;
    @BindView(R.id.load_live_info_bg_iv)
    ImageView mLiveInfoBgIv;
    @BindView(R.id.live_desc_tv)
    TextView mLiveDescTv;
    @BindView(R.id.game_name_tv)
    TextView mGameNameTv;
    @BindView(R.id.audience_count_tv)
    TextView mAudienceCountTv;

    @BindView(R.id.live_tips_icon_iv)
    ImageView mTipsIconIv;
    @BindView(R.id.live_tips_title_tv)
    TextView mTipsTitleTv;
    @BindView(R.id.live_tips_content_tv)
    TextView mTipsContentTv;
    @BindView(R.id.live_tips_refresh_tv)
    TextView mTipsRefreshTv;
    @BindView(R.id.live_tips_feedback_tv)
    TextView mTipsFeedbackTv;
    @BindView(R.id.live_load_rl)
    RelativeLayout mLiveLoadLayout;
    @BindView(R.id.live_tips_ll)
    LinearLayout mLiveTipsLayout;

    /**
     * Receives refresh and feedback clicks; while it is null, clicks do nothing and no click event
     * is reported.
     */
    private OnLiveLoadListener mLiveLoadListener;

    /**
     * Created lazily by startLoadAnim and set to null by stopLoadAnim, so each start after a stop
     * loads a fresh drawable from resources.
     */
    private AnimationDrawable mLoadAnim;
    private boolean mIsFullCover = false;

    /**
     * Tracks whether the info background currently holds the second image, so the non-full-cover
     * path reloads it only when switching from the first.
     */
    private boolean mIsLiveInfoBg2; // 是否使用了背景2

    public LoadViewController(MultiControllerActivity activity, View layout) {
        super(activity, layout);
        // Binding has to run before the listener calls below, because the view fields stay null
        // until then; mOnClickListener is already assigned, since field initializers run before
        // the rest of the constructor body.
        ButterKnife.bind(this, layout);
        mTipsFeedbackTv.setOnClickListener(mOnClickListener);
        mTipsRefreshTv.setOnClickListener(mOnClickListener);
    }

    public void showLoading(boolean fullCover, String liveDesc, String gameName, long audienceCount) {
        mLayout.setVisibility(View.VISIBLE);
        mLiveTipsLayout.setVisibility(View.GONE);
        mLiveLoadLayout.setVisibility(View.VISIBLE);
        mLoadTipsTv.setVisibility(View.VISIBLE);
        mSlowTipsTv.setVisibility(View.GONE);
        startLoadAnim();

        if (fullCover) {
            // The arrow glyphs are placeholders that the spans below replace with key icons: index
            // 0 is the left arrow, 9 the right arrow, and 16 to 17 the up/down pair.
            SpannableString tips = new SpannableString("◄ 左键直播列表，► 右键设置，▲▼ 上下键切换直播间");
            Resources resources = mActivity.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.dpw32);
            Drawable left = resources.getDrawable(R.mipmap.huya_key_left_icon);
            // An ImageSpan draws its drawable at its bounds, so without a square size here the
            // icon would not appear.
            left.setBounds(0, 0, width, width); // width, height
            ImageSpan imageSpan1 = new ImageSpan(left, DynamicDrawableSpan.ALIGN_BASELINE);
            tips.setSpan(imageSpan1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable right = resources.getDrawable(R.mipmap.huya_key_right_icon);
            right.setBounds(0, 0, width, width);
            ImageSpan imageSpan2 = new ImageSpan(right, DynamicDrawableSpan.ALIGN_BASELINE);
            // Range 9 to 10 covers only the right arrow character, after the 9 characters of the
            // left-key phrase.
            tips.setSpan(imageSpan2, 9, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable updown = resources.getDrawable(R.mipmap.huya_key_up_down_icon);
            updown.setBounds(0, 0, width, width);
            ImageSpan imageSpan3 = new ImageSpan(updown, DynamicDrawableSpan.ALIGN_BASELINE);
            // The end index 18 is exclusive, so one up/down icon replaces both characters at 16
            // and 17.
            tips.setSpan(imageSpan3, 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLoadTipsTv.setText(tips);
            mLoadTipsTv.setVisibility(View.VISIBLE);
            ImageUtils.setImageResource(mActivity, mLiveInfoBgIv, R.mipmap.huya_load_live_info_bg);
            // Full cover always loads the first background and clears the flag, so a later
            // non-full-cover call switches back to the second image.
            mIsLiveInfoBg2 = false;
        } else {
            mLoadTipsTv.setVisibility(View.GONE);
            if (!mIsLiveInfoBg2) {
                ImageUtils.setImageResource(mActivity, mLiveInfoBgIv, R.mipmap.huya_load_live_info_bg2);
                mIsLiveInfoBg2 = true;
            }
        }
        mLiveInfoLayout.setVisibility(View.VISIBLE);
        mLiveDescTv.setText(liveDesc);
        mGameNameTv.setText(gameName);
        // The raw count is formatted by NumberUtil before display.
        mAudienceCountTv.setText(NumberUtil.getNum(audienceCount));

        setBackground(fullCover);
    }

    /**
     * Shared by the end, not-started, failure and no-network screens; it always paints the
     * full-cover background and stops the loading animation.
     */
    private void showTips(int iconResId, String title, String content, boolean isShowRefresh, boolean isShowFeedback) {
        mLayout.setVisibility(View.VISIBLE);
        mLiveTipsLayout.setVisibility(View.VISIBLE);
        mLiveLoadLayout.setVisibility(View.GONE);
        mLoadTipsTv.setVisibility(View.VISIBLE);
        mSlowTipsTv.setVisibility(View.GONE);
        stopLoadAnim();

        mTipsIconIv.setImageResource(iconResId);
        mTipsTitleTv.setText(title);
        if (TextUtils.isEmpty(content)) {
            // Null and empty content both hide the line with INVISIBLE rather than GONE, so it
            // still takes its place in the layout.
            mTipsContentTv.setVisibility(View.INVISIBLE);
        } else {
            mTipsContentTv.setVisibility(View.VISIBLE);
            mTipsContentTv.setText(content);
        }

        mTipsRefreshTv.setVisibility(isShowRefresh ? View.VISIBLE : View.INVISIBLE);
        mTipsFeedbackTv.setVisibility(isShowFeedback ? View.VISIBLE : View.INVISIBLE);
        // 提示界面显示时，自动拿焦点
        if (mTipsFeedbackTv.getVisibility() == View.VISIBLE) {
            // Feedback takes focus before refresh when both are shown; when neither is shown,
            // focus is not moved.
            mActivity.showFocusBorder(mTipsFeedbackTv);
        } else if (mTipsRefreshTv.getVisibility() == View.VISIBLE) {
            mActivity.showFocusBorder(mTipsRefreshTv);
        }

        setBackground(true);
    }

    public void showFinish() {
        showTips(R.mipmap.huya_live_common_tips_icon, "直播已结束", null, false, false);
    }

    public void showUnStart() {
        showTips(R.mipmap.huya_live_common_tips_icon, "主播暂未开播，先看看其他的吧", null, false, false);
    }

    public void showLoadFail() {
        // Passing an empty content string hides the second line; the failure page view is reported
        // alongside the tips.
        showTips(R.mipmap.huya_fail_icon, "直播间加载失败，请反馈后刷新重试", "", true, true);
        ServiceRepository.instance().getService(ReportModule.class).onReportEvent("PageView/FailedLoad",
                LiveRoomActivity.sPreCref, "直播间");
    }

    public void showNetNull() {
        showTips(R.mipmap.huya_load_net_null_icon, "你的网络异常", "请检查网络设置", false, false);
    }

    public void showSlow() {
        mLayout.setVisibility(View.VISIBLE);
        mLiveTipsLayout.setVisibility(View.GONE);
        // Info and tips layouts are hidden and the background made transparent, so only the
        // animation and the outlined slow-loading hint show over the playing video.
        mLiveInfoLayout.setVisibility(View.GONE);
        mLoadTipsTv.setVisibility(View.GONE);
        startLoadAnim();

        mSlowTipsTv.setVisibility(View.VISIBLE);
        TextPaint tp = mSlowTipsTv.getPaint();
        // Stroking with a width of 1 thickens and outlines the glyphs, which helps the hint stay
        // readable over video.
        tp.setStrokeWidth(1); // 设置描边宽度
        tp.setStyle(Paint.Style.FILL_AND_STROKE); // 对文字填充并描边
        mSlowTipsTv.setText("看直播卡？点击“向右键”切换 解码、清晰度、线路");

        setBackground(false);
    }

    public void hide() {
        mLayout.setVisibility(View.GONE);
        // The full-cover flag is reset here because setBackground is not called when hiding.
        mIsFullCover = false;
        stopLoadAnim();
    }

    public boolean isFullCover() {
        return mIsFullCover;
    }

    private void startLoadAnim() {
        try {
            if (mLoadAnim == null) {
                mLoadAnim = (AnimationDrawable) mActivity.getResources()
                        .getDrawable(R.drawable.huya_arrow_loading_anim);
            }
            mLiveLoadIv.setImageDrawable(mLoadAnim);
            mLoadAnim.start();
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    private void stopLoadAnim() {
        try {
            if (mLoadAnim != null) {
                if (mLoadAnim.isRunning()) {
                    mLoadAnim.stop();
                }
                // Dropping the reference means the next startLoadAnim fetches the drawable again.
                mLoadAnim = null;
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }
    }

    public void setOnLiveLoadListener(OnLiveLoadListener listener) {
        mLiveLoadListener = listener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTipsRefreshTv) {
                if (mLiveLoadListener != null) {
                    mLiveLoadListener.onRefreshClick();
                    // The event is reported only after a listener has handled the click.
                    ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/FailedLoad/Refresh",
                            LiveRoomActivity.sPreCref, "直播间");
                }
            } else if (v == mTipsFeedbackTv) {
                if (mLiveLoadListener != null) {
                    mLiveLoadListener.onFeedbackClick();
                    ServiceRepository.instance().getService(ReportModule.class).onReportEvent("Click/FailedLoad/Feedback",
                            LiveRoomActivity.sPreCref, "直播间");
                }
            }
        }
    };

    private void setBackground(boolean fullCover) {
        try {
            // The flag is stored before the colour is applied, so isFullCover reflects the request
            // even if setting the colour throws.
            mIsFullCover = fullCover;
            if (mIsFullCover) {
                mLayout.setBackgroundColor(0xFF25273B);
            } else {
                mLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            KLog.error(this, e);
        }
    }

    /**
     * Implemented by the owner of this controller to react to the two buttons on the load-failure
     * screen.
     */
    public interface OnLiveLoadListener {

        void onRefreshClick();

        void onFeedbackClick();
    }
}
