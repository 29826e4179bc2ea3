/*
 * A loading indicator for pull-to-refresh lists. It inflates a layout holding a frame animation, a
 * title and a label, and changes the label text as the owner calls pullToRefresh,
 * releaseToRefresh, refreshing and reset. Subclasses supply the default pull label and the gravity
 * of the inner layout within this frame. The label setters only store text; the visible label
 * changes on the next state call.
 */
package com.duowan.sdk.model.ui.pulltorefreshloading;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.biz.sdk.R;
import com.duowan.sdk.model.ui.FrameAnimationView;

import ryxq.AppLogger;
import ryxq.ILoadingLayout;

public abstract class PullToRefreshBaseLoading extends FrameLayout implements ILoadingLayout {

	private static String TAG = "PullToRefreshBaseLoading";

	/**
	 * Applied to the inner layout's FrameLayout params in initView; like getDefaultLabel it runs
	 * inside the base constructor, before any subclass field initializers, so neither may rely on
	 * subclass fields.
	 */
	protected abstract int getLayoutGravity();

	/**
	 * Shown when the view is built, and again by pullToRefresh and reset.
	 */
	protected abstract CharSequence getDefaultLabel();

	private LinearLayout mInnerLayout;
	private FrameAnimationView mProgress;
	private TextView mTitle;
	private TextView mLabel;

	private CharSequence mLabelText = null;
	
	/**
	 * Field initializers run after the FrameLayout constructor and before initView, so
	 * getResources() already works here, and the null assigned to mLabelText does not overwrite
	 * the label that initView sets.
	 */
	private CharSequence mReleaseLabelText = getResources().getText(
			R.string.pull_refresh_loading_release_label);
	private CharSequence mRefreshingLabelText = getResources().getText(
			R.string.pull_refresh_loading_refreshing_label);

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

	/**
	 * getLayoutParams() is null until the view has been added to a parent, so setHeight and
	 * setWidth must be called only after that.
	 */
	public void setHeight(int height) {
		getLayoutParams().height = height;
		requestLayout();
	}

	public void setWidth(int width) {
		getLayoutParams().width = width;
		requestLayout();
	}

	/**
	 * Measures the inner layout, not this frame, and returns 0 before the first layout pass.
	 */
	public int getContentSize() {
		return mInnerLayout.getHeight();
	}

	public void hideAllViews() {
		// INVISIBLE hides the children but keeps their space in the layout.
		setChildrenVisibility(View.INVISIBLE);
	}

	/**
	 * onPull, setLastUpdatedLabel and setLoadingDrawable are no-ops in this class.
	 */
	public void onPull(float scaleOfLayout) {
	}

	public void pullToRefresh() {
	    AppLogger.debug(TAG, "pullToRefresh");
		if (null != mLabel) {
			mLabel.setText(mLabelText);
		}		
	}

	public void refreshing() {
	    AppLogger.debug(TAG, "refreshing");
		if (null != mLabel) {
			mLabel.setText(mRefreshingLabelText);
		}
	}

	public void releaseToRefresh() {
	    AppLogger.debug(TAG, "releaseToRefresh");
		if (null != mLabel) {
			mLabel.setText(mReleaseLabelText);
		}		
	}

	/**
	 * Shows the same pull label as pullToRefresh.
	 */
	public void reset() {
	    AppLogger.debug(TAG, "reset");
		if (null != mLabel) {
			mLabel.setText(mLabelText);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
	}

	public void setLoadingDrawable(Drawable drawable) {
	}

	/**
	 * Only stores the text; it appears on the next pullToRefresh or reset.
	 */
	public void setPullLabel(CharSequence pullLabel) {
		mLabelText = pullLabel;
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabelText = refreshingLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabelText = releaseLabel;
	}

	public void setTextTypeface(Typeface tf) {
		// Only the label gets the typeface; the title keeps its own.
		mLabel.setTypeface(tf);
	}

    @Override
    public void showInvisibleViews() {
        setChildrenVisibility(View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
	 * 设置所有子view的可见性
	 */
	private void setChildrenVisibility(int visibility) {
        // setVisibility is called only on children whose visibility differs from the requested
        // value.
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

	private void initView(Context context) {

		mLabelText = getDefaultLabel();
		
		// Inflating with this as the root attaches the layout's views to this frame, so the inner
		// layout receives FrameLayout.LayoutParams.
		LayoutInflater.from(context).inflate(R.layout.pulltorefresh_base_loading_layout, this);

		mInnerLayout = (LinearLayout) findViewById(R.id.inner_layout);
		mProgress = (FrameAnimationView) mInnerLayout.findViewById(R.id.progress);
		mTitle = (TextView) mInnerLayout.findViewById(R.id.title);
		mLabel = (TextView) mInnerLayout.findViewById(R.id.label);

		mLabel.setText(mLabelText);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
		// Overrides whatever gravity the layout file gave the inner layout.
		if (null != lp) {
			lp.gravity = getLayoutGravity();
			mInnerLayout.setLayoutParams(lp);
		}
	}
}
