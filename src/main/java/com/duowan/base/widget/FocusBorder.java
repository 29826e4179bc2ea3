/*
 * Draws one shared focus frame over whatever view holds focus in an Activity or Dialog window, and
 * styles the frame from the view's string tag. A global focus listener and the showFocusBorder
 * calls each queue the same three steps: undo the previous view's zoom through dealOldFocus,
 * record the view in mLastFocus, and then size and move the frame with dealNewFocus. attach() must
 * be called for tagged views to become focusable and for RecyclerViews to hide the frame while
 * they settle. The frame is a single View added to the decor view and positioned by translation.
 * Its drawables are cached per tag.
 */
package com.duowan.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.AnimUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 焦点边框控制类
 * 在 RootView 上增加一个 View, 充当焦点的边框;
 * 根据当前焦点View的 mFocusType tag , 来设置边框的位置和大小
 */
public class FocusBorder {
    public static final String FOCUS_TYPE_BUTTON = "focusButton";
    public static final String FOCUS_TYPE_BUTTON_CIRCLE = "focusButtonCircle";
    public static final String FOCUS_TYPE_ITEM = "focusItem";
    public static final String FOCUS_TYPE_ITEM_SCALE = "focusItemScale";
    public static final String FOCUS_TYPE_TEXT = "focusText";
    public static final String FOCUS_TYPE_TAB = "focusTab";
    public static final String FOCUS_TEXT_INVALID = "focusTextInvalid";
    /**
     * The tags that get a frame. FOCUS_TEXT_INVALID is absent on purpose, so a view tagged with it
     * hides the frame.
     */
    public static final Set<String> FOCUS_TYPE_SET = new HashSet<String>();
    public static final int TEXT_ANIMATOR_DURATION = 50;

    static {
        FOCUS_TYPE_SET.add(FOCUS_TYPE_TAB);
        FOCUS_TYPE_SET.add(FOCUS_TYPE_BUTTON);
        FOCUS_TYPE_SET.add(FOCUS_TYPE_BUTTON_CIRCLE);
        FOCUS_TYPE_SET.add(FOCUS_TYPE_ITEM);
        FOCUS_TYPE_SET.add(FOCUS_TYPE_ITEM_SCALE);
        FOCUS_TYPE_SET.add(FOCUS_TYPE_TEXT);
    }

