/*
 * Controls which alert overlay is visible in one container and what background sits behind it.
 * Public show and hide calls cancel any pending delayed show, then showAsCurrent sets the
 * container background, lets the optional event listener swap the id, makes the new view visible
 * through Manager and hides the previous view if its type differs. Only one delayed show is
 * pending at a time: it is held in mDelay and posted to the main handler, and a slow-loading alert
 * schedules a load-failed alert after it. AlertSwitchListener hears when a delay starts, fires or
 * is cancelled, and after destroy nothing more is shown.
 */
package com.duowan.kiwitv.channelpage.alerts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.livechannel.api.LiveChannelConstant;

import java.util.concurrent.TimeUnit;

public class AlertSwitcher {
    private static final String TAG = "AlertSwitcher";
    /**
     * InValid means no alert is shown; isAlertVisible also treats VideoLoading as not visible.
     */
    private AlertId mCurrentAlert = AlertId.InValid;
    private DelayRunnable mDelay = null; //延迟显示跟取消的runnable
    private long mCreateTime = 0; // 记录生成的时间
    /**
     * Becomes true on the first background update more than 1000 ms after construction and never
     * resets, so later opaque backgrounds are full black rather than 30 percent black.
     */
    private boolean mBlack = false;
    private AlertFromType mAlertFromType = AlertFromType.Game_Living_Room;
    private LivingAlertSwitcherEvent mEvent;
    private boolean mIsDestroyed;

    private AlertSwitchListener mAlertSwitchListener;
    private Bitmap mBackgroundBitmap = null;
    /**
     * Static, so it is shared by every switcher: the uptime when the default loading background
     * was last used, which blocks the cover bitmap for the next 5 s.
     */
    private static long sLastUseDefaultBackgroundTime = 0L;

    public AlertSwitcher(FrameLayout mAlertsContainer, AlertFromType type) {
        KLog.info(TAG, "AlertSwitcher init, this = %s", this);

        mCreateTime = System.currentTimeMillis();
        mAlertFromType = type;
        mAlertMgr = new Manager(mAlertsContainer);
    }

    public synchronized void setBackgroundBitmap(Bitmap bitmap) {
        mBackgroundBitmap = bitmap;
    }

    public void setLivingAlertSwitcherEventListener(LivingAlertSwitcherEvent event) {
        this.mEvent = event;
    }

    public boolean isAlertVisible() {
        return AlertId.InValid != mCurrentAlert && AlertId.VideoLoading != mCurrentAlert;
    }

    public void hideAlert() {
        KLog.info(TAG, "hideAlert");
        cancelDelay();
        setContainerTransparent(AlertId.InValid, true);
        // The current id is cleared only when a view exists for it; if Manager returns no view
        // (InValid id or container gone), mCurrentAlert keeps its old value.
        if (setAlertVisible(mCurrentAlert, false)) {
            mCurrentAlert = AlertId.InValid;
        }
    }

    public AlertId getCurrentAlertId() {
        return mCurrentAlert;
    }

    public void showAlert(AlertId id) {
        KLog.info(TAG, "showAlert = " + id);
        cancelDelay();
        showAsCurrent(id, true);
    }

    public void showAlertOnly(AlertId id) {
        KLog.info(TAG, "showAlertOnly = " + id);
        cancelDelay();
        showAsCurrent(id, false);
    }

    /**
     * Unlike showAlert, a pending delayed show is not cancelled; since getAlert creates missing
     * alerts, the check fails only for an InValid type or a lost container.
     */
    public void showAlertIfAvailable(AlertId id) {
        AlertBase alert = mAlertMgr.getAlert(id);
        if (null != alert) {
            showAsCurrent(id, true);
        }
    }

    public AlertBase getAlter(AlertId id) {
        return mAlertMgr.getAlert(id);
    }

    public void refreshAlertView(AlertId id, Object args) {
        // Matches the exact id, not just the type, so a different alert sharing the same view is
        // not refreshed.
        if (mCurrentAlert != id) {
            KLog.warn(TAG, "current alert != key");
            return;
        }
        AlertBase alert = mAlertMgr.getAlert(id);
        if (null != alert) {
            alert.refreshView(args);
        }
    }

    /**
     * @param delay   (ms)
     */
    public void showAlertDelay(AlertId alertId, long delay) {
        showAlertDelay(alertId, delay, 0);
    }

    public void showAlertDelay(AlertId alertId, long delay, int delayLength) {
        showAlertDelay(alertId, delay, delayLength, true);
    }

