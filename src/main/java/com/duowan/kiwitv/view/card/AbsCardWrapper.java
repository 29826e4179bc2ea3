/*
 * A FrameLayout that draws an overlay of three stacked drawables above its children, positioned
 * relative to one child found by id. The three layers are a content layer sized to that child, a
 * state-dependent info drawable chosen from subclass-supplied StateDrawable entries, and a
 * description-label layer that copies the info drawable's bounds. onLayout and onSizeChanged only
 * set a flag, and the real bounds refresh runs on the next draw, after child positions are final.
 * View state changes flow through drawableStateChanged into the layer stack, and the info list
 * then moves to the bounds of the matching entry. Subclasses provide entries in buildInfo and
 * position them in updateInfoBounds. buildInfo runs from this constructor, before any subclass
 * field initializers.
 */
package com.duowan.kiwitv.view.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.drawable.LayerDrawableCompact;

import java.util.List;

public abstract class AbsCardWrapper extends FrameLayout {
    private static final String TAG = "AbsCardWrapper";
    private View mContent;
    private boolean mBoundChanged;
    private LayerDrawable mWrapper;
    @IdRes
    private int mContentId;
    private LayerDrawableCompact mContentDrawable;
    private LayerDrawableCompact mDescLabelDrawable;
    private StateListDrawable mDescDrawable;
    private List<StateDrawable> mInfoStateDrawables;

    public AbsCardWrapper(Context context) {
        this(context, null);
    }

    public AbsCardWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCardWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Builds the layer stack, reads the content id, wires the drawable callbacks and registers the
     * subclass's info entries. The order matters here: the wrapper gets its initial state before
     * mInfoStateDrawables is filled.
     */
    private void init(Context context, AttributeSet attrs) {
            mContentDrawable = new LayerDrawableCompact();
            mDescLabelDrawable = new LayerDrawableCompact();
            // A StateListDrawable whose bounds are not pushed onto its children. Each child keeps
            // the bounds given by updateInfoBounds, and the list's own bounds are copied from
            // whichever child matches the state.
            mDescDrawable = new StateListDrawable() {

                @Override
                protected void onBoundsChange(Rect bounds) {
                    // disable self update bounds
                }

                // Stores the rectangle as the list's bounds; the no-op onBoundsChange leaves the
                // children's bounds untouched.
                private void setBoundsInternal(Rect bounds) {
                    super.setBounds(bounds);
                }

                // Entries are checked in list order and the first match wins, so a wildcard entry
                // placed first would hide all later ones. While the list is still unset (the
                // initial setState in init), it reports a change without selecting a child.
                @Override
                protected boolean onStateChange(int[] stateSet) {
                    if (mInfoStateDrawables != null) {
                        for (StateDrawable drawable : mInfoStateDrawables) {
                            if (StateSet.stateSetMatches(drawable.mState, stateSet)) {
                                setBoundsInternal(drawable.mDrawable.getBounds());
                                break;
                            }
                        }
                        return super.onStateChange(stateSet);
                    }
                    return true;
                }
            };

            // The stack draws content layer, info list and description labels in that order, each
            // layer later drawing above the earlier ones. Disabling onBoundsChange stops the stack
            // from stretching every layer to the card's full size, so each layer keeps the bounds
            // set in refreshBounds.
            mWrapper = new LayerDrawable(new Drawable[]{mContentDrawable, mDescDrawable, mDescLabelDrawable}) {
                @Override
                protected void onBoundsChange(Rect bounds) {
                    // disable
                }

                @Override
                public ConstantState getConstantState() {
                    KLog.debug(TAG, "mWrapper getConstantState call ");
                    return super.getConstantState();
                }

                // Forwards the state to each stateful layer and returns true if any of them
                // changed.
                @Override
                protected boolean onStateChange(int[] state) {
                    int N = getNumberOfLayers();
                    boolean changed = false;
                    for (int i = 0; i < N; i++) {
                        Drawable d = getDrawable(i);

                        if (d != null && d.isStateful() && d.setState(state)) {
                            changed = true;
                        }
                    }

                    return changed;
                }
            };

            // If no content id is given, the default -1 equals View.NO_ID, for which findViewById
            // returns null. The overlay then stays undrawn until setMainContentId supplies an id.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsCardWrapper);
            mContentId = typedArray.getResourceId(0, -1);
            typedArray.recycle();

            //noinspection all
            setWillNotDraw(false);

            // Lets invalidations from the layers redraw this view.
            mWrapper.setCallback(this);
            mWrapper.setState(getDrawableState());

            mInfoStateDrawables = buildInfo();
            for (StateDrawable stateDrawable : mInfoStateDrawables) {
                // Info entries route their invalidations through the state list, which reaches the
                // view through the stack's callback.
                stateDrawable.mDrawable.setCallback(mDescDrawable);
                mDescDrawable.addState(stateDrawable.mState, stateDrawable.mDrawable);
            }
            // 10000 is the maximum drawable level, and it is passed on to the selected child.
            mDescDrawable.setLevel(10000);
    }

