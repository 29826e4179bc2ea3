/*
 * Keeps a single player facade that holds one of two players, an HYPlayer or an OKViewPlayer, and
 * attaches that player's view to a container view held only through a weak reference. Which player
 * is active follows the player type of the option stored in TVHelper; starting media re-reads the
 * first play option, swaps the player if its type differs, starts it and posts a loading state.
 * Event bus handlers fall back to the first HY option on an EXO player error, toggle the OK
 * player's listeners when a live begins or ends, and force soft decoding on request. mPlayer stays
 * null until a container has been set, so startMedia does nothing before setPlayerContainer.
 */
package com.duowan.kiwitv.playerProxy;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.def.Event_Biz;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.event.MediaEvent;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.playercontainer.HYPlayer;
import com.duowan.kiwitv.playercontainer.OKViewPlayer;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.LiveNotifyEvent;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.OMXConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * 代理播放！
 */
public class PlayerProxy implements IPlayer {
    private static volatile PlayerProxy sInstance;
    private final static String TAG = PlayerProxy.class.getSimpleName();
    private static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20 * 1000; //loading默认展示20s
    private static final int DELAY_HIDE_SLOW_TIMEOUT = 5 * 1000; //auto hide slow state after 5s

    private WeakReference<ViewGroup> mPlayerContainerWR = new WeakReference<>(null);

    private AbsPlayer mHYPlayer;
    private AbsPlayer mOkPlayer;
    private AbsPlayer mPlayer;
    private SlowRunnable mSlowRunnable = null;