    /**
     * Synchronized together with cancelDelay so replacing mDelay is atomic; e.g.
     * showAlertDelay(VideoLoadingSlow, 3000, 5000) shows the slow alert at 3 s and VideoLoadFailed
     * 5000 ms after that.
     */
    public synchronized void showAlertDelay(final AlertId key, final long delay, final int delayLength, final boolean isNeedBackground) {
        KLog.info(TAG, "showAlertDelay, trigger delay show, key %s, when %d, this= %s, mDelay = %s", key, delay, AlertSwitcher.this, mDelay);
        cancelDelay();
        mDelay = new DelayRunnable(key) {
            @Override
            public void run() {
                KLog.info(TAG, "trigger delay show, key %s, when %d, this= %s, mDelay = %s", key, delay, AlertSwitcher.this, mDelay);
                // VideoLoadFailed is never shown as such from a delay; it becomes the in-channel
                // or out-of-channel variant depending on whether the channel join succeeded.
                if (key == AlertId.VideoLoadFailed) {
                    boolean isInChannel = LivingSession.getInstance().getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS;
                    AlertId alertId = isInChannel ? AlertId.VideoLoadFailedInChannel : AlertId.VideoLoadFailedOutChannel;
                    showAsCurrent(alertId, isNeedBackground);
                } else {
                    showAsCurrent(key, isNeedBackground);
                }
                if (mAlertSwitchListener != null) {
                    mAlertSwitchListener.onDelayAlertShow(key);
                }

                // slow loading turns into a load failure after another delayLength
                if (key == AlertId.VideoLoadingSlow) {
                    // This call goes through cancelDelay first, so the listener gets
                    // onDelayAlertCancel for VideoLoadingSlow right after its onDelayAlertShow,
                    // then onDelayAlertStart for VideoLoadFailed; the follow-up keeps the default
                    // background.
                    showAlertDelay(AlertId.VideoLoadFailed, delayLength, 0);
                } else {
                    // Cleared so a later cancelDelay does not report a cancel for an alert that
                    // has already been shown.
                    mDelay = null;
                }
            }
        };
        KLog.info(TAG, "delay show for switcher : %s, mDelay = %s", this, mDelay);

        BaseApp.gMainHandler.postDelayed(mDelay, delay);

        if (mAlertSwitchListener != null) {
            mAlertSwitchListener.onDelayAlertStart(key);
        }
    }

    public void destroy() {
        KLog.info(TAG, "alert switcher destroy, this = %s", this);
        cancelDelay();
        // With mIsDestroyed set, showAsCurrent returns early, so later show calls do nothing.
        mAlertMgr.clear();
        mCurrentAlert = AlertId.InValid;
        mIsDestroyed = true;
    }

    public void pause() {
        KLog.info(TAG, "alert switcher pause, this = %s", this);
        cancelDelay();
    }

    public AlertId getCurrentAlert() {
        return mCurrentAlert;
    }

    private synchronized void cancelDelay() {
        KLog.info(TAG, "cancel delay for switcher : %s, delay = %s", this, mDelay);
        // The cancel callback fires only when a delay was actually pending.
        if (null != mDelay) {
            BaseApp.removeRunOnMainThread(mDelay);
            if (mAlertSwitchListener != null) {
                mAlertSwitchListener.onDelayAlertCancel(mDelay.alertId);
            }

            mDelay = null;
        }
    }

    private void showAsCurrent(AlertId key, boolean isNeedBackground) {
        if (mIsDestroyed) {
            return;
        }

        // The background is chosen for the requested key, before the listener can replace it.
        setContainerTransparent(key, !isNeedBackground);

        if (mEvent != null) {
            // The listener may return a different id, and that id is the one made visible and
            // stored.
            key = mEvent.onLivingAlerSwitcherPreShowEvent(mCurrentAlert, key);
        }


        if (setAlertVisible(key, true)) {
            // Ids with the same TypeDef share one view, so hiding the old alert when the types
            // match would hide the new one too.
            if (key.getType() != mCurrentAlert.getType() && AlertId.InValid != mCurrentAlert) {
                setAlertVisible(mCurrentAlert, false);
            }
            KLog.info(TAG, "set current Alert id = %s", key);
            mCurrentAlert = key;

            // These ids use dialog-style views, which must be opened explicitly on top of being
            // made visible.
            if (mCurrentAlert == AlertId.NetWorkUnavailable
                    || mCurrentAlert == AlertId.VideoLoadFailedInChannel
                    || mCurrentAlert == AlertId.VideoLoadFailed
                    || mCurrentAlert == AlertId.GetLineFailed
                    ) {
                View view = mAlertMgr.getAlertView(key);
                if (view instanceof IAlertDialog && !((IAlertDialog) view).isShowing()) {
                    ((IAlertDialog) view).showDialog();
                }
            }

            if (mEvent != null) {
                mEvent.onLivingAlertSwitcherEvent(key, true);
            }
        }
    }