    public void cleanContentLabels() {
        mContentDrawable.cleanLayer();
    }

    public void cleanDescLabels() {
        mDescLabelDrawable.cleanLayer();
    }

    public void setMainContentId(@IdRes int id) {
        this.mContentId = id;
    }

    /**
     * Returns the live content layer, so labels added to it are drawn over the main child on the
     * next draw.
     */
    public LayerDrawableCompact getContentLayer() {
        return mContentDrawable;
    }

    public LayerDrawableCompact getDescLayer() {
        return mDescLabelDrawable;
    }

    /**
     * The content child is looked up again on every measure, so a child swapped or re-added under
     * the same id is picked up before layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mContent = findViewById(mContentId);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The bounds are in local coordinates; for example, a layout from left 100 to right 500 gives
     * wrapper bounds (0, 0, 400, height). The flag defers the child-relative bounds to draw.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        refreshWrapperBounds(0, 0, right - left, bottom - top);
        mBoundChanged = true;
    }

    private void refreshWrapperBounds(int left, int top, int right, int bottom) {
        mWrapper.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshWrapperBounds(0, 0, w, h);
        mBoundChanged = true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        mWrapper.setState(getDrawableState());
    }

    /**
     * The overlay is drawn after super.draw, so it sits above the children. The description labels
     * take the info list's current bounds on every draw, because focus changes move the list
     * without a new layout.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mBoundChanged) {
            mBoundChanged = false;
            refreshBounds();
        }
        if (mContent != null) {
            mDescLabelDrawable.setBounds(mDescDrawable.getBounds());
            mWrapper.draw(canvas);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    /**
     * The content rectangle uses getX and getY, which include translation, truncated to int. For
     * example, x 12.7, y 8, width 300 and height 200 give (12, 8, 312, 208). The subclass
     * positions the info entries first, and then the list takes the bounds of the entry matching
     * its current state.
     */
    private void refreshBounds() {
        if (mContent != null) {
            float contentBoundsL = mContent.getX();
            float contentBoundsT = mContent.getY();
            Rect contentBounds = new Rect((int) contentBoundsL, (int) contentBoundsT, (int) contentBoundsL + mContent.getWidth(), (int) contentBoundsT + mContent.getHeight());

            KLog.debug(TAG, "refreshBounds  content bound l-%d t-%d r-%d b-%d", contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);

            updateInfoBounds(mInfoStateDrawables, contentBounds);
            int[] state = mDescDrawable.getState();
            for (StateDrawable drawable : mInfoStateDrawables) {
                if (StateSet.stateSetMatches(drawable.mState, state)) {
                    mDescDrawable.setBounds(drawable.mDrawable.getBounds());
                    break;
                }
            }

            mContentDrawable.setBounds(contentBounds);
        }
    }

    /**
     * 为构建焦点 info 提供 drawable
     *
     * @return 建议创建 {@link com.duowan.kiwitv.view.drawable.LayerDrawableCompact} 并以 {@link StateDrawable} 形式提交，
     * 可以通过 {@link com.duowan.kiwitv.view.label.LabelDrawable#getId()} 标识定制真对焦点变化的布局调整
     * @see StateDrawable
     */
    protected abstract List<StateDrawable> buildInfo();

    /**
     * 更新焦点信息的绘制区域
     *
     * @param infoStateDrawables 焦点信息列表
     * @param bounds             主内容区域
     */
    protected abstract void updateInfoBounds(List<StateDrawable> infoStateDrawables, Rect bounds);

    /**
     * Pairs a state spec with a drawable. The spec is tested with StateSet.stateSetMatches in list
     * order, so a catch-all StateSet.WILD_CARD entry belongs at the end.
     */
    public static class StateDrawable {
        private final int[] mState;
        private final Drawable mDrawable;

        public StateDrawable(@NonNull int[] state, @NonNull Drawable drawable) {
            this.mState = state;
            this.mDrawable = drawable;
        }
    }
}
