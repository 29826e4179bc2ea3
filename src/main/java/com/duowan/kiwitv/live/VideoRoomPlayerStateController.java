/*
 * Shows a lazily inflated overlay over the video player in one of two states: a title with a
 * countdown and an operation hint, or a title with a looping load animation. Both show methods
 * inflate the stub on first use and then toggle the same three child views, so whichever ran last
 * decides what is visible. mIsShow mirrors the overlay's visibility for isShowing, and hide clears
 * it only when the overlay is actually visible.
 */
package com.duowan.kiwitv.live;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.kiwitv.R;

public class VideoRoomPlayerStateController extends BaseViewController {


    TextView mCountDownTv;
    TextView mVideoTitleTv;
    TextView mToastTv;
    LottieAnimationStateView mVideoLoadIv;

    /**
     * Inflated once in initView; after that mLayout holds the views and the stub is not touched
     * again.
     */
    private ViewStub mViewStub;
    private boolean mIsShow;


    public VideoRoomPlayerStateController(MultiControllerActivity activity, ViewStub viewStub) {
        super(activity, null);
        mViewStub = viewStub;
    }

    public void show(String title) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(title);
        mCountDownTv.setVisibility(View.VISIBLE);
        mToastTv.setVisibility(View.VISIBLE);
        mVideoLoadIv.setVisibility(View.GONE);
        mIsShow = true;
    }

    public void showLoading(String title) {
        initView();
        mLayout.setVisibility(View.VISIBLE);
        mVideoTitleTv.setText(title);
        mCountDownTv.setVisibility(View.GONE);
        mToastTv.setVisibility(View.GONE);
        mVideoLoadIv.setVisibility(View.VISIBLE);
        mVideoLoadIv.playAnimation();
        mIsShow = true;
    }

    public void hide() {
        if (mLayout != null && mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
            mIsShow = false;
        }
    }

    /**
     * Views are inflated only by show or showLoading, so one of them must have run before this is
     * called.
     */
    public void setCountDownText(String text) {
        mCountDownTv.setText(text);
    }

    public boolean isShowing() {
        return mIsShow;
    }

    private void initView() {
        // mLayout doubles as the inflated flag: the stub is inflated and the children are looked
        // up only on the first call, and the hint text is set once here because it never changes
        // between shows.
        if (mLayout == null) {
            mLayout = mViewStub.inflate();
            mCountDownTv = (TextView) mLayout.findViewById(R.id.count_down_tv);
            mVideoTitleTv = (TextView) mLayout.findViewById(R.id.video_title_tv);
            mToastTv = (TextView) mLayout.findViewById(R.id.toast_tv);
            mVideoLoadIv = (LottieAnimationStateView) mLayout.findViewById(R.id.video_load_iv);
            mToastTv.setText(getOpTips());
        }
    }

    /**
     * Builds the hint with the key glyphs drawn as a square icon of dpw32 pixels; the span offsets
     * 5 to 7 are tied to the literal text, so editing the text means recounting them.
     */
    public SpannableString getOpTips() {

        SpannableString spannableString = new SpannableString("按【上下键▲▼】打开视频列表");


        Resources resources = mActivity.getResources();
        int upDownSize = resources.getDimensionPixelSize(R.dimen.dpw32);
        Drawable upDownDrawable = resources.getDrawable(R.mipmap.huya_key_up_down_icon);
        upDownDrawable.setBounds(0, 0, upDownSize, upDownSize);
        ImageSpan upDownSpan = new ImageSpan(upDownDrawable, ImageSpan.ALIGN_BASELINE);
        // replaces the "▲▼" characters with the up/down key icon
        spannableString.setSpan(upDownSpan, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