    private void setContainerBackground(int resId) {
        FrameLayout mAlertsContainer = mAlertMgr.getContainer();
        if (null != mAlertsContainer) {
            mAlertsContainer.setBackgroundResource(resId);
        }
    }

    private void setContainerTransparent(AlertId alretId, boolean transparent) {
        KLog.info(TAG, "setContainerTransparent : %b， alretId:%s, mBlack:%b", transparent, alretId, mBlack);
        FrameLayout mAlertsContainer = mAlertMgr.getContainer();
        if (null != mAlertsContainer) {
            // Only an opaque VideoLoading background in a non-mobile room uses the cover picture
            // path; every other case picks a plain color.
            if (mAlertFromType != AlertFromType.Mobile_living_Room &&
                    !transparent && (alretId == AlertId.VideoLoading)) {
                synchronized (AlertSwitcher.this) {
                    // The cover bitmap is used only if one is set, the default was not used in the
                    // last 5 s by any switcher, and the presenter uid is non-zero; otherwise the
                    // default color is set and the timestamp refreshed.
                    if (mBackgroundBitmap != null && SystemClock.uptimeMillis() - sLastUseDefaultBackgroundTime >= TimeUnit.SECONDS.toMillis(5) && LivingSession.getInstance().getLiveInfo().getPresenterUid() != 0L) {
                        KLog.info(TAG, "setBackgroundDrawable cover picture");
                        mAlertsContainer.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap));
                    } else {
                        KLog.info(TAG, "setBackground default picture");
                        mAlertsContainer.setBackgroundResource(R.color.black_alerthelper);
                        sLastUseDefaultBackgroundTime = SystemClock.uptimeMillis();
                    }
                }
            } else {

                // after the first second the background becomes fully black instead of semi-transparent
                if (!mBlack && System.currentTimeMillis() - mCreateTime > 1000) {
                    KLog.info(TAG, "setContainerTransparent set mBlack true");
                    mBlack = true;
                }

                // Transparent gives channel_transparent; otherwise mBlack picks black_alerthelper,
                // else black_transparency_30_percent.
                int color = transparent ? mAlertsContainer.getResources().getColor(R.color.channel_transparent) : mBlack ?
                        mAlertsContainer.getResources().getColor(R.color.black_alerthelper) : mAlertsContainer.getResources().getColor(R.color.black_transparency_30_percent);
                KLog.info(TAG, "setContainerTransparent setBackgroundColor=" + (transparent ? "channel_transparent" : mBlack ? "black_alerthelper" : "black_transparency_30_percent"));
                mAlertsContainer.setBackgroundColor(color);
                if (mAlertFromType == AlertFromType.Mobile_living_Room) {
                    // A clickable container consumes touches, so in the mobile room an opaque
                    // alert blocks input to views beneath it.
                    mAlertsContainer.setClickable(transparent ? false : true);
                }
            }
        }
    }

    /**
     * Returns true whenever a view exists, whether or not its visibility changed; false means
     * there was nothing to show or hide.
     */
    private boolean setAlertVisible(AlertId id, boolean show) {
        View view = mAlertMgr.getAlertView(id);
        if (null != view) {
            int v = view.getVisibility();

            // Visibility 0 is View.VISIBLE; both branches are deliberately empty because the view
            // is already in the requested state, and INVISIBLE and GONE both count as hidden.
            if (0 == v && show) {

            } else if (0 != v && !show) {

            } else {
                // hideDialog runs on every real change, including a change to visible, before the
                // new visibility is set.
                if (view instanceof IAlertDialog) {
                    ((IAlertDialog) view).hideDialog();
                }
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
            return true;
        }
        return false;
    }

    private Manager mAlertMgr;

    /**
     * showAsCurrent calls the pre-show hook with the current and requested ids and shows whatever
     * it returns, then calls onLivingAlertSwitcherEvent with true as its second argument.
     */
    public interface LivingAlertSwitcherEvent {
        void onLivingAlertSwitcherEvent(AlertId curId, boolean transparent);

        AlertId onLivingAlerSwitcherPreShowEvent(AlertId curId, AlertId willShowId);
    }

    public enum AlertFromType {
        Game_Living_Room,
        Mobile_living_Room
    }

    /**
     * Keeps the scheduled id so cancelDelay can report which alert was cancelled.
     */
    abstract class DelayRunnable implements Runnable {
        private AlertId alertId;

        public DelayRunnable(AlertId alertId) {
            this.alertId = alertId;
        }
    }

    public interface AlertSwitchListener {
        public void onDelayAlertStart(AlertId alertId);

        public void onDelayAlertShow(AlertId alertId);

        public void onDelayAlertCancel(AlertId alertId);
    }

    public void setAlertSwitchListener(AlertSwitchListener alertSwitchListener) {
        mAlertSwitchListener = alertSwitchListener;
    }
}
