/*
 * Keeps one HYLivePlayer per stream name and drives pulling several streams at once through the
 * shared HYMedia instance. setConfig must come first; startPlay then creates a player for each
 * name not yet held, starts it, stores it in mPlayerMap, sends a single YCStartHuyaStream request
 * for all the new names together, and only then sets each new player's play flag. stopPlay
 * releases every player and sends YCStopHuyaStream, while stopPlayOneStream sends that stop only
 * once the last player is gone. A main-thread handler, registered with HYMedia in the constructor,
 * drops a player whose SetVpListResult is not audience success. mLock guards mPlayerMap across
 * callers and that handler.
 */
package com.dallevex.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYLinkMic {

    private static final String TAG = "HYSDK/HYLinkMic";


    /**
     * 视频拉流需要使用的信息
     */
    private  HYLivePlayerConfig mConfig;
    /**
     * Starts as a no-op so onLivePlayerCreated can always be called; a non-null listener passed to
     * startPlay replaces it and is kept for later calls that pass null.
     */
    private HYLinkMicListener mLinkMicListener = new HYLinkMicListener() {
        @Override
        public void onLivePlayerCreated(String streamName, HYLivePlayer livePlayer) {

        }
    };

    /**
     * 在主线程处理 SDK 消息的 Handler
     */
    private Handler mMsgHandler = new Handler (Looper.getMainLooper()) {
        // Runs on the main looper for messages HYMedia delivers to this handler; it is not removed
        // by release, only by finalize.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Only logged; no player is touched for this message.
                case YCMessage.MsgType.onNoAvailableVPInfo: {
                    // 没有可用的 VP 信息
                    YCLog.info(TAG, "onNoAvailableVPInfo: " + mDescription);

                }
                break;
                case YCMessage.MsgType.onSetVpListResult: {
                    // 设置 VP 列表的结果

                    synchronized (mLock) {
                        // Assumes msg.obj is a SetVpListResult whenever what is onSetVpListResult.
                        YCMessage.SetVpListResult  vpListResult = (YCMessage.SetVpListResult) msg.obj;
                        // Results for names this instance does not hold are ignored; this break
                        // leaves the switch and so also exits the synchronized block.
                        if (!mPlayerMap.containsKey(vpListResult.streamName)) {
                            break;
                        }
                        // Any status other than MET_GETVP_AUDIENCE_SUCCESS removes and releases
                        // that one player; unlike stopPlayOneStream, no stop request goes to
                        // HYMedia here, even if the map becomes empty.
                        if (vpListResult.status != YCMessage.SetVpListResult.MET_GETVP_AUDIENCE_SUCCESS) {
                            //返回停止拉流，去掉对应的拉流对象
                            HYLivePlayer player = mPlayerMap.remove(vpListResult.streamName);
                            player.release();
                        }

                    }

                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * At most one player per stream name; every read and write happens under mLock.
     */
    private Map<String,HYLivePlayer> mPlayerMap = new HashMap<>(); //只是用来拉流




    private final Object mLock = new Object();

    /**
     * Appended to log lines so entries from different instances can be told apart by identity
     * hash.
     */
    private  String mDescription = " HYLinkMic@"+hashCode();
    private HYPlayerInitParam mInitParam;
    /**
     * The constructor is private, so this factory is the only way to obtain an instance and
     * register its handler.
     */
    public static HYLinkMic create(HYPlayerInitParam param){
        return new HYLinkMic(param);
    }

    /**
     * Releases all players and sends the stop request through stopPlay; the instance can still be
     * used for startPlay afterwards.
     */
    public void release(){
        stopPlay();
        YCLog.info(TAG, "release"+mDescription);
    }

    //设置拉流配置
    public void setConfig(HYLivePlayerConfig config){
        mConfig = config;
    }

    /**
     * A null config logs an error and returns, a null appSysName becomes an empty string, and a
     * null streamNames array returns after logging size 0. Names already in mPlayerMap are
     * skipped, so calling again with ["a","b"] after ["a"] only creates and requests "b".
     */
    public void startPlay(String[] streamNames,int useCase, HYLinkMicListener listener,String appSysName){
        if(mConfig == null) {
            YCLog.error(TAG, "startPlay config is null");
            return;
        }
        if(null == appSysName) {
            appSysName = "";
        }
        YCLog.info(TAG, "startPlay useCase:" + useCase+ ", streamSize:"+ (streamNames!=null ? streamNames.length:0)
                + " appSysName: " +appSysName+mDescription);
        if (streamNames == null) {
            return;
        }
        List<HYLivePlayer> sList = new ArrayList<>();
        Map<String,Long> streamMap = new HashMap<>();
        // The lock is held across player creation, the listener callback and the request, so the
        // main-thread handler waits until the whole batch is registered.
        synchronized (mLock) {
            for(String streamName : streamNames) {

                //设置播放信息 配置，拉流类型，编码类型，
                if(!mPlayerMap.containsKey(streamName)) {
                    // 创建新对象
                    HYLivePlayer livePlayer = HYLivePlayer.create(mInitParam);
                    sList.add(livePlayer);
                    // The same id goes to the player and into streamMap, which becomes the
                    // request's name-to-id map.
                    long streamId = HYMedia.getInstance().generateStreamId(streamName);
                    livePlayer.setStreamName(streamName);
                    livePlayer.setAppSysName(appSysName);
                    livePlayer.setStreamId(streamId);
                    livePlayer.setConfig(mConfig);
                    // The player is started and stored before the request is sent, so a
                    // SetVpListResult for this name finds it in the map.
                    livePlayer.startMediaPlayer();
                    mPlayerMap.put(streamName, livePlayer);

                    streamMap.put(streamName,streamId);

                    if(null != listener) {
                        mLinkMicListener = listener;
                    }
                    // Called once per newly created player, with mLock held.
                    if(null != mLinkMicListener) {
                        mLinkMicListener.onLivePlayerCreated(streamName,livePlayer);
                    }
                }
            }

            // Sent only if at least one new player was created, so a call whose names are all
            // already held sends nothing. The config coderate is multiplied by 1000 in int
            // arithmetic, e.g. 2000 becomes 2000000; values above 2147483 overflow. The first
            // argument 0 is passed as is.
            if (sList.size() > 0) {
                //发请求上来
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(0,
                        streamMap, useCase, mConfig.getCoderate() *1000,
                        mConfig.getClientType(), appSysName));

                //放入了启动序列中 ， 可以进行拉流
                for (HYLivePlayer livePlayer:sList) {
                    // The play flag is set only after the start request has been handed to
                    // HYMedia.
                    livePlayer.updatePlayFlag(true);
                }
            }

        }
    }

    /**
     * Sends YCStopHuyaStream even when the map is already empty, e.g. a second stopPlay in a row.
     */
    public void stopPlay(){

        //清理对象，发送请求给sdk
        synchronized (mLock) {
            YCLog.info(TAG, "stopPlay, size : " + mPlayerMap.size() + mDescription);
            for (HYLivePlayer player : mPlayerMap.values()) {
                player.release();
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream());
            mPlayerMap.clear();
        }


    }

    /**
     * Stops a single stream; the others keep playing because the stop request is only sent once
     * the map is empty.
     */
    public void stopPlayOneStream(String streamName){

        //清理对象，发送请求给sdk
        synchronized (mLock) {
            if(mPlayerMap.containsKey(streamName)) {
                HYLivePlayer player = mPlayerMap.get(streamName);
                player.release();
                mPlayerMap.remove(streamName);
                YCLog.info(TAG, "stopPlayOneStream streamName : " + streamName + ", size : " + mPlayerMap.size()
                        + mDescription);
                if(mPlayerMap.isEmpty()){
                    //如果 mPlayerMap 为空 就停止 HYStream
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream());
                }
            }else{
                // An unknown name only logs a warning; nothing is sent.
                YCLog.warn(TAG, "stopPlay error! stream does not exist. streamName: " + streamName
                        + mDescription);
            }
        }
    }

    /**
     * mInitParam is given to every player startPlay creates; the handler is registered here so
     * that results arriving after startPlay are received.
     */
    private HYLinkMic(HYPlayerInitParam param){
        mInitParam = param;
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        YCLog.info(TAG, "constructor: "+mDescription);

    }

    /**
     * Unregisters the handler added in the constructor; this runs only when the garbage collector
     * finalizes the object.
     */
    @Override
    protected void finalize() {

        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        YCLog.info(TAG, "deconstructor: "+mDescription);
    }

}
