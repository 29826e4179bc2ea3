/*
 * Collects the outcome of loading the video and of joining the channel, and decides which alert,
 * if any, is passed to the registered listener. Each success or failure callback stores a Result
 * in one of two slots and then re-evaluates through checkShowSaveAlert, where a failed join
 * outranks the load result. resetState, also run by the constructor, empties both slots so a new
 * session starts with no known outcome.
 */
package com.duowan.kiwitv.mediaarea;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.channelpage.alerts.AlertId;

public class AlertSupport {
    public static enum LoadState {
        SUCCESS, FAILURE
    }

    /**
     * One recorded outcome; successes carry a null alert and zero delay, which showAlert then
     * skips.
     */
    public class Result {
        LoadState state;
        AlertId alert;
        long delay;

        public Result(LoadState state, AlertId alert, long delay) {
            this.state = state;
            this.alert = alert;
            this.delay = delay;
        }
    }

    public static interface OnShowAlertListener {
        void onShowAlert(AlertId alert, long delay);
    }

    /**
     * getClass() is resolved at run time, so logs from this class's methods carry the subclass
     * name when run on a subclass instance.
     */
    public final String TAG = this.getClass().getSimpleName();
    private OnShowAlertListener mShowAlertListener;
    /**
     * Set only by initInVrRoom and not cleared by resetState.
     */
    protected boolean inVrRoom = false;

    public AlertSupport() {
        resetState();
    }

    public void initInVrRoom() {
        inVrRoom = true;
    }

    public void onRegister() {

    }

    public void onUnregister() {

    }

    private Result mLoadResult;

    private Result mJoinResult;

    public void setShowAlertListener(OnShowAlertListener alertListener) {
        mShowAlertListener = alertListener;
    }

    public void onLoadVideoSuccess() {
        // Overwrites any earlier load failure, so the next check shows nothing for loading unless
        // the join failed.
        mLoadResult = new Result(LoadState.SUCCESS, null, 0);
        checkShowSaveAlert();
    }

    public void onLoadVideoFail(AlertId alert, long delay) {
        KLog.info(TAG, "onLoadVideoFail , alert id = " + alert);
        mLoadResult = new Result(LoadState.FAILURE, alert, delay);
        checkShowSaveAlert();
    }

    public void onLoadVideoFail(AlertId alert) {
        KLog.info(TAG, "enter onLoadVideoFlailedd");
        onLoadVideoFail(alert, 0);
    }

    public void onJoinChannelSuccess() {
        mJoinResult = new Result(LoadState.SUCCESS, null, 0);
        checkShowSaveAlert();
    }

    public boolean isJoinChannelFailed() {
        return mJoinResult != null && mJoinResult.state == LoadState.FAILURE;
    }

    public void onJoinChanelFail(AlertId alert, long delay) {
        mJoinResult = new Result(LoadState.FAILURE, alert, delay);
        checkShowSaveAlert();
    }

    public void onJoinChanelFail(AlertId alert) {
        onJoinChanelFail(alert, 0);
    }

    /**
     * Example: join failed with alert A and load failed with B shows A; join succeeded and load
     * failed shows B; only a join success recorded falls to the error log.
     */
    public void checkShowSaveAlert() {
        if (mJoinResult != null && mJoinResult.state == LoadState.FAILURE) {
            showAlert(mJoinResult);
        } else if (mLoadResult != null) {
            showAlert(mLoadResult);
        } else {
            KLog.error(TAG, "mLoadResult == null");
        }
    }

    private void showAlert(Result result) {
        AlertId alert = result.alert;
        KLog.info(TAG, "showAlert, result.alert = " + alert);
        // Success results and a missing listener both end here without a callback.
        if (mShowAlertListener != null && alert != null) {
            mShowAlertListener.onShowAlert(alert, result.delay);
        }
    }

    public void resetState() {
        mLoadResult = null;
        mJoinResult = null;
    }
}
