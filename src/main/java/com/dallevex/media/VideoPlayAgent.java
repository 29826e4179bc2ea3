/*
 * Feeds video of numbered streams into a hardware decoder that renders onto a caller-supplied
 * Surface, and turns decoder callbacks into SDK notifications. Callers set the surface, open the
 * stream, pass the codec header, feed frames, then close. The static methods find each stream's
 * agent in a map guarded by sLock. Each agent also watches its own output: the first decoded
 * frame, a resume after a stall, and a long gap without frames each send a notification, and a
 * timer runs the stall check under the agent's mLock.
 */
package com.dallevex.media;

import android.view.Surface;

import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.player.omx.OMXDecoder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayAgent {

    /**
     * Agents keyed by stream id, read and changed only under sLock.
     */
    private static HashMap<Integer, VideoPlayAgent> sPlayAgentMap = new HashMap<>();
    /**
     * Surfaces keyed by stream id. setSurface writes here without taking sLock, and setHeader
     * reads the entry for its own stream.
     */
    private static HashMap<Integer, Surface> sSurfaceMap = new HashMap<>();

    private OMXDecoder mDecoder;
    private int mStreamId;
    private final static String TAG = "VideoPlayerAgent";

    private Timer mTimer;	// 用于检测渲染停止
    private int mFpsInput = 0, mFpsOutput = 0;

    private volatile boolean mRendering = false;
    private long mLastRenderTimestamp = 0;

    /**
     * Guards the rendering flag, the last-frame time and the timer, which are shared by decoder
     * callbacks and the timer thread.
     */
    private Object mLock = new Object();
    /**
     * Milliseconds without a decoded frame before rendering counts as stopped; also the delay
     * before each check.
     */
    private final static int RENDER_STOP_INTERVAL = 6000;
    private static Object sLock = new Object();

    private VideoPlayAgent(int sid) {
        mStreamId = sid;
        mDecoder = new OMXDecoder();
        mDecoder.setDecoderCallback(new OMXDecoder.DecoderCallback() {
            @Override
            public void onDecodeFrame(long pts, long timestamp) {
                synchronized (mLock) {
                    //	如果是停滞后重新恢复出图，则notify
                    if (!mRendering) {
                        mRendering = true;

                        // A zero timestamp means no frame has been decoded yet. So 48 marks the
                        // very first frame, and 49 marks a resume after a stop was reported.
                        if (0 == mLastRenderTimestamp) {
                            FlvSdk.instance()
                                    .notifyCallback(mStreamId, 48);
                        } else {
                            FlvSdk.instance()
                                    .notifyCallback(mStreamId, 49);
                        }

                        scheduleRenderStopCheckTask();
                    }

                    // 视频出图渲染回调，调用observer接口渲染
                    FlvUtils.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            FlvSdk.instance()
                                    .notifyRenderResult(mStreamId, pts, timestamp);
                        }
                    });

                    // Set only after the check above, so the first frame still sees zero.
                    mLastRenderTimestamp = System.currentTimeMillis();
                }
            }

            @Override
            public void onReport(int type, int frameRate) {
                switch (type) {
                    case 1:
                        mFpsInput = frameRate;
                        break;

                    case 2:
                        mFpsOutput = frameRate;
                        break;

                    default:
                        FlvUtils.crashIfDebug("invalid");
                        break;
                }
                // Input rates (type 1) and output rates (type 2) arrive separately. A report is
                // sent only once both are nonzero, and then both reset so each report pairs fresh
                // values.
                if (mFpsInput != 0 && mFpsOutput != 0) {
                    FlvLog.info(TAG, "do report, output: %d, input: %d)", mFpsOutput, mFpsInput);
                    FlvSdk.instance().reportQuality(mStreamId, mFpsOutput, mFpsInput);
                    mFpsInput = mFpsOutput = 0;
                }
            }

            @Override
            public void onVideoSize(int width, int height) {
                FlvSdk.instance().notifyVideoSize(mStreamId, width, height);
            }

            @Override
            public void onException() {
                FlvSdk.instance().notifyCallback(mStreamId, 1000);
            }
        });
    }

    /**
     * Replaces any running timer with a new one whose first check runs after RENDER_STOP_INTERVAL.
     * A check that passes the decoder test either cancels this timer or replaces it, so the 500 ms
     * repeat does not run again. Example: last frame at 2000 ms; the check at 6000 sees a delta of
     * 4000 and reschedules; the next check at 12000 sees 10000 and reports a stop. A stall is
     * therefore reported 6 to 12 seconds after the last frame.
     */
    private void scheduleRenderStopCheckTask() {
        synchronized (mLock) {
            FlvLog.info(TAG, "scheduleRenderStopCheckTask");
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    synchronized (mLock) {
                        // Once close has cleared the decoder, a pending check sends nothing.
                        if (mDecoder == null) {
                            return;
                        }
                        long cur = System.currentTimeMillis();
                        long delta = cur - mLastRenderTimestamp;
                        FlvLog.verbose(TAG, "render delta: %d", delta);
                        if (delta >= RENDER_STOP_INTERVAL) {
                            FlvLog.info(TAG, "render stop");
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            FlvSdk.instance()
                                    .notifyCallback(mStreamId, 50);
                            // Clearing the flag lets the next decoded frame send 49 and restart
                            // the checks.
                            mRendering = false;
                        } else {
                            scheduleRenderStopCheckTask();
                        }
                    }
                }
            }, RENDER_STOP_INTERVAL, 500);
        }
    }

    public static void setSurface(int sid, Surface surface) {
        sSurfaceMap.put(sid, surface);
    }

    public static boolean open(int sid) {
        synchronized (sLock) {

            try {
                FlvLog.info(TAG, String.format("open(%d)", sid));
                // A second open of the same id returns false and leaves the existing agent in
                // place.
                if (sPlayAgentMap.containsKey(sid)) {
                    FlvUtils.crashIfDebug("duplicate open!");
                    return false;
                }

                VideoPlayAgent videoPlayAgent = new VideoPlayAgent(sid);
                boolean ret = videoPlayAgent.open();
                // The agent is stored even when open returns false, so close can still find it.
                sPlayAgentMap.put(sid, videoPlayAgent);

                return ret;
            } catch (Exception e) {
                FlvLog.error(TAG, e);
                return false;
            }
        }
    }

    private boolean open() {
        boolean ret = true;


        // The constructor always creates the decoder, so for a new agent this returns true.
        if (mDecoder == null) {
            FlvUtils.crashIfDebug("no video decoder!");
            ret = false;
        }

        return ret;
    }


    public static int setHeader(int sid, ByteBuffer data) {

        synchronized (sLock) {

            try {
                int ret = -1;
                if (!sPlayAgentMap.containsKey(sid)) {
                    FlvUtils.crashIfDebug("stream id: %d not exist!", sid);
                    return ret;
                }

                return sPlayAgentMap.get(sid).setHeader(data);
            } catch (Exception e) {
                FlvLog.error(TAG, "setHeader err:" + e);
                return -1;
            }
        }
    }


    private int setHeader(ByteBuffer data) {
        int ret = 0;
        Surface surface = sSurfaceMap.get(mStreamId);

        // Returns -1 when no surface was set for this stream or the decoder rejects the header,
        // and 0 otherwise.
        if ((mDecoder == null) || (surface == null)) {
            FlvUtils.crashIfDebug("no video decoder or surface!");
            ret = -1;
        } else {
            if (false == mDecoder.setHeader(data, surface))
                ret = -1;
        }
        return ret;

    }

    public static int decodeVideo(int sid, ByteBuffer data, int ts) {

        synchronized (sLock) {

            try {
                int ret = -1;

                if (!sPlayAgentMap.containsKey(sid)) {
                    FlvUtils.crashIfDebug("stream id: %d not exist!", sid);
                    return ret;
                }

                return sPlayAgentMap.get(sid).decodeVideo(data, ts);
            } catch (Exception e) {
                FlvLog.error(TAG, "decodeVideo err:" + e);
                return -1;
            }
        }
    }

    private int decodeVideo(ByteBuffer data, int ts) {
        int ret = -1;

        if (mDecoder == null) {
            FlvUtils.crashIfDebug("no video decoder!");
        } else {
            // Returns 0 when the decoder accepted the frame, and -1 otherwise.
            if (mDecoder.fillFrame(data, ts))
                ret = 0;
        }

        return ret;

    }

    public static void close(int sid) {
        synchronized (sLock) {

            try {
                if (!sPlayAgentMap.containsKey(sid)) {
                    FlvUtils.crashIfDebug("stream id: %d not exist!", sid);
                    return;
                }

                sPlayAgentMap.get(sid).close();
                sPlayAgentMap.remove(sid);
            } catch (Exception e) {
                FlvLog.error(TAG, "close err:" + e);

            }
        }
    }

    private void close() {
        FlvLog.info(TAG, "close");

        if (mDecoder == null) {
            FlvUtils.crashIfDebug("no video decoder!");
        } else {

            mDecoder.close();
            // The decoder is cleared before the timer is cancelled. A check already waiting on
            // mLock therefore returns at the decoder test.
            mDecoder = null;

            synchronized (mLock) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
            }

        }
    }
}