    private PlayerProxy() {
        // Caps the decodable size by the dynamic config value for the maximum live height: with a
        // cap of 720 and a 1080-high video the listener returns false, reports the event and
        // switches the active player to soft decoding, while a 720-high video returns true. When
        // there is no config, or the value is missing or not positive, every size is accepted.
        OMXAgent.getInstance().setOMXProfileLevelSupportListener(new OMXAgent.OMXProfileLevelSupportListener() {
            @Override
            public boolean onProfileLevelSupport(int videoWidth, int videoHeight) {
                boolean declare = true;
                IDynamicConfigModule dynamicConfigModule = ServiceRepository.instance().getService(IDynamicConfigModule.class);
                DynamicConfigInterface.DynamicConfigResult dynamicConfig = dynamicConfigModule.getConfig();
                if (null != dynamicConfig) {
                    int maxLiveHeight = dynamicConfig.getIntValue(DynamicConfigInterface.KEY_MAX_LIVE_HEIGHT, -1);
                    if (maxLiveHeight > 0) {
                        if (maxLiveHeight >= videoHeight) {
                            declare = true;
                        } else {
                            declare = false;
                            Report.event("invalid/liveSize");
                            KLog.error(TAG, "[onProfileLevelSupport] invalid live size!");
                            changeDecode(false);
                        }
                    }
                }
                return declare;
            }
        });
        mHYPlayer = new HYPlayer();
        mOkPlayer = new OKViewPlayer();

        // Seeds the current option so that initPlayer's player type check has a value before any
        // startMedia call.
        TVHelper.setCurrentOption(TVHelper.getFirstPlayOption());

        // On each network type change, media restarts with living info only when the network is up
        // and a container is still attached, so after stopMedia or releasePlayerContainer nothing
        // restarts.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {

            @Override
            public void onPropChange(String value) {
                KLog.info(TAG, "onPropChange :" + value);
                if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {

                    if (mPlayerContainerWR.get() != null) {
                        KLog.info(TAG, "onPropChange startMedia");
                        startMedia(true);
                    }
                }
            }
        });

    }

    public static PlayerProxy getInstance() {
        if (sInstance == null) {
            synchronized (PlayerProxy.class) {
                if (sInstance == null) {
                    sInstance = new PlayerProxy();
                    ArkUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setPlayerContainer(ViewGroup playerContainer) {
        // The check compares references, so passing the already attached container again neither
        // clears its views nor rebuilds the player.
        if (mPlayerContainerWR.get() != playerContainer) {
            mPlayerContainerWR = new WeakReference<>(playerContainer);
            playerContainer.removeAllViews();
            initPlayer();
        }
    }

    private void initPlayer() {

        if (mPlayerContainerWR.get() == null) {
            return;
        }

        boolean isHyPlayerType = TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY;
        KLog.info(TAG, "[initPlayer] is huya:" + isHyPlayerType);

        ViewGroup parentView = mPlayerContainerWR.get();
        parentView.removeAllViews();

        // Each player object is created once in the constructor and reused, so switching types
        // only changes which of the two fills the container.
        mPlayer = isHyPlayerType ? mHYPlayer : mOkPlayer;
        mPlayer.removeAllView();
        ViewGroup childView = mPlayer.initMediaPlayer(parentView.getContext());
        parentView.addView(childView, 0);
    }

    /**
     * Stores the option before any rebuild because initPlayer picks the player from the current
     * option. A change of player type stops the old player and rebuilds, an OK-to-OK change only
     * reconfigures the existing OK player, and nothing happens without a container or a player.
     */
    private void updatePlayerIfNotMatch(TVPlayOption newOption) {
        if (mPlayerContainerWR.get() == null || mPlayer == null) {
            return;
        }
        TVHelper.setCurrentOption(newOption);
        if (mPlayer instanceof HYPlayer) {
            if (newOption.getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
                //切换player
                mPlayer.stopMedia();
                initPlayer();
            }

        } else if (mPlayer instanceof OKViewPlayer) {
            if (newOption.getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                //切换player
                mPlayer.stopMedia();
                initPlayer();
            } else {
                OKViewPlayer player = (OKViewPlayer) mPlayer;
                player.setupPlayer(newOption);
            }
        }

    }

    /**
     * Unlike the overload, this always fetches living info and also makes the container visible
     * again.
     */
    @Override
    public void startMedia() {
        KLog.info(TAG, "startMedia");
        startMedia(true);
        if (mPlayerContainerWR.get() != null) {
            mPlayerContainerWR.get().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startMedia(boolean isNeedGetLivingInfo) {
        if (mPlayer == null) {
            return;
        }

        // Each start goes back to the first play option, so a fallback set by onChangePlayer is
        // undone if the first option names a different player type.
        TVPlayOption option = TVHelper.getFirstPlayOption();

        updatePlayerIfNotMatch(option);
        startPlay(isNeedGetLivingInfo);
        Report.event("start/live", TVHelper.getFirstPlayOption().getPlayerName());
    }

    private void startPlay(boolean isNeedGetLivingInfo) {
        KLog.info(TAG, "[startPlay] isNeedGetLivingInfo =" + isNeedGetLivingInfo);
        mPlayer.startMedia(isNeedGetLivingInfo);
        // The loading state is posted on the bus only after the player has been asked to start.
        ArkUtils.send(new AbsPlayer.StateLoading());
    }

    private void showFail() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            ArkUtils.send(new AbsPlayer.StateError("网络异常，请检查网络设置", true));
        } else {
            ArkUtils.send(new AbsPlayer.StateError("直播间加载失败，请刷新重试", true));
        }
    }

    @Override
    public void stopMedia() {
        KLog.info(TAG, "[stopMedia]");
        // The container reference is dropped first, which disables the network observer, the EXO
        // error fallback and the soft decode handler until a container is set again; mPlayer
        // itself is kept.
        mPlayerContainerWR = new WeakReference<>(null);
        if (mPlayer != null) {
            mPlayer.stopMedia();
        }
        LivingSession.getInstance().leaveChannelAndLoading();
    }

    @Override
    public void releasePlayerContainer() {
        if (mPlayerContainerWR.get() != null) {
            KLog.info(TAG, "releasePlayerContainer mPlayerContainerWR set null ");
            mPlayerContainerWR.get().removeAllViews();
            mPlayerContainerWR = new WeakReference<>(null);
        }
    }

    @Override
    public void changeDecode(boolean isHardcode) {
        KLog.info(TAG, "[changeDecode] =%b", isHardcode);
        if (mPlayer != null) {
            mPlayer.changeDecode(isHardcode);
        }

    }

    /**
     * The branch follows the current option rather than mPlayer: for the HY type the session's
     * video player is asked directly, otherwise only an OK player can report playing.
     */
    public boolean isPlaying() {
        boolean isHyPlayerType = TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY;
        if (isHyPlayerType) {
            return LivingSession.getInstance().getVideoPlayer().isPlaying();
        } else if (mPlayer instanceof OKViewPlayer) {
            return ((OKViewPlayer) mPlayer).isPlaying();
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangePlayer(MediaEvent.EXOPlayerError exoPlayerError) {
        // On API level 16 or lower the error is only logged and no fallback player is chosen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            KLog.info(TAG, "[onChangePlayer] android level small than JELLY_BEAN! ");
        } else {
            KLog.info(TAG, "onChangePlayer cause exoplayerError ");
            ViewGroup container = mPlayerContainerWR.get();
            if (container != null) {
                // Falls back to the first HY option and restarts with living info, but only while
                // a container is attached.
                TVPlayOption newOption = TVHelper.getFirstHyPlayOption();
                updatePlayerIfNotMatch(newOption);
                startPlay(true);
            }
        }
    }

    public void switchRateOrLine() {
        // HYPlayer implements this as a no-op, so it has an effect only when a different player is
        // active.
        mPlayer.switchRateOrLine();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBeginLiveNotify(LiveNotifyEvent.OnBeginLiving beginLiving) {
        // Listener registration follows live begin and end only for the OK player; HYPlayer's
        // listener methods are empty.
        if (mPlayer instanceof OKViewPlayer) {
            mPlayer.registerListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveNotifyEvent.OnEndLiving endLiving) {
        if (mPlayer instanceof OKViewPlayer) {
            mPlayer.unregisterListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChanged2Soft(Event_Biz.Changed2Softdecode changed2Softdecode) {
        KLog.info(TAG, "onChanged2Soft");
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs only when the OMX config reports support. It resumes the session's media
                // status, updates the strategy with both flags false and the live info's video
                // style, then asks the video player to use soft decoding.
                if (OMXConfig.isSupport()) {
                    boolean isHardDecode = false;
                    if (mPlayerContainerWR.get() == null) {
                        KLog.error(TAG, "return cause mPlayerContainerWR.get() ");
                        return;
                    }
                    LivingSession.getInstance().resumeMediaStatus();
                    LivingSession.getInstance().updateMediaStrategy(false,
                            false, ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getVideoStyle());
                    LivingSession.getInstance().getVideoPlayer().switchDecoderByUser(isHardDecode);
                }
            }
        });

    }


    public WeakReference<ViewGroup> getPlayerContainerWR() {
        return mPlayerContainerWR;
    }

    /**
     * 播放出错时重新生成视频view，规避软解渲染线程的问题。
     */
    public void reCreateVideoViewWhenPlayErrorSoftRenderThread() {
        // The video view is rebuilt only while a container is attached; without one the call does
        // nothing.
        if (mPlayerContainerWR.get() != null) {
            mPlayerContainerWR.get().removeAllViews();
            initPlayer();
        }
    }

    abstract class SlowRunnable implements Runnable {
    }
}
