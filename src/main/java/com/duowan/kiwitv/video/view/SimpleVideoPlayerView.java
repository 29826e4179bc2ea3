/*
 * A frame layout that wraps one OkVideoView, starts URLs on it, and fans player and lifecycle
 * events out to a list of SimpleVideoPlayerStateListener plug-ins. Plug-ins join through
 * addPlayerStateListener, get a back-reference to this view, and can find each other by the class
 * of the object they were built with. The host must forward onResume, onPause and onDestroy:
 * player callbacks are wired only in onResume, and onDestroy releases the player and drops the
 * listener list. Key presses pass through the plug-ins first in insertion order, then in reverse,
 * until one consumes the key or ends the dispatch. Decoder and player type are chosen once, at
 * construction, from a device-model list and server config.
 */
package com.duowan.kiwitv.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.R;
import com.duowan.player.TvPlayerComponentListener;
import com.duowan.player.TvPlayerConfig;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 视频播放器
 */
public class SimpleVideoPlayerView extends FrameLayout implements ISimpleVideoGetter {

    /**
     * Passed to onErrorAction when playVideo receives a null or empty URL, in place of a player
     * error code.
     */
    private static final int EMPTY_ERROR = -1;
    /**
     * Log tag. init appends this instance's hashCode so that log lines from several players can be
     * told apart.
     */
    private String mTag = SimpleVideoPlayerView.class.toString();
    private OkVideoView mVideoView;
    /**
     * Maps the exact runtime class of each listener's mAttach to that listener, for getController.
     * A later listener whose attach has the same class replaces the entry, while both stay in
     * mPlayerStateListeners.
     */
    private Map<Class, SimpleVideoPlayerStateListener> mListenerMap = new HashMap<>();
    /**
     * Listeners in the order they were added; that order drives event delivery and the forward key
     * pass. onDestroy sets it to null, which is why every loop checks for null first.
     */
    private List<SimpleVideoPlayerStateListener> mPlayerStateListeners = new ArrayList<>();
    /**
     * Last request accepted by playVideo. It is null until the first non-empty URL and is left
     * unchanged when a later URL is empty.
     */
    private VideoData mVideoData;
    /**
     * Single callback object registered for error, completion, info and size events in
     * initVideoViewListener; it reaches listeners only once onResume has run.
     */
    private TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {

        @Override
        public void onInfo(OkPlayer player, int event, int extra) {
            KLog.info(mTag, "onInfo what=" + event + " extra=" + extra);

            // Only info events 1 and 2 are passed on, to onStartAction and onSlowAction
            // respectively; any other event is only logged.
            if (event == 1) {
                if (mPlayerStateListeners != null) {
                    for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                        playerStateListener.onStartAction();
                    }
                }
            } else if (event == 2) {
                if (mPlayerStateListeners != null) {
                    for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                        playerStateListener.onSlowAction();
                    }
                }
            }
        }

        @Override
        public void onError(OkPlayer player, int event, int extra) {
            KLog.error(mTag, "onError what=" + event + " extra=" + extra);
            // The player is paused before listeners hear of the error and stopped afterwards, so
            // during onErrorAction it is paused but not yet stopped.
            player.pause();
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onErrorAction(event);
                }
            }
            player.stop();
        }

        @Override
        public void onCompletion(OkPlayer player) {
            KLog.error(mTag, "onCompletion");
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onEndAction();
                }
            }
        }

        @Override
        public void onVideoSizeChanged(OkPlayer player, int width, int height) {
            super.onVideoSizeChanged(player, width, height);
            KLog.debug(mTag, "width = " + width + ", height = " + height);
        }
    };

    public SimpleVideoPlayerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Registers a plug-in. The back-reference is set first so the plug-in can call getController
     * or getOkPlayer, and onSetUpSuccess runs last, once the plug-in is in both the list and the
     * map. mAttach must be non-null because its class becomes the map key.
     */
    public void addPlayerStateListener(SimpleVideoPlayerStateListener playerStateListeners) {
        playerStateListeners.setOkPlayer(this);
        mPlayerStateListeners.add(playerStateListeners);
        mListenerMap.put(playerStateListeners.mAttach.getClass(), playerStateListeners);
        playerStateListeners.onSetUpSuccess();
    }

    private void init(Context context, AttributeSet attrs) {
        mTag += "_" + hashCode();
        setKeepScreenOn(true);

        // Scale mode used when no attributes are given or the attribute at index 2 of TvPlayerView
        // is unset; for example, a view built in code gets 1.
        int defaultScale = 1;
        if (null != attrs) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.TvPlayerView);
                defaultScale = array.getInt(2, defaultScale);
            } finally {
                if (null != array) {
                    // Recycled in finally so the TypedArray is returned even if reading it throws.
                    array.recycle();
                }
            }
        }

        // The player is created, configured by setupPlayer, then given its scale mode and stopped,
        // all before it is added to the layout. setupPlayer must follow this assignment because it
        // returns early on a null view.
        mVideoView = new OkVideoView(getContext());
        setupPlayer();
        mVideoView.setScaleMode(defaultScale);
        mVideoView.stop();

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // Fills this layout, centered; it is the only child this class adds.
        addView(mVideoView, layoutParams);
    }

    /**
     * 给视频播放器设置地址
     */
    public void playVideo(String url, IVideoPositionGetter positionGetter, String currentPage, String upPage, final VideoInfo videoInfo) {
        // For a null or empty URL, each listener gets onErrorAction(EMPTY_ERROR) and nothing else
        // changes, mVideoData included.
        if (TextUtils.isEmpty(url)) {
            KLog.error(this, "点播地址为空");
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onErrorAction(EMPTY_ERROR);
                }
            }
            return;
        }

        // onBeforeSetDataAction runs while mVideoData still holds the previous request, so a
        // listener can compare old and new through getVideoData; onAfterSetDataAction then sees
        // the new one.
        if (mPlayerStateListeners != null) {
            for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                playerStateListener.onBeforeSetDataAction(videoInfo);
            }
        }
        mVideoData = new VideoData(url, currentPage, upPage, videoInfo);
        if (mPlayerStateListeners != null) {
            for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                playerStateListener.onAfterSetDataAction();
            }
        }

        // Starts the URL, then seeks only for a positive position: for example, 0 plays from the
        // start, while 30000 seeks right after start. positionGetter is called unconditionally, so
        // it must not be null.
        mVideoView.start(url);
        int defaultPosition = positionGetter.getPosition();
        if (defaultPosition > 0) {
            mVideoView.seekTo(defaultPosition);
        }
    }

    /**
     * Resumes the view, notifies listeners, then registers mPlayerListener. Until this first runs,
     * player errors, completion and info events reach no listener.
     */
    public void onResume() {
        if (mVideoView != null) {
            mVideoView.onResume();
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onResumeAction();
                }
            }
        }

        initVideoViewListener();
    }

    /**
     * 暂停播放
     */
    public void onPause() {
        // onPauseAction runs after the view's onPause but before stop, so listeners see a paused,
        // not yet stopped, player.
        if (mVideoView != null) {
            mVideoView.onPause();
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onPauseAction();
                }
            }
            KLog.info(mTag, "mVideoView stop");
            mVideoView.stop();
        }
    }

    /**
     * Releases the player before listeners get onDestroyAction, then drops the list; later player
     * or lifecycle calls find it null and notify no one.
     */
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mPlayerStateListeners != null) {
            for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                playerStateListener.onDestroyAction();
            }
        }
        mPlayerStateListeners = null;
    }

    /**
     * 硬解还是软解
     */
    private void setupPlayer() {
        // Guard for a missing view; init calls this right after creating one.
        if (mVideoView == null) {
            return;
        }
        // 0: 硬解, 1: 软解
        int realDecodeMode;
        // Decode choice in priority order: a model on the forced list gives 1; otherwise
        // TvPlayerConfig.getEasyDecodeMode() being true gives 0, and false gives 1.
        if (FORCE_SOFTWARE_DECODE) {
            realDecodeMode = 1;
            KLog.info(mTag, "本地牵引强制使用软解");
        } else if (TvPlayerConfig.getEasyDecodeMode()) {
            realDecodeMode = 0;
        } else {
            realDecodeMode = 1;
        }

        //播放器配置 0: 系统播放器, 1: EXO播放器
        int realPlayerType = 1;
        // Player type defaults to 1. A non-empty server value of exactly "sys" selects 0, and any
        // other non-empty value keeps 1; for example, "SYS" gives 1 because equals is
        // case-sensitive.
        String forcePlayerType4Server = TvPlayerConfig.getForcePlayerType4Server();
        if (!TextUtils.isEmpty(forcePlayerType4Server)) {
            if ("sys".equals(forcePlayerType4Server)) {
                realPlayerType = 0;
            } else {
                realPlayerType = 1;
            }
            KLog.info(mTag, "服务器强制使用播放器" + forcePlayerType4Server);
        }
        // Both choices are applied together in one call; init sets the scale mode only after this.
        mVideoView.setupPlayer(realPlayerType, realDecodeMode);

        // Debug builds show the final choice on screen as a toast.
        if (ArkValue.debuggable()) {
            KLog.info(mTag, "最终使用：" + realDecodeMode);
            TvToast.bottomText("当前播放器属性 ："
                    + (realPlayerType == 0 ? "系统播放器" : "EXO播放器") + " "
                    + (realDecodeMode == 0 ? "硬解" : "软解"));
        }
    }

    /**
     * Pauses without stopping, unlike onPause, and notifies listeners after the view has paused.
     */
    public void pauseByMediaController() {
        if (mVideoView != null) {
            mVideoView.pause();
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onPauseByMediaControllerAction();
                }
            }
        }
    }

    public void resumeByMediaController() {
        if (mVideoView != null) {
            mVideoView.resume();
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onResumeByMediaControllerAction();
                }
            }
        }
    }

    /**
     * Listeners get onSeekAction after seekTo is called; the position goes to the view without any
     * range check here.
     */
    public void seekToByMediaController(int position) {
        if (mVideoView != null) {
            mVideoView.seekTo(position);
            if (mPlayerStateListeners != null) {
                for (SimpleVideoPlayerStateListener playerStateListener : mPlayerStateListeners) {
                    playerStateListener.onSeekAction();
                }
            }
        }
    }

    /**
     * Registers the one shared callback for all four player event types; called from each
     * onResume.
     */
    private void initVideoViewListener() {
        mVideoView.setOnErrorListener(mPlayerListener);
        mVideoView.setOnCompletionListener(mPlayerListener);
        mVideoView.setOnInfoListener(mPlayerListener);
        mVideoView.setOnVideoSizeChangedListener(mPlayerListener);
    }

    @Override
    public <T> T getController(Class<T> clazz) {
        // Lookup uses the exact class. A listener built with a Foo instance is found by
        // getController(Foo.class), but a superclass or interface of Foo yields null. isInstance
        // guards the unchecked cast.
        SimpleVideoPlayerStateListener listener = mListenerMap.get(clazz);
        if (listener != null) {
            Object obj = listener.mAttach;
            if (clazz.isInstance(obj)) {
                return (T) obj;
            }
        }
        return null;
    }

    @Override
    public VideoData getVideoData() {
        return mVideoData;
    }

    @Override
    public OkPlayer getOkPlayer() {
        return mVideoView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forward pass via onKeyDown in insertion order: KEY_RETURN_TRUE consumes the key and ends
        // the pass, KEY_RETURN_PARENT returns false at once and skips the reverse pass, and
        // KEY_RETURN_FALSE asks the next listener. If nothing consumed the key, the same rules
        // apply to onReverseKeyDown from last to first. For example, with A, B and C where B
        // returns TRUE, C is never asked and the result is true.
        boolean result = false;
        if (mPlayerStateListeners != null) {
            for (SimpleVideoPlayerStateListener listener : mPlayerStateListeners) {
                int ret = listener.onKeyDown(keyCode, event);
                if (ret == SimpleVideoPlayerStateListener.KEY_RETURN_PARENT) {
                    // result is still false here, because a TRUE breaks out of the loop before
                    // another listener is asked.
                    return result;
                } else if (ret == SimpleVideoPlayerStateListener.KEY_RETURN_TRUE) {
                    result = true;
                    break;
                }
            }
        }
        if (!result && mPlayerStateListeners != null) {
            // A copy is reversed so that the stored order used by every other event stays
            // untouched.
            List<SimpleVideoPlayerStateListener> listenersReverse = new ArrayList<>(mPlayerStateListeners);
            Collections.reverse(listenersReverse);
            for (SimpleVideoPlayerStateListener listener : listenersReverse) {
                int ret = listener.onReverseKeyDown(keyCode, event);
                if (ret == SimpleVideoPlayerStateListener.KEY_RETURN_PARENT) {
                    return result;
                } else if (ret == SimpleVideoPlayerStateListener.KEY_RETURN_TRUE) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Base class for player plug-ins. Every hook only logs and both key hooks return
     * KEY_RETURN_FALSE, so a subclass overrides only what it needs. mAttach is the object
     * getController returns for its class, and addPlayerStateListener fills in mGetOkPlayer.
     */
    public static class SimpleVideoPlayerStateListener {

        /**
         * Return codes of onKeyDown and onReverseKeyDown that steer key dispatch in
         * SimpleVideoPlayerView.onKeyDown.
         */
        public static final int KEY_RETURN_TRUE = 0;
        public static final int KEY_RETURN_FALSE = 1;
        public static final int KEY_RETURN_PARENT = 2;

        public static final String TAG = SimpleVideoPlayerStateListener.class.toString();
        public Object mAttach;
        public ISimpleVideoGetter mGetOkPlayer;

        public SimpleVideoPlayerStateListener(Object attach) {
            mAttach = attach;
        }

        void setOkPlayer(ISimpleVideoGetter getOkPlayer) {
            mGetOkPlayer = getOkPlayer;
        }

        public void onSetUpSuccess() {
            KLog.debug(TAG, "onSetUpSuccess");
        }

        public void onResumeAction() {
            KLog.debug(TAG, "onResumeAction");
        }

        public void onPauseAction() {
            KLog.debug(TAG, "onPauseAction");
        }

        public void onResumeByMediaControllerAction() {
            KLog.debug(TAG, "onResumeByMediaControllerAction");
        }

        public void onPauseByMediaControllerAction() {
            KLog.debug(TAG, "onPauseByMediaControllerAction");
        }

        public void onDestroyAction() {
            KLog.debug(TAG, "onDestroyAction");
        }

        /**
         * Receives the VideoInfo of the request about to be stored, while getVideoData still
         * returns the previous one.
         */
        public void onBeforeSetDataAction(VideoInfo preVideoInfo) {
            KLog.debug(TAG, "onBeforeSetDataAction");
        }

        public void onAfterSetDataAction() {
            KLog.debug(TAG, "onAfterSetDataAction");
        }

        public void onSeekAction() {
            KLog.debug(TAG, "onSeekAction");
        }

        public void onStartAction() {
            KLog.debug(TAG, "onStartAction");
        }

        public void onSlowAction() {
            KLog.debug(TAG, "onSlowAction");
        }

        public void onEndAction() {
            KLog.debug(TAG, "onEndAction");
        }

        /**
         * errorCode is EMPTY_ERROR (-1) for an empty URL, and otherwise the event value from the
         * player's onError.
         */
        public void onErrorAction(int errorCode) {
            KLog.debug(TAG, "errorCode : " + errorCode);
        }

        public int onKeyDown(int keyCode, KeyEvent event) {
            KLog.debug(TAG, getClass().toString() + " : onKeyDown");
            return KEY_RETURN_FALSE;
        }

        public int onReverseKeyDown(int keyCode, KeyEvent event) {
            KLog.debug(TAG, getClass().toString() + " : onReverseKeyDown");
            return KEY_RETURN_FALSE;
        }

    }

    /**
     * True when the lower-cased Build.MODEL exactly equals an entry in the list below; computed
     * once when the class loads and read by setupPlayer.
     */
    public static final boolean FORCE_SOFTWARE_DECODE;

    static {
        // Entries are in lower case to match Build.MODEL.toLowerCase(); a model that merely
        // contains an entry does not match.
        Set<String> mForceSoftwareDecodeSet = new HashSet<String>();
        mForceSoftwareDecodeSet.add("magicbox_m13");
        mForceSoftwareDecodeSet.add("magicbox_m17");
        mForceSoftwareDecodeSet.add("meizubox");
        mForceSoftwareDecodeSet.add("10moons_gt7");
        mForceSoftwareDecodeSet.add("bs_32m");
        mForceSoftwareDecodeSet.add("h2901");
        mForceSoftwareDecodeSet.add("h2902");
        mForceSoftwareDecodeSet.add("h2903");
        mForceSoftwareDecodeSet.add("va_3218");
        mForceSoftwareDecodeSet.add("q+");
        mForceSoftwareDecodeSet.add("jt1_h2");
        mForceSoftwareDecodeSet.add("邦华 a7");
        mForceSoftwareDecodeSet.add("oppo a11");
        mForceSoftwareDecodeSet.add("b860av1.1_3");
        mForceSoftwareDecodeSet.add("shafa");
        mForceSoftwareDecodeSet.add("10moons_d6u");
        mForceSoftwareDecodeSet.add("k9");
        mForceSoftwareDecodeSet.add("inphic_i10m");
        mForceSoftwareDecodeSet.add("haiert868_1g5");
        mForceSoftwareDecodeSet.add("rk312x");
        mForceSoftwareDecodeSet.add("ipbs84004_yn");
        mForceSoftwareDecodeSet.add("ipbs8400");
        mForceSoftwareDecodeSet.add("chd3700i_512m");
        // A null MODEL yields false instead of throwing.
        FORCE_SOFTWARE_DECODE = Build.MODEL != null && mForceSoftwareDecodeSet.contains(Build.MODEL.toLowerCase());
    }

}
