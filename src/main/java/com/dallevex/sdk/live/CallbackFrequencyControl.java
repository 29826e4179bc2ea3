/*
 * Throttles how often decoded video and audio frames are passed up to the app, per stream.
 * startControl registers one Controller per stream and type, callback asks that Controller whether
 * to forward each frame, and stopControl removes it. A forwarded frame is posted as a message that
 * carries the Controller itself, so the receiver can report progress through feedback and reopen
 * the window. Each media kind has its own map guarded by its own lock. start, stop and callback
 * only act on the two decoded types, and printLog dumps every map at most once per five seconds.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>音视频解码、编码回调频率控制</p>
 * CallbackFrequencyControl 同一时间同一路流的一个控制项只存在一个Controller
 */
@SuppressLint("UseSparseArrays")
class CallbackFrequencyControl
{
    static final String TAG = "CallbackFrequencyControl";

    public static final int DECODED_VIDEO_DATA = 0;       // 解码后视频数据
    public static final int DECODED_AUDIO_DATA = 1;       // 解码后音频数据
    public static final int ENCODED_VIDEO_DATA = 2;       // 编码后视频数据
    public static final int ENCODED_AUDIO_DATA = 3;       // 编码后音频数据

    /**
     * With a threshold of 30 and no feedback at all, frames 1 to 30 are forwarded and every later
     * frame is discarded until feedback raises the acknowledged index.
     */
    public static final int DECODED_VIDEO_THRESHOLD = 30;   // app解码视频回调门限值
    public static final int DECODED_AUDIO_THRESHOLD = 60; // app解码音频回调门限值

    /**
     * Zero means nothing has been logged yet, so the first printLog call always writes a summary.
     */
    private long mLastLogTime = 0;

    /**
     * Each lock guards only the map of the same kind, so video and audio callbacks never wait on
     * each other.
     */
    private final Object mDecVideoLock = new Object();
    private final Object mDecAudioLock = new Object();
    private final Object mEncVideoLock = new Object();
    private final Object mEncAudioLock = new Object();

    private Map<Long, Controller> mDecVideoController = new HashMap<Long, Controller>();     // 用于控制 接收方把解码过的视频送给上层app的频率
    private Map<Long, Controller> mDecAudioController = new HashMap<Long, Controller>();     // 用于控制 接收方把解码过的音频送给上层app的频率
    private Map<Long, Controller> mEncVideoController = new HashMap<Long, Controller>();     // 用于控制 采集端采集到的视频数据回调给上层app的频率
    private Map<Long, Controller> mEncAudioController = new HashMap<Long, Controller>();     // 用于控制 采集端采集到的音频数据回调给上层app的频率

    CallbackFrequencyControl()
    {
    }

    /**
     * Any type other than the two decoded ones only logs, and no controller is created for it.
     */
    public void startControl(int type, long streamId)
    {
        YCLog.info(TAG, "startControl type:" + type + " streamId:" + streamId);
        switch (type)
        {
        case DECODED_VIDEO_DATA:
        {
            synchronized (mDecVideoLock)
            {
                // put replaces an existing Controller for the same stream, so counters restart at
                // zero; messages already holding the old Controller still feed back into that
                // detached object.
                mDecVideoController.put(streamId, new Controller(type, DECODED_VIDEO_THRESHOLD));
            }
        }
        break;
        case DECODED_AUDIO_DATA:
        {
            synchronized (mDecAudioLock)
            {
                mDecAudioController.put(streamId, new Controller(type, DECODED_AUDIO_THRESHOLD));
            }
        }
        break;
        }
    }

    /**
     * Removes the controller and logs its final counters; an unknown stream id adds nothing to the
     * log line.
     */
    public void stopControl(int type, long streamId)
    {
        Controller ctrl;
        String logStr = " ";
        switch (type)
        {
        case DECODED_VIDEO_DATA:
        {
            synchronized (mDecVideoLock)
            {
                ctrl = mDecVideoController.remove(streamId);
                logStr += ctrl != null ? ctrl.toString() : "";
            }
        }
        break;
        case DECODED_AUDIO_DATA:
        {
            synchronized (mDecAudioLock)
            {
                ctrl = mDecAudioController.remove(streamId);
                logStr += ctrl != null ? ctrl.toString() : "";
            }
        }
        break;
        }
        YCLog.info(TAG, "stopControl type:" + type + " streamId:" + streamId + logStr);
        printLog();
    }

