/*
 * A pull-to-refresh indicator view that inflates a layout with a frame-animated progress view, a
 * title and a status label. The pull-refresh container drives it through the PullLoadingLayout
 * callbacks. pullToRefresh, releaseToRefresh, refreshing and reset each swap the label text.
 * Subclasses supply the idle label text and the gravity of the inner layout, and both are read
 * once during construction.
 */
package com.duowan.biz.ui.pulltorefreshloading;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.R;
import com.duowan.biz.ui.FrameAnimationView;

import ryxq.LogHelper;
import ryxq.PullLoadingLayout;

public abstract class PullToRefreshBaseLoading extends FrameLayout implements PullLoadingLayout {
    private static String TAG = "PullToRefreshBaseLoading";

    private LinearLayout mInnerLayout;
    private FrameAnimationView mProgress;
    private TextView mTitle;
    private TextView mLabel;

    private CharSequence mLabelText = null;
    /**
     * These initializers run after the superclass constructor returns, so getResources() is
     * already usable here. They also run before initView, which then replaces the null mLabelText
     * with the subclass label.
     */
    private CharSequence mReleaseLabelText = getResources().getText(R.string.pull_refresh_loading_release_label);
    private CharSequence mRefreshingLabelText = getResources().getText(R.string.pull_refresh_loading_refreshing_label);

    public PullToRefreshBaseLoading(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshBaseLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshBaseLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setHeight(int height) {
        // Requires layout params to already be assigned, either by a parent or explicitly.
        // getLayoutParams() is dereferenced without a check.
        getLayoutParams().height = height;
        requestLayout();
    }

    @Override
    public void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    public int getContentSize() {
        // Reports the inner layout's measured height, so it is 0 until a layout pass has run.
        return mInnerLayout.getHeight();
    }

    @Override
    public void hideAllViews() {
        setViewsVisibility(View.INVISIBLE);
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
        LogHelper.info(TAG, "pullToRefresh");
        if (null != mLabel) {
            mLabel.setText(mLabelText);
        }
    }

    @Override
    public void refreshing() {
        LogHelper.info(TAG, "refreshing");
        if (null != mLabel) {
            mLabel.setText(mRefreshingLabelText);
        }
    }

    @Override
    public void releaseToRefresh() {
        LogHelper.info(TAG, "releaseToRefresh");
        if (null != mLabel) {
            mLabel.setText(mReleaseLabelText);
        }
    }

    @Override
    public void reset() {
        LogHelper.info(TAG, "reset");
        // Goes back to the pull label, so a later pull starts from the idle text and not the
        // refreshing text.
        if (null != mLabel) {
            mLabel.setText(mLabelText);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
    }

    /**
     * The label setters only store text. The new value appears the next time the matching state
     * method runs, not immediately.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mLabelText = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabelText = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabelText = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // Only the status label gets the typeface; the title keeps its own.
        mLabel.setTypeface(tf);
    }

    @Override
    public void showInvisibleViews() {
        setViewsVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Called from every constructor, so getLoadingLabel and getGravity run before any subclass
     * field initializers. Overrides must depend only on the context, not on subclass fields.
     */
    private void initView(Context context) {
        mLabelText = getLoadingLabel();

        LayoutInflater.from(context).inflate(R.layout.pulltorefresh_base_loading_layout, this);

        mInnerLayout = (LinearLayout)findViewById(R.id.inner_layout);
        mProgress = ((FrameAnimationView) mInnerLayout.findViewById(R.id.progress));
        mTitle = ((TextView) mInnerLayout.findViewById(R.id.title));
        mLabel = ((TextView) mInnerLayout.findViewById(R.id.label));
        mLabel.setText(mLabelText);

        // The inner layout's gravity comes from the subclass, for example bottom and centred for
        // the header. It is applied only when the inflated XML produced layout params.
        FrameLayout.LayoutParams lp = (LayoutParams)mInnerLayout.getLayoutParams();
        if (null != lp) {
            lp.gravity = this.getGravity();
            mInnerLayout.setLayoutParams(lp);
        }

    }

    /**
     * Each child's visibility is changed only when it differs from the requested value, so
     * repeated hide or show calls make no extra setVisibility calls.
     */
    private void setViewsVisibility(int visibility) {
        if (visibility != mProgress.getVisibility()) {
            mProgress.setVisibility(visibility);
        }
        if (visibility != mTitle.getVisibility()) {
            mTitle.setVisibility(visibility);
        }
        if (visibility != mLabel.getVisibility()) {
            mLabel.setVisibility(visibility);
        }
    }

    /**
     * The idle label shown at construction and restored by pullToRefresh and reset.
     */
    protected abstract CharSequence getLoadingLabel();
    protected abstract int getGravity();
}
