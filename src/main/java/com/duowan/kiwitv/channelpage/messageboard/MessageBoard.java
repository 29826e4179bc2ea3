/*
 * Fragment that feeds channel and game events into its ChatListBrowser on the main thread. Join
 * events clear the list and add a greeting, and leaving cancels the badge timer. While chat is
 * paused, either in landscape or through a debug switch, incoming items go into a bounded queue
 * instead of the browser. Rotating back to portrait starts a CacheFlushTask, which is given this
 * fragment and reads the queue and browser through the static accessors.
 */
package com.duowan.kiwitv.channelpage.messageboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.def.Event_Biz;

import java.util.LinkedList;
import java.util.Queue;

import common.AppDataHolder;
import common.AppGlobals;
import common.CacheFlushTask;
import common.DebugSwitch;

import ryxq.BizEventHandler;
import ryxq.ContentLayout;
import ryxq.EventSubscribe;
import ryxq.LazyView;

@ContentLayout(value = R.layout.channelpage_message_board)
public class MessageBoard extends KiwiFragment
{
    private static final String Greet = AppGlobals.context.getString(R.string.greet_text);

    /**
     * When more than 20 items are queued, the 10 oldest are dropped before adding. For example, 21
     * queued becomes 11 and then 12.
     */
    private final static int KMaxCache = 20;
    /**
     * Holds mixed item types: PubTextInfo, GameItemSuccess, ItemServiceBroadcast, or a Pair of own
     * text and colour.
     */
    private Queue<Object> mCacheQueue = new LinkedList<Object>();
    private boolean mPauseChat = false;

    public static Queue getCacheQueue(MessageBoard board)
    {
        return board.mCacheQueue;
    }

    public static LazyView getChatBrowser(MessageBoard board)
    {
        return board.mChannelChatBrowser;
    }

    /**
     * A fragment created in landscape starts paused, so messages are cached from the start.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  super.onCreateView(inflater, container, savedInstanceState);
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){
            mPauseChat = true;
        }
        return rootView;
    }

    /**
     * 横竖屏切换处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed from the current configuration; the cache is flushed only when the new
        // orientation is not landscape.
        mPauseChat = Configuration.ORIENTATION_LANDSCAPE ==getResources().getConfiguration().orientation;
        if(!mPauseChat){
            flushCache();
        }
    }

    private LazyView<ChatListBrowser> mChannelChatBrowser;

    /**
     * Clears the list and inserts a greeting formatted with the joined channel's name.
     */
    @BizEventHandler(event = Event_Biz.JoinChannel, mainThread = true)
    public void onJoinChannel()
    {
        final ChatListBrowser br = mChannelChatBrowser.get();
        br.clear();
        br.setGreetText(String.format(Greet, AppDataHolder.channelName.get()));
        br.insertGreetMessage();
    }

    @BizEventHandler(event = Event_Biz.LeaveChannel ,mainThread = true)
    public void onLeaveChannel()
    {
        mChannelChatBrowser.get().onLeaveChannel();
    }



    @BizEventHandler(event = Event_Biz.PubText ,mainThread = true)
    public void onPubText(ChannelModule.PubTextInfo data)
    {
        if(isPaused()){
            cacheMessage(data);
        }else{
            mChannelChatBrowser.get().insertOthersMessage(data);
        }
    }

    @EventSubscribe(event = Event_Game.SendGameItemSuccess, mainThread =  true)
    public void onSendGameItemSuccess(final GamePacket.GameItemSuccess msg)
    {
        if(isPaused()){
            cacheMessage(msg);
        }else {
            mChannelChatBrowser.get().insertProps(msg);
        }
    }

    /**
     * Only broadcasts for the currently subscribed presenter are shown or cached.
     */
    @EventSubscribe(event = Event_Game.SendItemServiceBroadcast, mainThread = true)
    public void onSendItemServiceBroadcast(GamePacket.ItemServiceBroadcast msg) {
        if (AppDataHolder.subscribeUid.get().intValue() == msg.presenterUid) {
            if(isPaused()){
                cacheMessage(msg);
            }else{
                mChannelChatBrowser.get().insertBroadcastProps(msg);
            }
        }
    }

    @BizEventHandler(event = Event_Biz.TextAboutToSend,mainThread=true)
    public void onTextAboutToSend(String text, Integer color)
    {
        if(isPaused()){
            cacheMessage(Pair.create(text,color));
        }else{
            mChannelChatBrowser.get().insertOwnMessage(text, color);
        }
    }

    /**
     * Clears as soon as a join starts, so the old channel's messages disappear before the greeting
     * arrives.
     */
    @BizEventHandler(event = Event_Biz.JoinChannelStart, mainThread = true)
    public void onJoinChannelStart(Long sId, Long subSid)
    {
        mChannelChatBrowser.get().clear();
    }

    /**
     * whether incoming messages are cached instead of being displayed
     */
    private boolean isPaused(){
        // In debuggable builds, the "Pause PubText" switch forces the paused state; otherwise the
        // orientation flag decides.
        return AppGlobals.debuggable && DebugSwitch.getInstance().isOn("Pause PubText").booleanValue()?true:mPauseChat;
    }

    private void cacheMessage(Object item){
        if(mCacheQueue.size()> KMaxCache){
            for(int i=0;i<KMaxCache/2;i++){
                mCacheQueue.poll();
            }
        }
        mCacheQueue.offer(item);
    }

    /**
     * Starts the async flush only when something is queued.
     */
    private void flushCache(){
        if(!mCacheQueue.isEmpty()){
            KiwiApplication.runAsync(new CacheFlushTask(this));
        }
    }
}
