/*
 * Runs a staged present-claiming flow tied to the live video stream. A media handler
 * (VideoStateCallBack) turns a stream start into a present-count request and a stream stop into
 * ending the award. A count reply that leaves chances switches the state on and starts a countdown
 * for the current card stage. getPresent sends the current card state, and the reply handler adds
 * up the granted items and then moves the card from first to second to third stage with a new
 * countdown, or ends the award. start must run before stream events can arrive.
 */
package com.duowan.biz.game;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;
import com.duowan.biz.yyprotocol.game.GameEnumConstant.CardType;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.norletix.video.MediaVideoMsg;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import org.json.JSONObject;

import ryxq.GameProperties;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.PresentCountDownTimer;
import ryxq.ProtoUtils;
import ryxq.ProxyProtocols;

/**
 * 领礼物
 */
public class GameLiveGetPresentModule extends BizModel {
    /**
     * Reasons sent with Event_Game.AwardEnd by endAward: leaving the channel, the stream going
     * off, or a claim made at the third card stage.
     */
    public static final int END_LEFT_CHANNEL = 0;
    public static final int END_NO_CHANCE = 1;
    public static final int END_QUOTA_USED = 2;
    /**
     * Same text that formatTime returns for anything under one second.
     */
    public static final String DEFAULT_TIME_TEXT = "00:00";

    private static final String TAG = "GameLiveGetPresentModule";
    private static final int ONE_SECOND_MS = 1000;
    private static final int ONE_MINUTE_MS = ONE_SECOND_MS * 60;
    private static final int ONE_HOUR_MS = ONE_MINUTE_MS * 60;
    private static final String KEY_ITEM_TYPE = "item_type";
    private static final String KEY_TIMES = "times";

    /**
     * Null when no countdown runs; cancelCountDownTimer clears it, so at most one timer is held.
     */
    private CountDownTimer countDownTimer;
    /**
     * Current card stage: its amount scales granted items, its timeout sets the countdown, and its
     * state is sent by getPresent.
     */
    private CardType cardType;

    private VideoStateCallBack videoStateCallBack = null;

    /**
     * Reused by formatTime, which empties it on each call before building the text.
     */
    private StringBuilder timeBuilder = new StringBuilder();

    public GameLiveGetPresentModule() {
        init();
    }

    /**
     * Lets code outside the class turn remaining milliseconds into the same mm:ss text, through
     * the given module's shared builder.
     */
    public static String formatRemaining(GameLiveGetPresentModule getPresentModule, long remain) {
        return getPresentModule.formatTime(remain);
    }

    public void onGetPresentRespPacket(ProxyProtocols.PresentResp resp) {
        GamePacket.PresentResult present = new GamePacket.PresentResult();
        Logger.info(TAG, "present resp code " + resp.resCode.intValue());
        // Result code 1 with a positive plugin result, or code 2 (today's quota used up), both
        // report an empty result and no present, and leave the card stage as it is.
        if (1 == resp.resCode.intValue() && resp.pluginResult.intValue() > 0) {
            Event_Game.GotPresentResult.send(present, " ");
            Event_Game.NoPresent.send();
            Logger.error(TAG, "failure the plugin " + resp.pluginResult.intValue());
        } else if (2 == resp.resCode.intValue()) {
            Event_Game.GotPresentResult.send(present, " ");
            Event_Game.NoPresent.send();
            Logger.error(TAG, "failure today's quota has been brought out");
        } else {
            String jsonString = resp.jsonData;
            // Kept so the reply text can tell whether this claim was at the third stage, since
            // advanceCardState may change cardType.
            CardType oldCard = cardType;
            try {
                JSONObject reportData = new JSONObject(jsonString);
                String itemTypeString = reportData.getString(KEY_ITEM_TYPE);
                String timesString = reportData.getString(KEY_TIMES);

                if (null != itemTypeString && !itemTypeString.isEmpty()) {
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // turns into NoPresent.
                    present.itemType = Integer.valueOf(itemTypeString);
                } else {
                    Logger.error(TAG, "error type");
                }
                if (null != timesString && !timesString.isEmpty()) {
                    present.count = Integer.valueOf(timesString);
                    // A negative times value counts as one claim.
                    if (present.count < 0) {
                        present.count = 1;
                    }
                }

                // Uses the amount of the stage before it advances, and only item type 8 multiplies
                // by times. Example: amount 2, type 8 and times "3" give 6; the same amount with
                // type 9 gives 2.
                present.count = cardType.getAmount() * ((8 == present.itemType) ? present.count : 1);
                if (8 == present.itemType) {
                    // Running totals per item type live in GameProperties and start from 0 when
                    // unset; for example, a stored 10 plus 6 stores 16.
                    long oldCount = !GameProperties.presentType8Count.isEmpty()
                            ? GameProperties.presentType8Count.get().longValue() : 0L;
                    GameProperties.presentType8Count.set(Long.valueOf(oldCount + present.count));
                } else if (9 == present.itemType) {
                    long oldCount = !GameProperties.presentType9Count.isEmpty()
                            ? GameProperties.presentType9Count.get().longValue() : 0L;
                    GameProperties.presentType9Count.set(Long.valueOf(oldCount + present.count));
                }
                // Reached only when parsing succeeded, so a failed parse leaves the stage
                // unchanged.
                advanceCardState();
            } catch (Exception e) {
                // Covers a missing key, bad JSON or a non-numeric field; the result event below
                // still fires with whatever fields were set.
                Event_Game.NoPresent.send();
                if (null != jsonString) {
                    Logger.error(TAG, "failure resp json error" + jsonString);
                }
                Logger.error(TAG, e.toString());
            }
            // The text is null after a third-stage claim. Otherwise it is the new stage's timeout
            // as mm:ss, read after advanceCardState, so an award that just ended shows the first
            // stage's timeout.
            Event_Game.GotPresentResult.send(present, (CardType.Third_State == oldCard) ? null : formatTime(cardType.getTimeout()));
        }
    }

