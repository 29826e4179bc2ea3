/*
 * Drives the game living-room alert overlay. Living-status events arrive on the main thread
 * through onAlertUpdated, and showStatus maps each status to an AlertSwitcher call. Load-failure
 * timeouts are handed to an AlertSupportEx, whose listener feeds its alerts back into the same
 * switcher. The switcher is built in the constructor, and every other method dereferences it.
 * connect seeds LivingSession's channel status and then registers the support object, and
 * disConnect unregisters it. A slow-decoding tip is hidden later by one cancellable runnable
 * posted on the main thread.
 */
package com.duowan.kiwitv.livingroom.status;

import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.game.IGameLiveModule;
import com.duowan.kiwitv.channelpage.alerts.AlertId;
import com.duowan.kiwitv.channelpage.alerts.AlertSwitcher;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.mediaarea.AlertSupport;
import com.duowan.kiwitv.mediaarea.AlertSupportEx;
import com.duowan.kiwitv.utils.CastScreenUtils;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.ServiceRepository;
import com.dallevex.cast.TransportState;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class GameAlertHelper extends BaseAlertHelper {

    private static final String TAG = "GameAlertHelper";

    /**
     * Delay handed to runOnMainThreadDelayed when hiding the VideoLoadingSlow tip after a
     * Video_Omx_Slow status.
     */
    private static final int DELAY_HIDE_SLOW_TIMEOUT = 5000;

    private AlertSwitcher mAlertSwitcher = null;
    /**
     * Tracks video-load success and failure; its show-alert listener, set in initAlertSwitcher,
     * forwards its alerts to mAlertSwitcher.
     */
    private AlertSupportEx mAlertSupport = new AlertSupportEx();
    /**
     * The currently posted hide task, or null; kept so that a new slow event or
     * removeSlowTipsIfNeed can cancel it.
     */
    private SlowRunnable mSlowRunnable = null;
    abstract class SlowRunnable implements Runnable {
    }

    /**
     * The switcher is created here, before connect or any event handler can run, because all of
     * them use it without a null check.
     */
    public GameAlertHelper(FrameLayout container) {
        initAlertSwitcher(container);
    }


    @Override
    public void connect() {
        super.connect();
        // Seeds LivingSession's channel status from its current playing flag before alert support
        // starts listening.
        LivingSession.getInstance().initChannelStatus(LivingSession.getInstance().isPlaying());
        mAlertSupport.onRegister();
    }

    @Override
    public void disConnect() {
        super.disConnect();
        mAlertSupport.onUnregister();
    }

    @Override
    protected void onCdnSwitching() {
        // Base-class hook: CDN switching shows the loading alert.
        mAlertSwitcher.showAlert(AlertId.VideoLoading);
    }

    public AlertId getCurrentAlertId() {
        return mAlertSwitcher.getCurrentAlert();
    }

    public void destroy() {
        KLog.info(TAG, "alert helper destroy, this = %s", this);
        mAlertSwitcher.destroy();
    }

    public void pause() {
        mAlertSwitcher.pause();
    }

    /**
     * Returns true only when live info exists and reports not living; a null live info gives
     * false.
     */
    private boolean isLiving() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        return liveInfo != null && !liveInfo.isLiving();
    }

    private void initAlertSwitcher(FrameLayout container) {
        KLog.info(TAG, "enter initAlertSwitcher");
        mAlertSwitcher = new AlertSwitcher(container, AlertSwitcher.AlertFromType.Game_Living_Room);
        mAlertSupport.setShowAlertListener(new AlertSupport.OnShowAlertListener() {
            @Override
            public void onShowAlert(AlertId alertId, long delay) {
                // Alerts from AlertSupportEx are dropped when live info reports not living and a
                // presenter uid is known; getLiveInfo is read again here, after isLiving has
                // already found it non-null.
                if (isLiving() && LivingSession.getInstance().getLiveInfo().getPresenterUid() != 0) {
                    KLog.warn(TAG, "isLiving return");
                    return;
                }

                // A zero delay shows the alert immediately; any other value, such as the 20000
                // passed to onLoadVideoFail, is scheduled on the switcher.
                if (delay == 0) {
                    mAlertSwitcher.showAlert(alertId);
                } else {
                    mAlertSwitcher.showAlertDelay(alertId, delay);
                }
            }
        });
        // Lets the support object observe switcher changes through its delay-show listener, which
        // closes the loop between the two objects.
        mAlertSwitcher.setAlertSwitchListener(mAlertSupport.createDelayShowListener());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    @Override
    public synchronized void onAlertUpdated(LivingEvent.OnLivingStatusChanged statusChanged) {
        // Null events are ignored; otherwise showStatus updates this overlay before the base class
        // handles the same event.
        if (null == statusChanged) {
            return;
        }
        KLog.info(TAG, "onAlertUpdated, %s,this = %s", statusChanged.mStatus, this);
        showStatus(statusChanged);
        super.onAlertUpdated(statusChanged);
    }


    /**
     * Shows loading at once and queues VideoLoadFailed on the switcher behind a 20001 delay.
     */
    private void doShowJoinChannelProgress() {
        mAlertSwitcher.showAlert(AlertId.VideoLoading);
        mAlertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, 20001l);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQuitChannel(LiveChannelEvent.OnLeaveChannel event) {
        KLog.info(TAG, "E_QuitChannel");
        // Leaving the channel pauses the switcher.
        mAlertSwitcher.pause();
    }

    private void showBlockingDelay() {
        mAlertSwitcher.showAlertDelay(AlertId.VideoLoadingSlow, 1000l, 19000, false);
    }


    /**
     * Statuses without a case here, such as InValid or Channel_Success, change nothing.
     * Channel_Starting resets alert support and clears the current alert before starting the join
     * progress.
     */
    private void showStatus(LivingEvent.OnLivingStatusChanged statusChanged) {
        switch (statusChanged.mStatus) {
            case Hidden:
                mAlertSwitcher.hideAlert();
                break;
            case Channel_Starting:
                mAlertSupport.resetState();
                mAlertSwitcher.hideAlert();
                doShowJoinChannelProgress();
                break;
            case No_Living:
            case Live_Stopped:
                // Requests not-live details for the current presenter uid, then shows NotLiving
                // and refreshes it with the event's string value. That value is null when the
                // event came from the single-argument constructor.
                ArkUtils.send(new IGameLiveModule.QueryNoLiveInfo(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid()));
                mAlertSwitcher.showAlert(AlertId.NotLiving);
                mAlertSwitcher.refreshAlertView(AlertId.NotLiving, statusChanged.mValue);
                break;
            case Live_Anchor_Diving:
                mAlertSwitcher.showAlertOnly(AlertId.AnchorDiving);
                // Diving uses a 2000000 failure delay, a hundred times the 20000 used for ordinary
                // loading.
                mAlertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, 2000000L);
                break;
            case Video_Loading:
                KLog.info(TAG, "show Video_Loading");
                mAlertSwitcher.showAlert(AlertId.VideoLoading);
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20000l);
                // Also reports TRANSITIONING as the cast-screen transport state.
                CastScreenUtils.notifyTransportStateChange(TransportState.TRANSITIONING, 0,null);
                break;
            case Video_Start:
                mAlertSwitcher.hideAlert();
                // After hiding the alert, tells alert support that loading succeeded.
                mAlertSupport.onLoadVideoSuccess();
                break;
            case Video_Stop_Mobile:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                // A mobile-network stop uses the long 2000000 failure delay; the non-mobile case
                // below uses 20000.
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 2000000l);
                break;
            case Video_Stop_Not_Mobile:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20000l);
                break;
            case Video_Loading_from_user:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20000l);
                break;
            case Cdn_Switching:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                break;
            case NetWorkUnavailable:
                mAlertSwitcher.showAlert(AlertId.NetWorkUnavailable);
                break;
            case GET_LINE_FAILED:
                mAlertSwitcher.showAlert(AlertId.GetLineFailed);
                break;
            case Video_Omx_Slow:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoadingSlow);
                // The slow tip is shown and then scheduled to be hidden.
                hideSlowDelay();
                break;

        }
    }

    private void hideSlowDelay() {
        // Cancelling first keeps at most one hide pending. For example, slow events at 0 and 3000
        // hide the tip once, at 8000 rather than at 5000.
        removeSlowTipsIfNeed();
        mSlowRunnable = new SlowRunnable() {
            @Override
            public void run() {
                mAlertSwitcher.hideAlert();
            }
        };
        BaseApp.runOnMainThreadDelayed(mSlowRunnable, DELAY_HIDE_SLOW_TIMEOUT);
    }


    /**
     * Clearing the field after removal lets a later call see that nothing is pending.
     */
    private void removeSlowTipsIfNeed() {
        if (null != mSlowRunnable) {
            BaseApp.removeRunOnMainThread(mSlowRunnable);
            mSlowRunnable = null;
        }
    }
}