    /**
     * data must be a METDecodedVideoData for type 0 and a METDecodedAudioData for type 1, or the
     * cast throws. Lookup, admission and sending all run under the type's lock, so stopControl
     * cannot remove the controller between the check and the send.
     */
    void callback(int type, long streamId, Object data)
    {
        Controller ctrl;
        switch (type)
        {
        case DECODED_VIDEO_DATA:
        {
            synchronized (mDecVideoLock)
            {
                ctrl = mDecVideoController.get(streamId);
                if (ctrl != null)
                {
                    // An admitted frame increments the callback index first, so getCallbackIndex
                    // gives this frame's 1-based position; the first forwarded frame carries 1.
                    if (ctrl.callback())
                    {
                        MediaEvent.METDecodedVideoData decodedVideoData = (MediaEvent.METDecodedVideoData)data;
                        final int MSG_ON_DECODED_VIDEO = 605;
                        // Passing ctrl lets the message receiver call feedback on exactly the
                        // controller that admitted the frame.
                        HYMedia.getInstance().sendMessage(MSG_ON_DECODED_VIDEO,
                                new YCMessage.DecodedVideoData(decodedVideoData, ctrl.getCallbackIndex(), ctrl));
                    }
                }
                else
                {
                    // Frames for streams without a controller are dropped, with one log line per
                    // frame.
                    YCLog.info(TAG, "callback  cannot find controller type:" + type + " streamId:" + streamId);
                }
            }
        }
        break;
        case DECODED_AUDIO_DATA:
        {
            synchronized (mDecAudioLock)
            {
                ctrl = mDecAudioController.get(streamId);
                if (ctrl != null)
                {
                    if (ctrl.callback())
                    {
                        MediaEvent.METDecodedAudioData decodedAudioData = (MediaEvent.METDecodedAudioData)data;
                        final int MSG_ON_DECODED_AUDIO = 606;
                        // The audio event is unpacked field by field into the message rather than
                        // passed as a whole.
                        HYMedia.getInstance().sendMessage(MSG_ON_DECODED_AUDIO,
                                new YCMessage.DecodedAudioData(decodedAudioData.streamId, decodedAudioData.sampleRate,
                                        decodedAudioData.channels, decodedAudioData.bitsPerSample,
                                        decodedAudioData.data, ctrl.getCallbackIndex(), ctrl));
                    }
                }
                else
                {
                    YCLog.info(TAG, "callback  cannot find controller type:" + type + " streamId:" + streamId);
                }
            }
        }
        break;
        }
        // Runs on every frame; the time check inside keeps the actual logging rare.
        printLog();
    }

    private void printLog()
    {
        // If the last log was at 10000 ms, a call at 14000 skips and a call at 15001 logs. The
        // maps are locked one after another, so the summary is not a single consistent snapshot.
        if (0 == mLastLogTime || System.currentTimeMillis() - mLastLogTime > 5000)
        {
            synchronized (mDecVideoLock)
            {
                printLog(mDecVideoController, "DecVideoFreCtrl:");
            }

            synchronized (mDecAudioLock)
            {
                printLog(mDecAudioController, "DecAudioFreCtrl:");
            }

            synchronized (mEncVideoLock)
            {
                printLog(mEncVideoController, "EncVideoFreCtrl:");
            }

            synchronized (mEncAudioLock)
            {
                printLog(mEncAudioController, "EncAudioFreCtrl:");
            }

            mLastLogTime = System.currentTimeMillis();
        }
    }

    /**
     * Controller strings are joined with no separator; an empty map writes nothing.
     */
    private void printLog(Map<Long, Controller> map, String desc)
    {
        if (!map.isEmpty())
        {
            StringBuilder strBuilder = new StringBuilder();
            for (Controller ctrl : map.values())
            {
                strBuilder.append(ctrl.toString());
            }
            YCLog.info(TAG, desc + strBuilder.toString());
        }
    }

    /**
     * <p>频率控制器</p>
     * 根据反馈量度控制向app回调的频率
     */
    class Controller
    {
        /**
         * Counts admitted frames and is also the index stamped onto each forwarded frame.
         */
        private long mCallbackIndex = 0;   // 回调量度
        /**
         * Holds the last value given to feedback; it is overwritten, not added to.
         */
        private long mFeedbackIndex = 0;   // 反馈量度
        private long mDiscardCount = 0;    // 丢弃次数
        private final Object mLock = new Object();
        private final int mType;
        private final int mFrequencyThreshold;  // 频率门限值，累计回调量度与累计反馈量度之差小于门限值则向app回调，大于门限值则不向app回调

        Controller(int type, int frequencyThreshold)
        {
            mType = type;
            mFrequencyThreshold = frequencyThreshold;
        }

        /**
         * 判断本次数据是否回调给app，不回调则计入丢弃次数
         */
        boolean callback()
        {
            synchronized (mLock)
            {
                boolean isCallback = false;
                // With threshold 30, call 40 and feed 12, the gap 28 admits the frame and call
                // becomes 41; with feed 10 the gap is 30, so the frame is discarded.
                if (mCallbackIndex - mFeedbackIndex < mFrequencyThreshold)
                {
                    ++mCallbackIndex;
                    isCallback = true;
                }
                else
                {
                    ++mDiscardCount;
                }
                return isCallback;
            }
        }

        /**
         * A larger feedbackIndex narrows the gap and lets more frames through; a smaller one
         * narrows the window again.
         */
        void feedback(long feedbackIndex)
        {
            synchronized (mLock)
            {
                mFeedbackIndex = feedbackIndex;
            }
        }

        long getCallbackIndex()
        {
            return mCallbackIndex;
        }

        @Override
        public String toString()
        {
            // This format is what stopControl and printLog write to the log.
            return "Controller{call=" + mCallbackIndex + ", feed=" + mFeedbackIndex + ", discard=" + mDiscardCount
                    + ", type=" + mType + ", threshold=" + mFrequencyThreshold + "}";
        }
    }
}