    public void getPresent() {
        ProxyProtocols.PresentReq presentReq = new ProxyProtocols.PresentReq();
        // Sends the stage being claimed; the reply arrives in onGetPresentRespPacket through the
        // registration made in init.
        presentReq.cardState = new ProtoUtils(cardType.getState());
        ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 50017, 483416, presentReq);
    }

    /**
     * Connected to Event_Biz.LeaveChannel in init. The award ends first and the handler then goes
     * back to off, so the next stream start is a fresh off-to-on change that starts the countdown.
     */
    public void onLeaveChannel() {
        endAward(END_LEFT_CHANNEL);
        videoStateCallBack.reset();
    }

    @Override
    public void start() {
        super.start();
        // Without a media interface the handler is never attached, so stream start and stop never
        // reach this module.
        IMediaVideo mediaVideo = IProtoMgr.instance().getMedia();
        if (mediaVideo != null) {
            mediaVideo.addMsgHandler(videoStateCallBack);
        } else {
            Logger.error(TAG, "get null media video interface");
        }
    }

    @Override
    public void stop() {
        super.stop();
        IMediaVideo mediaVideo = IProtoMgr.instance().getMedia();
        if (mediaVideo != null) {
            // Detaches the same handler instance that start added.
            mediaVideo.removeMsgHandler(videoStateCallBack);
        } else {
            Logger.error(TAG, "get null media video interface");
        }
    }

    private void init() {
        // Each session begins at the first card stage, and endAward returns here too.
        cardType = CardType.First_State;
        Event_Biz.LeaveChannel.connect(this, "onLeaveChannel", true);
        // Must exist before onLeaveChannel, advanceCardState or start use it; its constructor
        // registers the present-count reply.
        videoStateCallBack = new VideoStateCallBack();
        // 请求领取奖品回复
        ModuleCenter.callInterface(E_Interface_Game.E_RegTransmitProtoEx, 553048, ProxyProtocols.PresentResp.class, this, "onGetPresentRespPacket", true);
    }

    private void endAward(Integer reason) {
        // Stops any countdown, rewinds to the first stage, then tells listeners the reason.
        cancelCountDownTimer();
        cardType = CardType.First_State;
        Event_Game.AwardEnd.send(reason);
        Logger.info(TAG, "award end " + reason);
    }

    private void advanceCardState() {
        // A claim reply that arrives after the stream went off ends the award instead of
        // advancing.
        if (videoStateCallBack.state == VideoStateCallBack.STATE_OFF) {
            endAward(END_NO_CHANCE);
        } else {
            // First goes to second and second to third, each with a fresh countdown; a claim at
            // the third stage ends the award with END_QUOTA_USED.
            switch (cardType) {
                case First_State:
                    cardType = CardType.Second_State;
                    startCountDownTimer();
                    break;
                case Second_State:
                    cardType = CardType.Third_State;
                    startCountDownTimer();
                    break;
                default:
                    endAward(END_QUOTA_USED);
            }
        }
    }

    public void startCountDownTimer() {
        if (null != countDownTimer) {
            cancelCountDownTimer();
        }
        // The current stage's timeout is announced through LotteryWaitTime before the timer is
        // built and started with one-second ticks.
        long tickTime = cardType.getTimeout();
        Event_Game.LotteryWaitTime.send(tickTime);
        createCountDownTimer(tickTime);
        countDownTimer.start();
    }

    public void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void createCountDownTimer(long tickTime) {
        countDownTimer = new PresentCountDownTimer(this, tickTime, ONE_SECOND_MS);
    }

    private String formatTime(long ms) {
        // Example: 125,000 ms gives minute 2 and second 5 and returns "02:05"; hours are
        // subtracted before minutes are taken and are not printed.
        long hour = ms / ONE_HOUR_MS;
        long minute = (ms - hour * ONE_HOUR_MS) / ONE_MINUTE_MS;
        long second = (ms - hour * ONE_HOUR_MS - minute * ONE_MINUTE_MS) / ONE_SECOND_MS;

        timeBuilder.delete(0, timeBuilder.length());
        appendPadded(minute);
        timeBuilder.append(':');
        appendPadded(second);
        return timeBuilder.toString();
    }

    private void appendPadded(long value) {
        // Pads single digits to two places: 5 becomes "05", while 12 stays "12".
        if (value < 10) {
            timeBuilder.append(0);
        }
        timeBuilder.append(value);
    }

    /**
     * Bound to the main looper, so media messages and the state changes they cause run on the main
     * thread.
     */
    class VideoStateCallBack extends Handler {
        public static final int STATE_OFF = 0;
        public static final int STATE_ON = 1;

        /**
         * Starts as STATE_OFF; reset sets it back to off without ending the award.
         */
        public int state = 0;

        public VideoStateCallBack() {
            super(Looper.getMainLooper());
            // Present-count replies are registered here, so they arrive at this handler's
            // onGetUserPresentCountResp.
            ModuleCenter.callInterface(E_Interface_Game.E_RegTransmitProtoEx, 552792, ProxyProtocols.UserPresentCountResp.class, this, "onGetUserPresentCountResp", true);
        }

        @Override
        public void handleMessage(Message msg) {
            // video stream info message
            if (102 == msg.what) {
                // Only message 102 is handled, and its obj must be a VideoStreamInfo or the cast
                // throws.
                MediaVideoMsg.VideoStreamInfo videoStreamInfo = (MediaVideoMsg.VideoStreamInfo) msg.obj;
                dispatchState(videoStreamInfo.state);
            }
        }

        private void setState(int s) {
            // Acts only on a change: a second ON does not restart the countdown, and a second OFF
            // does not end the award again.
            if (s != state) {
                state = s;
                if (STATE_ON == state) {
                    startCountDownTimer();
                } else if (STATE_OFF == state) {
                    endAward(END_NO_CHANCE);
                }
            }
        }

        private void dispatchState(int s) {
            // A start asks the server how many claims remain before switching on; a stop switches
            // off at once.
            if (MediaVideoMsg.VideoStreamInfo.Start == s) {
                requestPresentCount();
            } else if (MediaVideoMsg.VideoStreamInfo.Stop == s) {
                onStreamStopped();
            }
        }

        private void requestPresentCount() {
            Logger.debug(TAG, "call");
            ProxyProtocols.UserPresentCountReq countReq = new ProxyProtocols.UserPresentCountReq();
            // Asks for the current presenter's counts; the reply comes back to
            // onGetUserPresentCountResp.
            countReq.presenterUid = new ProtoUtils(LoginState.presenterUid.get().intValue());
            ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 50017, 552536, countReq);
        }

        private void onStreamStopped() {
            setState(STATE_OFF);
        }

        public void reset() {
            state = 0;
        }

        public void onGetUserPresentCountResp(ProxyProtocols.UserPresentCountResp data) {
            Logger.info(TAG, "getUserPresentCountResp");
            if (1 == data.resCode.intValue()) {
                int maxTimes = data.maxTimes.intValue();
                int usedTimes = data.usedTimes.intValue();

                // Example: max 3 with 3 used turns the state off and reports no present, while max
                // 3 with 1 used falls through to ON.
                if (maxTimes <= 0 || usedTimes >= maxTimes) {
                    Logger.error(TAG, "too many times max %d used %d", maxTimes, usedTimes);
                    setState(STATE_OFF);
                    Event_Game.NoPresent.send();
                    return;
                }
            }
            // Any result code other than 1 also switches the state on, as does a code-1 reply that
            // leaves chances.
            setState(STATE_ON);
        }
    }
}