    private Context mContext;
    private View mBorderView;
    private FrameLayout mRootView;
    private BorderBackground mLastBorderBackground;
    /**
     * Created lazily by requestTmpFocus. It is made unfocusable again once focus leaves it.
     */
    private View mTmpFocusView;
    /**
     * The last view passed to dealNewFocus. It is used to undo that view's zoom and to redraw the
     * frame after scrolling.
     */
    private View mLastFocus;
    private Map<String, BorderBackground> mBorderBackgroundMap =new HashMap<String, BorderBackground>();
    private ObjectAnimator mBorderZoomInAnimator;
    /**
     * True while a RecyclerView settles. dealNewFocus then leaves the frame hidden and unmoved.
     */
    private boolean mIsScroll = false;
    private RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 2 表示从静止变为滚动
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                // Focus can move while the list settles, but mLastFocus is still updated. When the
                // list is idle again, the frame is redrawn at whichever view ended up focused.
                mIsScroll = true;
                mBorderView.setVisibility(View.GONE);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 0 表示从滚动变为静止
                mIsScroll = false;
                dealNewFocus(mLastFocus);
            }
        }
    };
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {

        @Override
        public void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
            // Handling waits for a later main-thread message. Cleanup reads mLastFocus instead of
            // oldFocus, so a focus change made through showFocusBorder is undone the same way.
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealOldFocus(null);
                    mLastFocus = newFocus;
                    dealNewFocus(newFocus);
                }
            });
        }
    };

    public FocusBorder(Activity activity) {
        mContext = activity;
        mRootView = (FrameLayout) activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
        mBorderView = new View(activity);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));
        mBorderView.setVisibility(View.GONE);
    }

    /**
     * If the dialog's context is a BaseActivity that is finishing or destroyed, this returns early
     * and leaves mRootView and mBorderView null. attach() and requestTmpFocus() check for that
     * case.
     */
    public FocusBorder(Dialog dialog) {
        mContext = dialog.getContext();
        if (mContext instanceof BaseActivity) {
            if (((BaseActivity) mContext).isActivityDestroyed() || ((BaseActivity) mContext).isFinishing()) {
                return;
            }
        }
        mRootView = (FrameLayout) dialog.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
        mBorderView = new View(mContext);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));
        mBorderView.setVisibility(View.GONE);
    }

    /**
     * A null argument falls back to mLastFocus. Only the ITEM_SCALE, TEXT and TAB tags have an
     * effect here that needs undoing.
     */
    private void dealOldFocus(View oldFocus) {
        if (oldFocus == null) {
            if (mLastFocus == null) {
                return;
            } else {
                oldFocus = mLastFocus;
            }
        }
        View focusView = oldFocus;
        if (focusView == mTmpFocusView) {
            // Making the temporary view unfocusable again keeps key navigation from landing on it
            // later.
            mTmpFocusView.setFocusable(false);
        }
        Object tag = focusView.getTag();
        if (tag instanceof String) {
            String type = (String) tag;
            if (FOCUS_TYPE_ITEM_SCALE.equals(type)) {
                AnimUtils.scaleView(focusView, false);
            } else if (FOCUS_TYPE_TEXT.equals(type) || FOCUS_TYPE_TAB.equals(type)) {
                zoomOutTextView(focusView);
            }
        }
    }

    /**
     * Each drawable serves two tags and is stored under both keys, so the sibling tag hits the
     * cache. Any tag outside these six returns null, which dealNewFocus avoids by checking
     * FOCUS_TYPE_SET first.
     */
    private BorderBackground getBorderBackground(String tag) {
        BorderBackground borderBackground = mBorderBackgroundMap.get(tag);
        if (borderBackground == null) {
            Resources resources = mContext.getResources();
            if (FOCUS_TYPE_ITEM.equals(tag) || FOCUS_TYPE_ITEM_SCALE.equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_bg_focused);
                Rect padding = new Rect();
                drawable.getPadding(padding);
                borderBackground = new BorderBackground(drawable, padding);
                mBorderBackgroundMap.put(FOCUS_TYPE_ITEM, borderBackground);
                mBorderBackgroundMap.put(FOCUS_TYPE_ITEM_SCALE, borderBackground);
            } else if (FOCUS_TYPE_TEXT.equals(tag) || FOCUS_TYPE_BUTTON.equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_text_bg_focused);
                Rect padding = new Rect();
                drawable.getPadding(padding);
                borderBackground = new BorderBackground(drawable, padding);
                mBorderBackgroundMap.put(FOCUS_TYPE_TEXT, borderBackground);
                mBorderBackgroundMap.put(FOCUS_TYPE_BUTTON, borderBackground);
            } else if (FOCUS_TYPE_TAB.equals(tag) || FOCUS_TYPE_BUTTON_CIRCLE.equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_navigation_tab_bg_focused);
                Rect padding = new Rect();
                drawable.getPadding(padding);
                borderBackground = new BorderBackground(drawable, padding);
                mBorderBackgroundMap.put(FOCUS_TYPE_TAB, borderBackground);
                mBorderBackgroundMap.put(FOCUS_TYPE_BUTTON_CIRCLE, borderBackground);
            }
        }
        return borderBackground;
    }

    private void dealNewFocus(View newFocus) {
        // An untagged or null view hides the frame in the final else branch.
        if (newFocus != null && newFocus.getTag() instanceof String) {
            String tag = (String) newFocus.getTag();
            if (!FOCUS_TYPE_SET.contains(tag)) {
                mBorderView.setVisibility(View.GONE);
                return;
            }

            if (mIsScroll) {
                return;
            }

            BorderBackground tmpBg = getBorderBackground(tag);
            // The background is reset only when the type group changes, so moving between two
            // items keeps the same drawable.
            if (mLastBorderBackground == null || mLastBorderBackground != tmpBg) {
                mLastBorderBackground = tmpBg;
                mBorderView.setBackgroundDrawable(mLastBorderBackground.drawable);
            }

            mBorderView.setVisibility(View.VISIBLE);
            Rect padding = mLastBorderBackground.padding;

            // Running scale animators are cancelled first. Otherwise they would keep writing scale
            // values over the fresh position and size set below.
            if (mBorderZoomInAnimator != null) {
                mBorderZoomInAnimator.cancel();
                mBorderZoomInAnimator = null;
            }

            // 取消边框上挂着的属性动画
            Object animTemp = mBorderView.getTag(R.id.view_object_animator);
            if (animTemp instanceof ObjectAnimator) {
                ((ObjectAnimator) animTemp).cancel();
                mBorderView.setTag(R.id.view_object_animator, null);
            }
            int focusWidth = newFocus.getMeasuredWidth();
            int focusHeight = newFocus.getMeasuredHeight();
            if (FOCUS_TYPE_ITEM_SCALE.equals(tag)) {
                // The frame grows past the view by the drawable's padding on each side. With 10 px
                // padding all round, a 200x100 view at window position (50,80) gets a 220x120
                // frame translated to (40,70).
                int borderBeginWidth = padding.left + focusWidth + padding.right;
                int borderBeginHeight = padding.bottom + focusHeight + padding.top;
                int[] location = new int[2];
                newFocus.getLocationInWindow(location);
                int borderBeginX = location[0] - padding.left;
                int borderBeginY = location[1] - padding.top;

                // The frame is laid out at the unscaled size first. AnimUtils.scaleView then
                // scales the frame and the item together, so the two stay aligned.
                mBorderView.setScaleY(1.0f);
                mBorderView.setScaleX(1.0f);
                mBorderView.setTranslationX(borderBeginX);
                mBorderView.setTranslationY(borderBeginY);
                mBorderView.getLayoutParams().width = borderBeginWidth;
                mBorderView.getLayoutParams().height = borderBeginHeight;
                mBorderView.requestLayout();
                mBorderView.postInvalidate();

                mBorderZoomInAnimator = AnimUtils.scaleView(mBorderView, true);
                AnimUtils.scaleView(newFocus, true);
            } else {
                int borderWidth = padding.left + focusWidth + padding.right;
                int borderHeight = padding.top + focusHeight + padding.bottom;
                int[] location = new int[2];
                newFocus.getLocationInWindow(location);
                int borderX = location[0] - padding.left;
                int borderY = location[1] - padding.top;

                mBorderView.setTranslationX(borderX);
                mBorderView.setTranslationY(borderY);
                // 取消可能由之前焦点ITEM的缩放引起的缩放行为
                mBorderView.setScaleX(1.0f);
                mBorderView.setScaleY(1.0f);
                mBorderView.getLayoutParams().width = borderWidth;
                mBorderView.getLayoutParams().height = borderHeight;
                mBorderView.requestLayout();
                mBorderView.postInvalidate();
                if (FOCUS_TYPE_TEXT.equals(tag) || FOCUS_TYPE_TAB.equals(tag)) {
                    zoomInTextView(newFocus);
                }
            }
        } else {
            mBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * zoom the text font scale
     *
     * @param view
     */
    private static void zoomInTextView(final View view) {
        // A view tagged FOCUS_TEXT_INVALID stops the walk, so none of its descendants are zoomed.
        if (view == null) return;
        Object tag = view.getTag();
        if (tag instanceof String && FOCUS_TEXT_INVALID.equals(tag)) {
            return;
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            float rawTextSize;
            tag = textView.getTag(R.id.focus_item_text_font_size);
            // The original size is cached on the first zoom, so repeated focus never compounds.
            // For example, a 32 px text grows to 36 px, and the next focus starts again from 32
            // px, not 36 px.
            if (tag instanceof Float) {
                rawTextSize = (Float) tag;
            } else {
                rawTextSize = textView.getTextSize();
                textView.setTag(R.id.focus_item_text_font_size, rawTextSize);
            }
            float scaleTextSize = rawTextSize * 9 / 8;
            ValueAnimator zoomInAnimator = ValueAnimator.ofFloat(rawTextSize, scaleTextSize);
            zoomInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float textSize = (float) animation.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });
            zoomInAnimator.setDuration(TEXT_ANIMATOR_DURATION);
            zoomInAnimator.start();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                zoomInTextView(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * zoom out the button's text
     * 复位TextView缩放
     * @param view
     */
    public static void zoomOutTextView(final View view) {
        if (view == null) return;
        Object tag = view.getTag();
        if (tag instanceof String && FOCUS_TEXT_INVALID.equals(tag)) {
            return;
        }
        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            float rawTextSize;
            tag = textView.getTag(R.id.focus_item_text_font_size);
            // Text that was never zoomed has no cached size and is left unchanged. Otherwise it
            // animates from its current size back to the cached one, even if the zoom-in animation
            // has not finished.
            if (tag instanceof Float) {
                float scaleTextSize = textView.getTextSize();
                rawTextSize = (Float) tag;
                ValueAnimator zoomOutAnimator = ValueAnimator.ofFloat(scaleTextSize, rawTextSize);
                zoomOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float textSize = (float) animation.getAnimatedValue();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                });
                zoomOutAnimator.setDuration(TEXT_ANIMATOR_DURATION);
                zoomOutAnimator.start();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                zoomOutTextView(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Walks the whole window from the frame's root view. Views added after this call are not
     * attached.
     */
    public void attach() {
        if (mBorderView == null) {
            return;
        }
        attach(mBorderView.getRootView());
    }

    /**
     * attach 一个 view的 prefocus 属性，相应的 tag 为 预设的 focus type
     * */
    public void attach(View v) {
        if (v == null)
            return;
        // The scroll listener is registered before the tag check, so a tagged RecyclerView also
        // gets it.
        if (v instanceof RecyclerView) {
            ((RecyclerView) v).addOnScrollListener(mRecyclerScrollListener);
        }
        if (v.getTag() instanceof String) {
            // type in the FocusBorder is focus
            String type = (String) v.getTag();
            if (FOCUS_TYPE_SET.contains(type)) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.setClickable(true);
                // The walk does not descend into a tagged view, so nested tagged views and
                // RecyclerViews below it are left as they are.
                return;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int cnt = vg.getChildCount();
            for (int i = 0; i < cnt; ++i) {
                attach(vg.getChildAt(i));
            }
        }
    }

    /**
     * Focus is requested at once, but the frame is drawn in a message posted to the view. By then
     * the focus listener may have queued the same steps, which are repeatable.
     */
    public void showFocusBorder(final View focus) {
        if (focus != null) {
            focus.requestFocus();
            focus.post(new Runnable() {
                @Override
                public void run() {
                    dealOldFocus(null);
                    mLastFocus = focus;
                    dealNewFocus(focus);
                }
            });
        }
    }

    /**
     * Both the focus request and the frame update wait for the posted message. This suits views
     * that are still being laid out.
     */
    public void showFocusBorderDelayed(final View focus) {
        if (focus != null) {
            focus.post(new Runnable() {
                @Override
                public void run() {
                    focus.requestFocus();
                    dealOldFocus(null);
                    mLastFocus = focus;
                    dealNewFocus(focus);
                }
            });
        }
    }

    /*
     * 获取临时的焦点
     */
    public void requestTmpFocus() {
        if (mRootView == null) {
            return;
        }
        if (mTmpFocusView == null) {
            mTmpFocusView = new View(mContext);
            mRootView.addView(mTmpFocusView, new ViewGroup.LayoutParams(1, 1));
        }

        mTmpFocusView.setFocusable(true);
        mTmpFocusView.requestFocus();
    }

    public View getBorderView() {
        return mBorderView;
    }

    /**
     * The padding is how far the frame extends past the focused view on each side. It is read from
     * the drawable once, when the drawable is cached.
     */
    private static class BorderBackground {
        Drawable drawable;
        Rect padding;

        public BorderBackground(Drawable drawable, Rect padding) {
            this.drawable = drawable;
            this.padding = padding;
        }
    }

}
