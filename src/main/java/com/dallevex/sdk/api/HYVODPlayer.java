/*
 * Wraps the shared HYMedia engine as a video-on-demand player for one stream. The constructor
 * sends decoder settings, reserves one stream id, and builds a StreamManager, an HYMediaPlayer and
 * a worker-thread Handler, all tied to that id. Each play call attaches a fresh HYMDataSource to
 * the media player, starts it, and sends a start-stream request. Pause, resume, seek and speed
 * calls send requests carrying the same stream id and the current URL. Engine messages reach
 * handle on the worker thread, are filtered by stream id, and become HYVodPlayerListener
 * callbacks, with Playing deferred through HYMCleanup until the first frame renders; startPlay is
 * ignored while mIsStart is set, until stopPlay clears it.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.Utils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMCleanup;
import com.dallevex.sdk.live.video.harddecode.HYMConstant;
import com.dallevex.sdk.live.video.harddecode.HYMDataSource;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaConfig;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.StreamManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 点播播放器
 */
public class HYVODPlayer {

    private final static String TAG = "HYSDK/VODPlayer";
    /**
     * Application id sent with every YCSetConfigs request in this class: the decoder flags in the
     * constructor and the cache setting in setConfig.
     */
    private final static int appId = 66;

    private String mUrl;
    private long mUid;
    /**
     * Last requested mute state, kept so audioStreamStart can reapply it when the audio stream
     * appears; stopPlay resets it to false.
     */
    private boolean mMute;
    /**
     * True from a play call until stopPlay. startPlay and playLocal refuse to start while it is
     * set, and the getters return 0 or Stop without asking the engine while it is clear.
     */
    private boolean mIsStart;
    /**
     * Set by the render listener on the first rendered frame and cleared by stopPlay; while it is
     * false, a Playing state from the engine is deferred instead of delivered.
     */
    private boolean mIsRenderStarted;

    /**
     * Starts as an empty adapter, so handle and the error listener can call it before
     * setPlayerListener is used.
     */
    private HYVodPlayerListenerAdapter mListener = new HYVodPlayerListenerAdapter(){};


    private HYVODPlayerConfig mConfig;
    /**
     * Key under which rePlay sends the start position, in milliseconds as a decimal string, in the
     * map passed with YCStartStream.
     */
    private final String tagSeekTo = "vodSeekTo";

    /**
     * Shared by all instances and used both to reserve the stream id in the constructor and for
     * remote and rePlay starts; playLocal sends VOD_LOCAL instead.
     */
    private static int streamType = HYConstant.STREAM_MODE_TYPE.VOD_HLS.getType();

    /**
     * Holds runnables deferred until rendering starts; handle pushes to it and the render listener
     * flushes it, both on the worker thread, and stopPlay replaces it there.
     */
    private HYMCleanup mCleanup;

    private HandlerThread mHandleThread;
    private Handler mMsgHandler;

    private final HYMedia mMedia;
    private StreamManager mStreamManager;
    private HYMediaPlayer mMediaPlayer;
    /**
     * Obtained once in the constructor and reused for every request and for filtering engine
     * messages, so one instance drives one stream.
     */
    private long mStreamId;
    private HYMDataSource mDataSource;
    private String mDescription;


    public static HYVODPlayer create(HYPlayerInitParam param) {
        return new HYVODPlayer(param);
    }

    /**
     * Stops playback, then unregisters the handler so no further engine messages reach handle,
     * releases the media player and stream manager, and quits the worker thread last; after that,
     * posted runnables such as deferred callbacks can no longer run.
     */
    public void release()
    {
        stopPlay();
        YCLog.info(TAG, "release vod player" + mDescription);
        mMedia.removeMsgHandler(mMsgHandler);
        mMediaPlayer.release();
        mStreamManager.release();
        mHandleThread.quit();
    }


    /**
     * Picks remote or local playback by whether Utils.checkIsNetworkUrl accepts the URL; both
     * paths only log and return if playback is already started.
     */
    public void startPlay(String url) {
        if (Utils.checkIsNetworkUrl(url)) {
            playRemote(url);
        } else {
            playLocal(url);
        }
    }

