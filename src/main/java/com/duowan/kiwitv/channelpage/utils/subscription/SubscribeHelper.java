/*
 * Keeps a subscribe/favorite button's selected and enabled state in step with the game-live
 * subscription and, when given one, shows the subscriber count in a TextView. connect and
 * disconnect must be called as a pair: they bind the gameLiveSubscribe property and register two
 * event handlers, and FavorCountHelper is added only when a count view was passed. A
 * RequestSubscribe event flips the selection at once, later server responses or property values
 * set it again, and failures show a toast. Every selection change goes through setSelectedState,
 * which tells the optional OnFavorSelectedListener.
 */
package com.duowan.kiwitv.channelpage.utils.subscription;

import android.view.View;
import android.widget.TextView;

import com.duowan.biz.def.Event_Game;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.sdk.def.E_Property_Biz;

import java.lang.ref.WeakReference;

import ryxq.BizProperties;
import ryxq.FavorClickListener;
import ryxq.FavorCountListener;
import ryxq.Logger;
import ryxq.PropertyBinder;
import ryxq.PropertyListener;
import ryxq.ToastUtil;

public class SubscribeHelper {
    private static final String TAG = "SubscribeHelper";

    private WeakReference<View> viewRef = null;
    private WeakReference<TextView> countViewRef = null;

    private FavorCountHelper favorCountHelper = null;
    private OnFavorSelectedListener favorListener = null;

    /**
     * Exists only when a count view was given, and gets its updates through a FavorCountListener
     * bound to BizProperties.subscribeCount.
     */
    public class FavorCountHelper {
        private final PropertyListener countListener = new FavorCountListener(this);

        private FavorCountHelper() {}

        public void connect() {
            PropertyBinder.bind(this, countListener, BizProperties.subscribeCount);
        }

        public void disconnect() {
            PropertyBinder.unbind(this, countListener, BizProperties.subscribeCount);
        }

        public void setNativeSubscribeCount(Integer nativeCount) {
            if (null == countViewRef) return;

            TextView countView = countViewRef.get();
            if (null == countView) return;

            // A negative count hides the view and resets its text to "0"; any other count, e.g.
            // 42, is shown as "42" and the view made visible. The visibility checks skip needless
            // setVisibility calls.
            if (nativeCount < 0) {
                if (TextView.VISIBLE == countView.getVisibility()) {
                    countView.setVisibility(TextView.GONE);
                }
                countView.setText("0");
            } else {
                countView.setText(Integer.toString(nativeCount));
                if (TextView.VISIBLE != countView.getVisibility()) {
                    countView.setVisibility(TextView.VISIBLE);
                }
            }
        }
    }

    public interface OnFavorSelectedListener {
        public void onFavorSelected(boolean isSelected);
    }

    public SubscribeHelper(View view) {
        bindViews(view, null);
    }

    public SubscribeHelper(View view, TextView countView) {
        bindViews(view, countView);
    }

    public void connect() {
        PropertyBinder.bind(this, E_Property_Biz.E_GameLiveSubscribe, BizProperties.gameLiveSubscribe);
        // The handlers are registered by method name, so renaming onFavorButtonClicked or
        // onGameLiveSubscribeResp breaks these registrations and the matching unregister calls.
        Event_Axn.RequestSubscribe.registerWithFlag(this, "onFavorButtonClicked", true);
        Event_Game.GameLiveSubscribeResp.registerWithFlag(this, "onGameLiveSubscribeResp", true);

        if (null != favorCountHelper) {
            favorCountHelper.connect();
        }
    }

    public void disconnect() {
        PropertyBinder.unbind(this, E_Property_Biz.E_GameLiveSubscribe, BizProperties.gameLiveSubscribe);
        Event_Axn.RequestSubscribe.unregister(this, "onFavorButtonClicked");
        Event_Game.GameLiveSubscribeResp.unregister(this, "onGameLiveSubscribeResp");

        if (null != favorCountHelper) {
            favorCountHelper.disconnect();
        }
    }

    public void setOnFavorSelectedListener(OnFavorSelectedListener listener) {
        favorListener = listener;
    }

    public void onFavorButtonClicked(Boolean onlyLogin) {
        if (null != viewRef && null != viewRef.get()) {
            View favorView = viewRef.get();
            // Flips the current selection, e.g. a selected button becomes unselected; onlyLogin
            // does not affect the result.
            setSelectedState(!favorView.isSelected());
        }
    }

    public void onGameLiveSubscribeResp(Integer operation, Boolean success) {
        if (null != viewRef && null != viewRef.get()) {
            if (!success) {
                Logger.error(TAG, "subscribe resp failed operation" + operation);

                // Operation 2 is handled as unsubscribe and 1 as subscribe; other codes only log
                // on failure.
                if (2 == operation) {
                    ToastUtil.show(R.string.unsubscribe_failed);
                } else if (1 == operation) {
                    ToastUtil.show(R.string.subscribe_failed);
                }
            } else {
                // On success the selection changes only if it disagrees with the operation, so a
                // repeated response leaves it as it is.
                if (viewRef.get().isSelected() && 2 == operation) {
                    setSelectedState(false);
                } else if (!viewRef.get().isSelected() && 1 == operation) {
                    setSelectedState(true);
                }
            }
        }
    }

    public void gameLiveSubscribe(Integer value) {
        if (-1 == value) {
            Logger.info(TAG, "subscribe Property -1");
        }

        if (null != viewRef) {
            View view = viewRef.get();
            if (null != view) {
                // A default property value disables the button and clears any selection.
                view.setEnabled(!BizProperties.gameLiveSubscribe.isDefault(value));
                if (BizProperties.gameLiveSubscribe.isDefault(value)) {
                    if (view.isSelected()) {
                        setSelectedState(false);
                    }
                } else {
                    // A non-default value goes through the success path as an operation code, so 1
                    // selects the button and 2 unselects it.
                    onGameLiveSubscribeResp(value, true);
                }
            }
        }
    }

    private void bindViews(View convertView, TextView countView) {
        viewRef = new WeakReference<View>(convertView);
        if (null != countView) {
            countViewRef = new WeakReference<TextView>(countView);
            favorCountHelper = new FavorCountHelper();
        }
        // The view gets a FavorClickListener built with this helper.
        convertView.setOnClickListener(new FavorClickListener(this));
    }

    /**
     * Does nothing once the view has been collected, so the listener hears only about changes that
     * were applied.
     */
    private void setSelectedState(boolean isSelected) {
        if (null != viewRef && null != viewRef.get()) {
            viewRef.get().setSelected(isSelected);
            if (null != favorListener) {
                favorListener.onFavorSelected(isSelected);
            }
        }
    }
}
