/*
 * Shows a replacement view for a numbered state over the content of a FrameLayout, then restores
 * that content afterwards. attach2View must run first: it adds a hidden full-size container as an
 * extra child of the root, and updateState and hideState then work through mRoot and that
 * container. updateState gets its view from the subclass's createStateView, hides the visible
 * siblings and fills the container. hideState empties the container and brings back only the
 * siblings it hid. Registered StateCallbacks hear each change, and detachFromView removes the
 * container and drops all callbacks.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.DebugUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ObservableWrapper;

import java.util.List;

/**
 * 状态view辅助类.
 *
 * 该类辅助状态view的显示。
 * 该状态view仅限于在{@link FrameLayout} 中使用
 *
 * 状态view（如，网络错误，空数据等）显示时会隐藏其他view，为了区分不同的状态，每种状态必须拥有一个int值。
 */
public abstract class AbsStateViewHelper {
    private Context mContext;
    private FrameLayout mRoot;
    private FrameLayout mStateContainer;
    /**
     * Looked up by state before createStateView is called; when no view is stored for a state, a
     * new one is created.
     */
    private SparseArray<View> mStateViews = new SparseArray<>();
    /**
     * Full-size params for the container, so it covers the whole root when shown.
     */
    private FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ObservableWrapper<StateCallback> mStateCallbacks = new ObservableWrapper<>();

    interface StateCallback {
        void onState(View v, int state);
        void onStateHide();
    }

    public void registerStateCallback(StateCallback callback) {
        mStateCallbacks.registerObserver(callback);
    }

    public void unregisterStateCallback(StateCallback callback) {
        mStateCallbacks.unregisterObserver(callback);
    }

    /**
     * attach state view to the target view
     *
     * @param view the target view
     */
    @UiThread
    public void attach2View(FrameLayout view) {

        // Counts children before the container is added; a root that already holds more than one
        // child is reported through crashIfDebug.
        if (view.getChildCount() > 1) {
            DebugUtils.crashIfDebug("state container only allow one child");
        }

        mContext = view.getContext();
        mRoot = view;
        mStateContainer = new FrameLayout(mContext);
        // Starts GONE so the content stays visible until the first updateState.
        mStateContainer.setVisibility(View.GONE);
        mRoot.addView(mStateContainer, mParams);
    }

    public void detachFromView() {
        mRoot.removeView(mStateContainer);
        // Empties the container after it leaves the root; callbacks are unregistered too, so later
        // state changes notify nobody.
        mStateContainer.removeAllViews();
        mContext = null;
        mStateViews.clear();
        mStateCallbacks.unregisterAll();
    }

    @UiThread
    public void hideState() {
        KLog.debug("STATE", "hideState ");
        showContentView();
        for (StateCallback callback : mStateCallbacks.getObserver()) {
            callback.onStateHide();
        }
    }

    /**
     * update the state view.
     */
    @UiThread
    public void updateState(@IntRange(from = Integer.MIN_VALUE + 1) int state) {
        KLog.debug("STATE", "updateState %d", state);
        View view = mStateViews.get(state);
        if (view == null) {
            // A created view must be non-null and have no parent, because it is added to the
            // container below; either failure throws.
            view = createStateView(mStateContainer, state);
            if (view == null) {
                throw new NullPointerException("return state view is null");
            }

            if (view.getParent() != null) {
                throw new IllegalArgumentException("return state view has a parent, that is not valid ");
            }
        }
        // Must come before addView: hideContentView empties the container, so calling it
        // afterwards would remove the new state view.
        hideContentView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing params become WRAP_CONTENT; params of another type are copied into FrameLayout
        // params, keeping width and height.
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!(params instanceof FrameLayout.LayoutParams)) {
            params = new FrameLayout.LayoutParams(params);
        }
        mStateContainer.addView(view, params);
        notifyStateChange(view, state);
    }

    private void hideContentView() {
        int childCount = mRoot.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mRoot.getChildAt(i);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.VISIBLE);
            } else {
                if(child.getVisibility() == View.VISIBLE) {
                    // The tag only marks that this helper hid the child, and showContentView
                    // checks it only for non-null. Children that are already INVISIBLE or GONE get
                    // no tag, so they stay hidden on restore.
                    child.setTag(R.id.state_tag, 0);
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void showContentView() {
        int childCount = mRoot.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = mRoot.getChildAt(i);
            if (child == mStateContainer) {
                mStateContainer.removeAllViews();
                mStateContainer.setVisibility(View.GONE);
            } else {
                Object tag = child.getTag(R.id.state_tag);
                // Cleared before restoring, so a later showContentView without a new hide does not
                // re-show this child.
                child.setTag(R.id.state_tag, null);
                if (tag != null) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void notifyStateChange(View v, int state){
        List<StateCallback> observers = mStateCallbacks.getObserver();
        for (StateCallback callback : observers) {
            callback.onState(v, state);
        }
    }

    /**
     * create state view.
     *
     * @param container the inflate root view
     * @param state     the value of state
     * @return the state view
     */
    protected abstract View createStateView(FrameLayout container,
                                         @IntRange(from = Integer.MIN_VALUE + 1) int state);

}
