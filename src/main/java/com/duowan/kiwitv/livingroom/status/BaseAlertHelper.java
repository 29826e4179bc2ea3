/*
 * Base for alert helpers that keep the last recorded living status and a line-switching flag.
 * connect and disConnect register and unregister the helper on the ArkUtils event bus.
 * onAlertUpdated records most status changes, clears the switching flag and removes pending
 * switch-end messages from the helper's own Handler. Subclasses decide how each status is shown.
 */
package com.duowan.kiwitv.livingroom.status;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.TimeUnit;

public abstract class BaseAlertHelper {
    private static final String TAG = "BaseAlertHelper";
    private static final int MSG_MULTILINE_SWTCH_END = 1;

    protected static final int DELAY_SHOW_JOIN_FAILED = 5 * 1000;
    protected static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20 * 1000;
    /**
     * One second, in milliseconds.
     */
    protected static final int DELAY_LOADING_TOSHOW_BLOAKING = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * Stays InValid until onAlertUpdated records the first status that is not skipped.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;
    private boolean mIsSwitching = false;

    public void connect() {
        KLog.info(TAG, "alert helper connect, this = %s", this);
        ArkUtils.register(this);
    }

    public void disConnect() {
        KLog.debug(TAG, "alert helper disConnect, this = %s", this);
        ArkUtils.unregister(this);
    }

    public boolean isSwitching() {
        return mIsSwitching;
    }

    protected abstract void onCdnSwitching();

    protected LivingStatus getLastAlertStatus() {
        return mLivingStatus;
    }

    // 仅音频到达、频道成功、直播开始这几种状态不记录
    public void onAlertUpdated(final LivingEvent.OnLivingStatusChanged statusChanged) {
        // These three statuses return early and leave both the stored status and the switching
        // flag unchanged.
        if (LivingStatus.Audio_Arrive_Only == statusChanged.mStatus ||
                LivingStatus.Channel_Success == statusChanged.mStatus ||
                LivingStatus.Live_Start == statusChanged.mStatus) {
            return;
        }

        mLivingStatus = statusChanged.mStatus;
        mIsSwitching = false;
        mGameMsgHandler.removeCallbacksAndMessages(MSG_MULTILINE_SWTCH_END);
    }


    /**
     * The field initializer uses the no-argument Handler constructor, so this handler is bound to
     * the Looper of the thread that constructs the helper.
     */
    private class GameMsgHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The switch-end message clears the switching flag, the same way a recorded status
                // does.
                case MSG_MULTILINE_SWTCH_END:
                    mIsSwitching = false;
                    break;
                default:
                    break;
            }
        }
    }

    private GameMsgHandler mGameMsgHandler = new GameMsgHandler();
}
