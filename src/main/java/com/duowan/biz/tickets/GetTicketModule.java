/*
 * Runs the ticket countdown shown while a channel's video is playing. start registers a
 * main-thread handler for video stream messages and subscribes to channel leave. When video
 * starts, ticketListener is bound to GameProperties.channelLeftInfo. onChannelLeftUpdate starts a
 * one-second TicketCountDownTimer or sends "00:00" straight away, and getTickets closes the task
 * and sends GotTicketEnd. Video stop, channel leave and stop all cancel the timer and unbind the
 * listener.
 */
package com.duowan.biz.tickets;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.mobile.utils.TimeUtils;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;
import com.norletix.video.MediaVideoMsg;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import ryxq.ChannelLeftInfoListener;
import ryxq.GameProperties;
import ryxq.Logger;
import ryxq.ModelCenter;
import ryxq.PropertyBinder;
import ryxq.PropertyListener;
import ryxq.TicketCountDownTimer;

public class GetTicketModule extends BizModel {

    /**
     * Member variable
     */
    public static final int INVALID_TICKET = -1;
    private static final String TAG = "GetTicketModule";
    private VideoStatusCallBack videoCallback;
    /**
     * Holds at most one running timer. cancelCountDown nulls it so it can be replaced.
     */
    private CountDownTimer countDownTimer;
    private CountDownFormatter formatter;

    public GetTicketModule() {
    }

    /**
     * Public method
     */
    public void getTickets() {
        // Reads the current channelLeftInfo before reset clears it. The order matters because the
        // task id comes from that value.
        ModelCenter.getModel(DynamicActivityModel.class).taskFinished(GameProperties.channelLeftInfo.get().task, 0);
        GameProperties.channelLeftInfo.reset();
        Event_Game.GotTicketEnd.send(new Object[0]);
    }

    /**
     * A null leftInfo ends the countdown and sends GotTicketEnd. Otherwise GetTicketStart is sent
     * and any previous timer is cancelled before a new one starts, so two timers never tick
     * together.
     */
    public void onChannelLeftUpdate(DAModel.ChannelLeftInfo leftInfo) {
        Logger.debug(this, "onChannelLeftUpdate");
        if (leftInfo == null) {
            endTicketCountDown();
        } else {
            Event_Game.GetTicketStart.send(new Object[0]);

            cancelCountDown();
            if (leftInfo.clickReport) {
                startCountDown(TimeUtils.SECONDS.toMillis(leftInfo.reportDelay));
            } else {
                // When clickReport is false no timer runs; the display gets "00:00" with 0
                // remaining.
                Event_Game.TicketCountDown.send("00:00", 0L);
            }
        }
    }

    /**
     * Override method
     */

    @Override
    public void start() {
        super.start();
        formatter = new CountDownFormatter();
        videoCallback = new VideoStatusCallBack();
        IMediaVideo mediaVideo = IProtoMgr.instance().getMedia();
        if (mediaVideo != null) {
            mediaVideo.addMsgHandler(videoCallback);
        }

        // The handler is looked up by the name "onLeaveChannel", so renaming that method silently
        // breaks the subscription.
        Event_Biz.LeaveChannel.connect(this, "onLeaveChannel", true);
    }

    @Override
    public void stop() {
        Event_Biz.LeaveChannel.disconnect(this, "onLeaveChannel");
        IMediaVideo mediaVideo = IProtoMgr.instance().getMedia();
        if (mediaVideo != null) {
            mediaVideo.removeMsgHandler(videoCallback);
        }
        cancelCountDown();
        PropertyBinder.unbind(this, ticketListener, GameProperties.channelLeftInfo);
        super.stop();
    }

    public void onLeaveChannel() {
        endTicketCountDown();
        PropertyBinder.unbind(this, ticketListener, GameProperties.channelLeftInfo);
    }

    /**
     * Private method
     */

    private void startCountDown(long millis) {
        // Ticks every DateUtils.SECOND_IN_MILLIS (1000 ms) until millis runs out.
        countDownTimer = new TicketCountDownTimer(this, millis, DateUtils.SECOND_IN_MILLIS);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void endTicketCountDown() {
        cancelCountDown();
        Event_Game.GotTicketEnd.send(new Object[0]);
    }

    /**
     * Listener
     */

    private PropertyListener ticketListener = new ChannelLeftInfoListener(this);

    /**
     * Bound to the main looper, so video callbacks and the bind/unbind calls they make run on the
     * main thread.
     */
    class VideoStatusCallBack extends Handler {
        public VideoStatusCallBack() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // 102: video stream notify; state 2: started, 3: stopped
            switch (msg.what) {
                case 102:
                    // msg.obj is cast without a check, so this case relies on 102 always carrying
                    // a VideoStreamInfo.
                    MediaVideoMsg.VideoStreamInfo vsi = (MediaVideoMsg.VideoStreamInfo) msg.obj;
                    if (MediaVideoMsg.VideoStreamInfo.Start == vsi.state) {
                        onVideoStart();
                    } else if (MediaVideoMsg.VideoStreamInfo.Stop == vsi.state) {
                        onVideoStop();
                    }
                    break;
            }
        }

        private void onVideoStart() {
            Logger.debug(GetTicketModule.this, "videoStartNotify");
            PropertyBinder.bind(GetTicketModule.this, ticketListener, GameProperties.channelLeftInfo);
        }

        private void onVideoStop() {
            Logger.debug(GetTicketModule.this, "videoStopNotify");
            endTicketCountDown();
            PropertyBinder.unbind(GetTicketModule.this, ticketListener, GameProperties.channelLeftInfo);
        }
    }


    /**
     * The builder is shared across calls, so a formatter is meant for one thread.
     */
    public class CountDownFormatter {
        public static final String EMPTY_TIME = "00:00";
        private static final int MILLIS_PER_SECOND = 1000;
        private static final int MILLIS_PER_MINUTE = 60 * 1000;
        private static final int MILLIS_PER_HOUR = 60 * 60 * 1000;
        private StringBuilder builder = new StringBuilder();

        private CountDownFormatter() {
        }

        /**
         * Only minutes and seconds are printed and hours are dropped. Example: 3725000 ms gives
         * hour 1, minute 2, second 5, so the result is "02:05". Seconds round down, so 999 ms
         * shows "00:00".
         */
        public String format(long millis) {
            long hour = millis / MILLIS_PER_HOUR;
            long minute = (millis - hour * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
            long second = (millis - hour * MILLIS_PER_HOUR - minute * MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
            builder.delete(0, builder.length());
            appendTwoDigits(minute);
            builder.append(':');
            appendTwoDigits(second);
            return builder.toString();
        }

        /**
         * Pads single digits with a leading zero, for example 5 becomes "05". Minute and second
         * are always below 60 here.
         */
        private void appendTwoDigits(long time) {
            if (time < 10) {
                builder.append(0);
            }
            builder.append(time);
        }

    }
}
