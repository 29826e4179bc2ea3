/*
 * Plays audio-only link-mic streams from a list of stream names through one SDK link-mic object,
 * and tells registered listeners about stream arrival, stop, volume, pause and resume. SDK
 * callbacks and every public command except the volume setter and the two status queries are
 * posted to the injected Handler. So the stream list, the arrived map, the status bits and the
 * listener list change only on that handler's thread. startPlay compares the requested list with
 * the current one, creates the link-mic object if needed and starts it. A broken stream triggers
 * retryPlay while the network is up, and release drops the object so the next startPlay rebuilds
 * it.
 */
package com.duowan.kiwi.player;

import android.os.Handler;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLinkMic;
import com.dallevex.sdk.api.HYLinkMicListener;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.api.HYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicPlayerModule implements IMicPlayerModule {
    private static final String TAG = "MicPlayerModule";

    /**
     * Status values are bit flags held in mPlayerStatus: from INIT (1) a stream arrival gives 1|4
     * = 5, and the last stream stopping then gives (5 & ~4) | 8 = 9, so isPlaying and isPause each
     * test a single bit while LOADING and INIT assignments reset the whole value.
     */
    private static final int STATUS_INIT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_PLAYING = 0x04;
    private static final int STATUS_STOP = 0x08;
    private static final int STATUS_PAUSE = 0x10;

    private List<IMicPlayerListener> mMicPlayerListeners = new ArrayList<>();
    private int mPlayerStatus = STATUS_INIT;
    private List<String> mMicStreamNameList = new ArrayList<>();
    /**
     * Holds the names of streams whose audio has arrived; a stream missing here makes
     * filterStreamName treat it as needing a restart, and the map becoming empty after a stop
     * clears the playing bit.
     */
    private final Map<String, Boolean> mStreamArrivedMap = new HashMap<>();
    private HYLinkMic mLinkMic;
    private Handler mHandler;
    /**
     * Use case passed to the link-mic startPlay; set from the live use case in startPlay and
     * reused unchanged by retryPlay.
     */
    private int mUseCase;

    /**
     * Attaches the shared player listener to each per-stream player the link-mic object creates,
     * so every stream reports through mListener.
     */
    private HYLinkMicListener mLinkMicListener = new HYLinkMicListener() {

        @Override
        public void onLivePlayerCreated(String streamName, HYLivePlayer hyLivePlayer) {
            hyLivePlayer.setPlayerListener(mListener);
        }
    };

    /**
     * Receives SDK callbacks on the calling SDK thread and hands them to the handle methods, each
     * of which posts its work to mHandler.
     */
    private HYLivePlayerListenerAdapter mListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onAudioRenderVolume(long uid, int volume) {
            super.onAudioRenderVolume(uid, volume);
            handleAudioRenderVolume(uid, volume);
        }

        @Override
        public void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType eventType) {
            super.onPlayEvent(player, eventType);
            KLog.info(TAG, "onPlayEvent, status=%s, streamName=%s", eventType, player.getStreamName());
            switch (eventType) {
                case AUDIO_STREAM_ARRIVE:
                    handleAudioStreamArrive(player.getStreamName());
                    break;
                case AUDIO_STREAM_STOP:
                    handleAudioStreamStop(player.getStreamName());
                    break;
                case STREAM_BROKEN_NOTIFY:
                    handleAudioStreamBroken(player.getStreamName());
                    break;
            }
        }

        @Override
        public void onSetVpListResult(int status, String streamName) {
            super.onSetVpListResult(status, streamName);
            KLog.info(TAG, "onSetVpListResult status=%d, streamName=%s", status, streamName);
            // Result codes 5 and 6 follow the same broken-stream path as STREAM_BROKEN_NOTIFY: the
            // stream is marked stopped and a retry runs if the network is available.
            if (status == 5 || status == 6) {
                handleAudioStreamBroken(streamName);
            }
        }
    };

    public MicPlayerModule(Handler handler) {
        mHandler = handler;
    }

    private void handleAudioRenderVolume(final long uid, final int volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMicPlayerListener listener : mMicPlayerListeners) {
                    listener.onMicVolumeChanged(uid, volume);
                }
            }
        });
    }

    private void handleAudioStreamArrive(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the pause bit means an arrival never leaves the status both paused and
                // playing; for example LOADING (2) becomes 6.
                mPlayerStatus &= ~STATUS_PAUSE;
                mPlayerStatus |= STATUS_PLAYING;
                mStreamArrivedMap.put(streamName, true);
                for (IMicPlayerListener listener : mMicPlayerListeners) {
                    listener.onStreamArrived(streamName);
                }
            }
        });
    }

    private void handleAudioStreamBroken(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The stream is marked stopped before the retry, so its missing arrived entry
                // makes filterStreamName report a change and restart playback.
                onAudioStreamStop(streamName);
                if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    retryPlay();
                }
            }
        });
    }

    private void handleAudioStreamStop(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onAudioStreamStop(streamName);
            }
        });
    }

    private void onAudioStreamStop(String streamName) {
        // The stop bit is set only once no arrived stream remains, so with two streams playing,
        // one stopping keeps isPlaying true.
        mStreamArrivedMap.remove(streamName);
        if (mStreamArrivedMap.size() == 0) {
            mPlayerStatus &= ~STATUS_PLAYING;
            mPlayerStatus |= STATUS_STOP;
        }
        for (IMicPlayerListener listener : mMicPlayerListeners) {
            listener.onStreamStopped(streamName);
        }
    }

    private void retryPlay() {
        // Retry needs a link-mic object, a non-empty stream list and no pause; a paused session
        // waits for resumePlay to clear the pause bit.
        if (mLinkMic == null || FP.empty(mMicStreamNameList) || isPause()) {
            return;
        }
        KLog.info(TAG, "retryPlay");
        // The copy has the same names as the current list, so the comparison reports a change only
        // when some stream has no arrived entry; such streams are stopped and the whole list is
        // started again.
        List<String> streamNames = new ArrayList<>(mMicStreamNameList);
        boolean streamNameListChanged = filterStreamName(streamNames);
        if (!streamNameListChanged) {
            KLog.info(TAG, "retryPlay streamNameListChanged=false");
            return;
        }
        // Assigning LOADING drops every other bit, including STOP and PLAYING, until the next
        // arrival sets PLAYING again.
        mPlayerStatus = STATUS_LOADING;
        mLinkMic.startPlay(mMicStreamNameList.toArray(new String[0]), mUseCase, mLinkMicListener, null);
    }

    /**
     * Compares a requested list with mMicStreamNameList, stops streams that leave it or never
     * arrived, adopts the new list and returns true when playback must be started. Example:
     * current [a, b] with only a arrived, requested [b, c]: c is new, so a is stopped as absent
     * and b as not arrived, the list becomes [b, c] and the result is true.
     */
    private boolean filterStreamName(final List<String> streamNameList) {
        boolean streamNameListChanged = false;
        // An empty request stops and forgets every current stream but returns false, so startPlay
        // starts nothing; the per-stream stops are posted and run after this task, when the list
        // is already cleared.
        if (FP.empty(streamNameList)) {
            KLog.info(TAG, "filterStreamName streamNameList=null");
            for (String streamName : mMicStreamNameList) {
                stopPlayOneStream(streamName);
            }
            mMicStreamNameList.clear();
        } else {
            synchronized (mStreamArrivedMap) {
                boolean isMicStreamNameListChanged = false;
                // Equal sizes are not enough: each requested name must already be current and
                // arrived, otherwise the list counts as changed.
                if (mMicStreamNameList.size() == streamNameList.size()) {
                    for (String streamName : streamNameList) {
                        if (!mMicStreamNameList.contains(streamName) || !mStreamArrivedMap.containsKey(streamName)) {
                            isMicStreamNameListChanged = true;
                            break;
                        }
                    }
                } else {
                    isMicStreamNameListChanged = true;
                }
                if (isMicStreamNameListChanged) {
                    // 取差集
                    for (String streamName : mMicStreamNameList) {
                        if (!streamNameList.contains(streamName) || !mStreamArrivedMap.containsKey(streamName)) {
                            stopStreamByStreamName(streamName);
                        }
                    }
                    KLog.info(TAG, "pullMicStream oldStreamList=%s, newStreamList=%s, streamArrivedMap=%s",
                            mMicStreamNameList, streamNameList, mStreamArrivedMap);
                    mMicStreamNameList.clear();
                    mMicStreamNameList.addAll(streamNameList);
                    streamNameListChanged = true;
                }
            }
        }
        return streamNameListChanged;
    }

    /**
     * Removing the arrived entry makes a later comparison treat this stream as not playing;
     * without a link-mic object nothing is stopped and the map is left untouched.
     */
    private void stopStreamByStreamName(String streamName) {
        if (mLinkMic != null) {
            KLog.info(TAG, "stopPlayOneStream streamName=%s", streamName);
            mLinkMic.stopPlayOneStream(streamName);
            mStreamArrivedMap.remove(streamName);
        }
    }

    //----------------------------------------------Implement Interface----------------------------------------------//

    @Override
    public void addListener(final IMicPlayerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener added while audio is already playing is told at once, with a null
                // stream name, before it joins the list; a listener already present is ignored.
                if (!mMicPlayerListeners.contains(listener)) {
                    if (isPlaying()) {
                        listener.onStreamArrived(null);
                    }
                    mMicPlayerListeners.add(listener);
                }
            }
        });
    }

    @Override
    public void removeListener(final IMicPlayerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMicPlayerListeners.remove(listener);
            }
        });
    }

    @Override
    public void setVirtualSpeakerVolume(int volume) {
        HYSDK.getInstance().adjustRenderVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return (mPlayerStatus & STATUS_PLAYING) != 0;
    }

    @Override
    public boolean isPause() {
        return (mPlayerStatus & STATUS_PAUSE) != 0;
    }

    @Override
    public void startPlay(final List<String> streamNameList, final int liveUseCase) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An unchanged list returns before any SDK setup, so repeating the call with
                // streams that have all arrived does nothing.
                boolean streamNameListChanged = filterStreamName(streamNameList);
                if (!streamNameListChanged) {
                    KLog.info(TAG, "startPlay streamNameListChanged=false");
                    return;
                }
                // Created only when absent and kept until release; hardware decoding follows the
                // LiveOMXConfig switch at the moment of creation.
                if (mLinkMic == null) {
                    HYPlayerInitParam initParam = new HYPlayerInitParam();
                    initParam.enableHardwareDecoder = initParam.enableHevcHardwareDecoder = LiveOMXConfig.isSwitchOn();
                    initParam.enableAudioMode = true;
                    mLinkMic = HYLinkMic.create(initParam);
                }
                HYLivePlayerConfig livePlayerConfig = new HYLivePlayerConfig();
                livePlayerConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
                livePlayerConfig.setLoginModel(1);
                livePlayerConfig.setAudioMinBuffer(4000);
                livePlayerConfig.setVideoMinBuffer(4000);

                // SDK global config keys
                Map<Integer, Integer> configs = new HashMap<>();
                configs.put(406, 1);
                configs.put(337, 0);

                // Use cases 0 to 2 select SDK use case 1 and 3 selects 0; any other value keeps
                // mUseCase from the previous call and adds no 404 key to the global config.
                if (liveUseCase == 0) {
                    mUseCase = 1;
                    configs.put(404, HYConstant.PRODUCT_TYPE.YU_YIN_JIAO_YOU.getValue());
                } else if (liveUseCase == 1) {
                    mUseCase = 1;
                    configs.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
                } else if (liveUseCase == 2) {
                    mUseCase = 1;
                    configs.put(404, HYConstant.PRODUCT_TYPE.GANGUP.getValue());
                    configs.put(300, 2);
                } else if (liveUseCase == 3) {
                    mUseCase = 0;
                    configs.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
                }
                ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(configs);
                mLinkMic.setConfig(livePlayerConfig);
                mLinkMic.startPlay(mMicStreamNameList.toArray(new String[0]), mUseCase, mLinkMicListener, "");
            }
        });
    }

    @Override
    public void retryStartPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                retryPlay();
            }
        });
    }

    @Override
    public void pausePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isPause()) {
                    KLog.info(TAG, "pausePlay");
                    mPlayerStatus &= ~STATUS_PLAYING;
                    mPlayerStatus |= STATUS_PAUSE;
                    // The pause bit is set even without a link-mic object, but streams are stopped
                    // and listeners told only when one exists; clearing the arrived map makes a
                    // later retry restart every stream in the kept list.
                    if (mLinkMic != null) {
                        mStreamArrivedMap.clear();
                        mLinkMic.stopPlay();
                        for (IMicPlayerListener listener : mMicPlayerListeners) {
                            listener.onPause();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resumePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isPause()) {
                    KLog.info(TAG, "resumePlay");
                    // Resume only resets the status to LOADING and notifies listeners; the SDK is
                    // not restarted here, but with the pause bit gone retryPlay can run again.
                    mPlayerStatus = STATUS_LOADING;
                    for (IMicPlayerListener listener : mMicPlayerListeners) {
                        listener.onResume();
                    }
                }
            }
        });
    }

    @Override
    public void stopPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLinkMic != null) {
                    KLog.info(TAG, "stopPlay");
                    mPlayerStatus &= ~STATUS_PLAYING;
                    mPlayerStatus |= STATUS_STOP;
                    // Clearing the stream list makes the next startPlay with the same names count
                    // as a change and start them again.
                    mMicStreamNameList.clear();
                    mStreamArrivedMap.clear();
                    mLinkMic.stopPlay();
                }
            }
        });
    }

    @Override
    public void stopPlayOneStream(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopStreamByStreamName(streamName);
            }
        });
    }

    @Override
    public void release() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Release also runs while paused, so a paused session frees its streams and
                // status too.
                if (mLinkMic != null) {
                    KLog.info(TAG, "release");
                    mPlayerStatus = STATUS_INIT;
                    mMicStreamNameList.clear();
                    mStreamArrivedMap.clear();
                    mLinkMic.release();
                    mLinkMic = null;
                }
            }
        });
    }
}