    private void playRemote(String url) {
        YCLog.info(TAG, "startPlay url:" + url + mDescription);

        if (mIsStart) {
            YCLog.error(TAG, "startPlay not match with stopPlay" + mDescription);
            return;
        }

        mUrl = url;
        // The data source is attached and the media player started before the start request, so
        // videoStreamArrived has a data source to give the group id to.
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();

        // Remote starts use the shared HLS stream type, the URL bytes in the platform default
        // charset, and no IP list or extra map, unlike rePlay.
        mMedia.requestMethod(
                new YCMediaRequest.YCStartStream(streamType, 0, 0,
                        0, url.getBytes(), 0, null, null, mStreamId));

        // Set only after the request is sent, so the getters keep returning 0 or Stop until this
        // point.
        mIsStart = true;
    }

    /**
     * Unlike startPlay, it restarts even when already playing by calling stopPlay first, always
     * uses the shared remote stream type whatever the URL, and asks the engine to begin at
     * playbackTimeInMs.
     */
    public void rePlay(String url, long playbackTimeInMs) {
        YCLog.info(TAG, "rePlay url:" + url + " playback time: "
                + playbackTimeInMs + " state:" + mIsStart + mDescription);

        if (mIsStart) {
            YCLog.error(TAG, "rePlay not match with stopPlay" + mDescription);
            stopPlay();
        }

        mUrl = url;
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();

        // Uses the configured map when setConfig supplied one; with no config or a null map a new
        // map is created, so the seek entry is always sent. For example rePlay(url, 90000) sends
        // vodSeekTo mapped to "90000" along with any configured entries.
        Map<String, String> p2pMap = mConfig != null ? mConfig.getMap() : null;
        if (p2pMap == null) {
            p2pMap = new HashMap<String, String>();
        }
        p2pMap.put(tagSeekTo, Long.toString(playbackTimeInMs));

        // Also passes the configured IP list, or null when no config was set.
        mMedia.requestMethod(
                new YCMediaRequest.YCStartStream(streamType, 0, 0,
                        0, url.getBytes(), 0, mConfig != null ? mConfig.getIpList() : null,
                        p2pMap, mStreamId));

        mIsStart = true;
    }


    /**
     * Sends VOD_LOCAL as the stream type, while the stream id itself was reserved with the shared
     * HLS type in the constructor.
     */
    private void playLocal(String url) {
        YCLog.info(TAG, "startLocalPlay url:" + url + mDescription);
        if (mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }

        YCLog.info(TAG, "streamType: " + streamType + " url: " + url);
        mUrl = url;
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();

        mMedia.requestMethod(
                new YCMediaRequest.YCStartStream(HYConstant.STREAM_MODE_TYPE.VOD_LOCAL.getType(), 0,
                        0, 0, url.getBytes(), 0, null, null, mStreamId));

        mIsStart = true;
    }


    /**
     * Has no effect when not started, so repeated calls, and the call inside release after a stop,
     * do nothing.
     */
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay url:" + mUrl + " state:" + mIsStart + mDescription);

