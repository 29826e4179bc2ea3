/*
 * Serves as the process-wide media entry point: a lazily created singleton that builds one shared
 * MediaConfig, hands it to a MediaVideoAction and a VideoManager, and exposes them to callers.
 * VideoManager gets this instance as its listener, so SDK audio notifications return through
 * onAudioStateChanged. There they are cached and passed on to any registered external listener. A
 * static block sets the decoder configuration once, when the class is initialised and before any
 * instance exists.
 */
package com.duowan.media.media;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.api.IMediaModuleListener;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.media.api.IVideoInfo;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.MediaConfig;
import com.dallevex.sdk.live.video.media.media.videoView.PlayerContainer;
import com.dallevex.sdk.live.video.media.media.videoView.VideoPlayer;

public class MediaModule implements IMediaModule {

    private static final String TAG = "IMediaModule";
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile MediaModule mInstance;
    private MediaConfig mMediaConfig;
    private IMediaModuleListener mMediaModuleListener;
    private VideoManager mVideoManager;
    private MediaVideoAction mMediaVideoAction;
    /**
     * Reads as stopped until the first audio notification arrives; getAudioState returns this
     * cached value.
     */
    private MediaState.AudioState mAudioState = new MediaState.AudioState(MediaState.AudioState.AUDIO_STOP);

    static{
        // 初始化解码配置
        OMXConfig.init(BaseApp.gContext);
        OMXConfig.setUseOffScreenDecoder(false);
    }

    private MediaModule() {
        init();
    }

    public static MediaModule getInstance() {
        if (null == mInstance) {
            synchronized (MediaModule.class) {
                if (null == mInstance) {
                    mInstance = new MediaModule();
                }
            }
        }
        return mInstance;
    }

    @Override
    public MediaState.AudioState getAudioState() {
        return mAudioState;
    }

    /**
     * 初始化黑科技
     */
    private void init() {
        // The config is created first because both the action and the manager keep a reference to
        // it. The manager also registers SDK message handlers in its own constructor.
        mMediaConfig = new MediaConfig();
        mMediaVideoAction = new MediaVideoAction(mMediaConfig);
        mVideoManager = new VideoManager(this, mMediaVideoAction, mMediaConfig);
        //初始化视频的参数
        try {
            // Runs after the manager is wired. A failure is logged and passed to crashIfDebug
            // rather than thrown, so construction still completes.
            mMediaConfig.init();
        } catch (Exception e) {
            KLog.error(TAG, e);
            ArkUtils.crashIfDebug(TAG, "mMediaConfig.init crashed!!!");
        }
    }

    @Override
    public IMediaVideoAction getMediaVideoAction() {
        return mMediaVideoAction;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return mVideoManager.getVideoInfo();
    }

    // 获取黑科技的相关配置
    @Override
    public IMediaConfig getMediaConfig() {
        return mMediaConfig;
    }


    // 创建黑科技
    @Override
    public IVideoPlayer createVideoPlayer() {
        // Each call makes a new player, but all players share the one config and manager.
        return new VideoPlayer(mMediaConfig,mVideoManager);
    }
    // 获取展示黑科技的界面
    @Override
    public ViewGroup createPlayerContainer(Context context,boolean isPortrait){
        return new PlayerContainer(context,isPortrait);
    }


    @Override
    public void onAudioStateChanged(MediaState.AudioState audioState) {
        // Cached before notifying, so a listener calling getAudioState inside the callback sees
        // the new value. With no listener set, the state is only stored.
        mAudioState = audioState;
        if (mMediaModuleListener != null) {
            mMediaModuleListener.onAudioStateChanged(audioState);
        }
    }

    @Override
    public void setMediaModuleListener(IMediaModuleListener listener) {
        // Replaces any earlier listener; with null, later changes are cached but not forwarded.
        mMediaModuleListener = listener;
    }
}