        if (mIsStart) {
            mIsStart = false;
            // Clearing the render flag defers the next Playing state again until a new first
            // frame. Clearing mute and uid means a later stream starts unmuted unless setAudioMute
            // is called again.
            mIsRenderStarted = false;
            mMute = false;
            mUid = 0;
            mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            mMediaPlayer.stop();
            // The replacement HYMCleanup is created on the worker thread, after any message
            // already queued there, so a Playing callback deferred for the stopped stream is no
            // longer reachable through mCleanup.
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCleanup = new HYMCleanup("VODPlayState");
                }
            });
        }
    }

    /**
     * Pause and resume send the same YCPauseStream request and differ only in the flag. They are
     * sent whatever mIsStart is, with mUrl still empty before the first play.
     */
    public void pause() {
        YCLog.info(TAG, "pause url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, true, mUrl.getBytes()));
    }

    public void resume() {
        YCLog.info(TAG, "resume url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, false, mUrl.getBytes()));
    }

    /**
     * Sends the position in milliseconds with the current URL. Unlike rePlay, it does not stop and
     * restart the stream.
     */
    public void seekTo(long playbackTimeInMs) {
        YCLog.info(TAG, "seekTo:" + playbackTimeInMs + " url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSeek(mStreamId, playbackTimeInMs, mUrl.getBytes()));
    }

    public void setTrickPlaySpeed(int speed) {
        YCLog.info(TAG, "setTrickPlaySpeed speed:" + speed + " state:" + mIsStart + mDescription);

        mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(mStreamId, speed, mUrl.getBytes()));
    }

    public void addVideoView(Context context, HYMVideoLayout videoLayout) {
        YCLog.info(TAG,"addVideoView streamId: " + mStreamId + mDescription);
        mMediaPlayer.addVideoLayout(context, videoLayout);
    }

    public void rebuildVideoView() {

    }

    public void removeVideoView(HYMVideoLayout videoLayout) {
        mMediaPlayer.removeVideoLayout(videoLayout);
    }

    /**
     * Saves the flag before sending it so audioStreamStart can repeat it. The engine receives 1
     * for mute and 0 otherwise, addressed by stream id; mUid is only logged.
     */
    public void setAudioMute(boolean mute) {
        YCLog.info(TAG,"setMute, mUid:  " + mUid + " mute:" + mute + mDescription);
        mMute = mute;
        HYMedia.getInstance().requestMethod(
                new YCMediaRequest.YCSetUidMute(mStreamId, mute ? 1 : 0));
    }

    public void enableVideoRender(boolean isEnable) {
        mMediaPlayer.enableVideoRender(isEnable);
    }

    public void getScreenshot(HYMediaPlayer.OnScreenshotListener onScreenshotListener) {
        mMediaPlayer.getScreenshot(onScreenshotListener);
    }

    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode mode) {
        mMediaPlayer.setVideoScaleMode(videoLayout, mode);
    }


    /**
     * 获取当前播放视频的总时长
     *
     * @return 视频总时长，未开始播放时为 0
     */
    public long getTotalTime() {
        long getTotalTime;
        if (!mIsStart) {
            YCLog.error(TAG, "getTotalTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        } else {

            // Synchronous query: the request object goes to requestMethod, and the result is read
            // back from the same object with getParam as soon as requestMethod returns.
            YCMediaRequest.YCVodGetParams vodGetParams = new YCMediaRequest.YCVodGetParams(
                    mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_TOTAL_TIME, mUrl.getBytes());
            mMedia.requestMethod(vodGetParams);
            getTotalTime = vodGetParams.getParam();
            return getTotalTime;
        }

    }

    /**
     * 获取当前视频的已播放时长
     *
     * @return 视频已播放时长，未开始播放时为 0
     */
    public long getPlaybackTime() {
        long getPlayedTime;
        if (!mIsStart) {
            YCLog.error(TAG, "getPlaybackTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        } else {

            YCMediaRequest.YCVodGetParams vodGetParams = new YCMediaRequest.YCVodGetParams(
                    mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYED_TIME, mUrl.getBytes());
            mMedia.requestMethod(vodGetParams);
            getPlayedTime = vodGetParams.getParam();
            return getPlayedTime;
        }
    }

    /**
     * 获取当前视频的播放状态
     *
     * @return VodPlayState，当前视频播放状态
     */
    public HYConstant.VodPlayState getPlaybackState() {
        long getState;
        if (!mIsStart) {
            YCLog.info(TAG, "getPlaybackState url:" + mUrl + " state:" + mIsStart + mDescription);
            return HYConstant.VodPlayState.Stop;
        } else {
            YCMediaRequest.YCVodGetParams vodGetParams = new YCMediaRequest.YCVodGetParams(
                    mStreamId, YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYER_STATE, mUrl.getBytes());
            mMedia.requestMethod(vodGetParams);
            getState = vodGetParams.getParam();
            // The engine reports the state as a long, which is narrowed to int before it is mapped
            // to VodPlayState.
            return HYConstant.VodPlayState.valueOf((int)getState);
        }
    }


    /**
     * config must be non-null because its minCacheTimeInMs is read. It is also kept for rePlay,
     * which takes the IP list and extra map from it.
     */
    public void setConfig(HYVODPlayerConfig config) {
        mConfig = config;
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        // 2000: minimum cache time in ms
        configs.put(2000, config.minCacheTimeInMs);
        HYMedia.getInstance().requestMethod(
                new YCMediaRequest.YCSetConfigs(appId, configs));
    }


    public HYVODPlayerConfig getConfig(){
        return mConfig;
    }


    /**
     * 设置监听
     */
    public void setPlayerListener(HYVodPlayerListenerAdapter listener)
    {
        this.mListener = listener;
    }

    /**
     * Order matters here: the worker thread is started before its looper backs mMsgHandler, the
     * stream id is reserved before the StreamManager and mDescription use it, and the handler is
     * registered with mMedia last, once the media player and its listeners exist.
     */
    private HYVODPlayer(final HYPlayerInitParam param) {
        mUid = 0;
        mUrl = "";
        mMute = false;
        mIsStart = false;
        mIsRenderStarted = false;
        mCleanup = new HYMCleanup("VODPlayState");
        mHandleThread = new HandlerThread("[HY]VODPlayer");
        mHandleThread.start();

        mMedia = HYMedia.getInstance();

        // The decoder flags go to the engine as 1 or 0 here and are passed again as booleans in
        // the media player config below.
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        // 3000: hardware decoder, 3001: HEVC hardware decoder
        configs.put(3000, param.enableHardwareDecoder ? 1 : 0);
        configs.put(3001, param.enableHevcHardwareDecoder ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));

        mStreamId = mMedia.getStreamID(streamType, 0, 0, null);

        mStreamManager = new StreamManager(new StreamManager.StreamManagerListener() {
            @Override
            public void videoStreamStart() {
            }

            @Override
            public void videoStreamArrived(long streamID, long groupID) {
                // Relies on a play call having created mDataSource; the group id of the arriving
                // stream goes to the current data source.
                mDataSource.setGroupId(groupID);
            }

            @Override
            public void videoStreamStop() {
            }

            @Override
            public void audioStreamStart(long streamID, long uid) {
                YCLog.info(TAG,"audioStreamStart, streamId : " + streamID + " ,uid : " + uid + mDescription);
                // The uid is kept for the log line in setAudioMute. The saved mute state is
                // reapplied because the audio stream can start after setAudioMute was called.
                mUid = uid;
                setAudioMute(mMute);
            }

            @Override
            public void audioStreamStop(long streamID, long uid) {
                YCLog.info(TAG,"audioStreamStop, streamId : " + streamID + " ,uid : " + uid + mDescription);
            }
        }, mStreamId);

        // Appended to each log line so that messages from several players can be told apart.
        mDescription = "[HYVODPlayer@" + mStreamId + "]";

        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        HYMediaConfig mediaConfig = new HYMediaConfig();
        mediaConfig.setString(HYMediaConfig.KEY_DESCRIPTION, mDescription);
        mediaConfig.setString(HYMediaConfig.KEY_MIME, HYMConstant.CODEC_H264_MIME);
        mediaConfig.setBoolean(HYMediaConfig.KEY_HARDDECODE, param.enableHardwareDecoder);
        mediaConfig.setBoolean(HYMediaConfig.KEY_HEVC_HARDDECODE, param.enableHevcHardwareDecoder);
        // TextureView is enabled only when viewType equals TextureView; every other view type sets
        // false.
        mediaConfig.setBoolean(HYMediaConfig.KEY_TEXTUREVIEW, param.viewType.equals(HYConstant.PlayerViewType.TextureView));
        mediaConfig.setBoolean(HYMediaConfig.KEY_RESETDECODERIFSIZECHANGED, false);
        // Direct surface is set only when it is requested; otherwise the key is left unset instead
        // of being set to false.
        if (param.enableDirectSurface) {
            mediaConfig.setBoolean(HYMediaConfig.KEY_DIRECTSURFACE, true);
        }
        YCLog.info(TAG, "create vod player param:" + param + mDescription);

        mMediaPlayer = HYMediaPlayer.create(mediaConfig, new HYMediaPlayer.OnErrorListener() {
            @Override
            public void onError(HYConstant.LivePlayerError error) {
                // Codec exceptions map to CodecException; every other LivePlayerError is reported
                // as HardwareDecode.
                switch (error) {
                    case CODEC_EXCEPTION:
                        mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.CodecException);
                        break;
                    default:
                        mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.HardwareDecode);
                }
            }
        });

        mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderStart() {
                YCLog.info(TAG, "onRenderStart" + mDescription);
                mIsRenderStarted = true;
                // The flush is posted to the worker thread, where handle pushes, so pushes and
                // flushes on mCleanup never overlap.
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCleanup.flush();
                    }
                });
            }
        });

        mMedia.addMsgHandler(mMsgHandler);
    }


    /**
     * Runs on the worker thread for each message mMedia delivers. Each case casts msg.obj to the
     * type it expects and returns early when the message carries another stream id, because the
     * HYMedia instance is shared.
     */
    private void handle(Message msg) {
        switch (msg.what) {
            case 700:
            {
                YCMessage.VodStateChange desp = (YCMessage.VodStateChange)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }

                // Playing is held back only until the first frame renders. Every other state, and
                // Playing once rendering has started, goes straight to the listener.
                HYConstant.VodPlayState playerState = HYConstant.VodPlayState.valueOf(desp.state);
                if(playerState.equals(HYConstant.VodPlayState.Playing) && !mIsRenderStarted) {
                    YCLog.info(TAG, "onVodPlayerStateChange playing wait for renderingStart "
                            + " listener:" + mListener + mDescription);

                    // deliver Playing only after the first frame is rendered
                    mCleanup.push("PlayingState", new Runnable() {
                        @Override
                        public void run() {
                            mListener.onStateChanged(HYVODPlayer.this, HYConstant.VodPlayState.Playing);
                        }
                    });
                } else {
                    YCLog.info(TAG, "onVodPlayerStateChange what:" + msg.what + " state:" +
                            playerState + " listener:" + mListener + mDescription);
                    mListener.onStateChanged(this, playerState);
                }
            }
                break;
            case 701:
            {
                YCMessage.VodBufferChange desp = (YCMessage.VodBufferChange)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }

                mListener.onBufferingChanged(this, desp.percent);
            }
                break;
            case 702:
            {
                YCMessage.VodTotalTime desp = (YCMessage.VodTotalTime)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }
                mListener.onPlaybackTotalTime(this, desp.totalTime);
            }
                break;
            case 703:
            {
                YCMessage.VodPlayTimeChange desp = (YCMessage.VodPlayTimeChange)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }
                mListener.onPlaybackTimeChanged(this, desp.playedTime);
            }
                break;
            case 704:
            {
                YCMessage.VodCacheTimeChange desp = (YCMessage.VodCacheTimeChange)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }
                mListener.onCacheTimeChanged(this, desp.cacheTime);
            }
                break;
            case 705:
            {
                YCMessage.VodVideoSize desp = (YCMessage.VodVideoSize)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }
                YCLog.info(TAG, "onVodPlayerVideoSize what:" + msg.what
                        + " w:" + desp.width + " h:" + desp.height + mDescription);
                mListener.onVideoSizeChanged(this, desp.width, desp.height);
            }
                break;
            case 708:
            {
                YCMessage.VodError desp = (YCMessage.VodError)msg.obj;
                if (mStreamId != desp.streamId) {
                    return;
                }
                // The engine's numeric code is mapped to VodErrorCode; statusCode is only logged.
                HYConstant.VodErrorCode errorCode = HYConstant.VodErrorCode.valueOf(desp.errorCode);
                YCLog.info(TAG, "onVodPlayerError what:" + msg.what + " code:" + errorCode + " status:"
                        + desp.statusCode + mDescription);
                mListener.onError(this, errorCode);
            }
                break;
            case YCMessage.MsgType.onVideoViewerStatInfo: {
                YCMessage.VideoViewerStatInfo desp = (YCMessage.VideoViewerStatInfo)msg.obj;
                if (mStreamId != desp.streamID) {
                    return;
                }

                // take the first known statistics key present in the map
                int keyType = 0;
                long value = 0;
                // Keys are tried in the order 541, 1035, 1036, so a map holding both 1035 and 1036
                // reports only 1035. With none present, keyType stays 0 and value stays 0.
                if (desp.statMap.containsKey(541)) {
                    keyType = 541;
                    value = desp.statMap.get(keyType).intValue();
                } else if (desp.statMap.containsKey(1035)) {
                    keyType = 1035;
                    value = desp.statMap.get(keyType).intValue();
                } else if (desp.statMap.containsKey(1036)) {
                    keyType = 1036;
                    value = desp.statMap.get(keyType).intValue();
                }

                // The listener gets one key per message, with value, uid, bit rate and interval
                // packed as longs under fixed string names.
                HYConstant.VodStatisticsKey key = HYConstant.VodStatisticsKey.valueOf(keyType);
                HashMap<String, Long> mapValues = new HashMap<String, Long>();
                mapValues.put("value", value);
                mapValues.put("uid", desp.uid);
                mapValues.put("mBitRate", (long) desp.mBitRate);
                mapValues.put("timeInterval", (long) desp.timeInterval);
                mListener.onStatistic(key, mapValues);
            }
                break;
            default:
                break;
        }
    }
}
