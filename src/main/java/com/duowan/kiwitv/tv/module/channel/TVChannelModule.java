/*
 * Handles channel join and quit requests that arrive as subscribed events. Each handler calls a
 * private helper that looks up the SDK ChannelModule through ModuleManager, forwards the request
 * to it, and posts a JoinResult or QuitResult carrying true only when the module was found. The
 * join path first reads the current ChannelInfo from ChannelInfoProvider and passes its sid,
 * subSid, gameId, kickContent and videoRate through unchanged. Apart from the log tag, the class
 * keeps no state between calls.
 */
package com.duowan.kiwitv.tv.module.channel;

import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.channel.ChannelModule;

import ryxq.ActivityTracker;
import ryxq.ChannelEvents;
import ryxq.ChannelInfo;
import ryxq.ChannelInfoHelper;
import ryxq.ChannelInfoProvider;
import ryxq.ChannelResultEvents;
import ryxq.Logger;
import ryxq.ModuleManager;
import ryxq.Subscribe;

/**
 * The TV version of ChannelModule, mainly is to process joining and quitting channel's work.
 */
public class TVChannelModule extends ArkModule {

    private final String TAG = "TVChannelModule";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void joinChannel(ChannelEvents.JoinEvent event) {
        // The result only tells whether the module lookup succeeded. The outcome of the join call
        // itself is not checked.
        boolean result = joninChannelHelp();
        ActivityTracker.post(new ChannelResultEvents.JoinResult(result));
    }

    @Subscribe
    public void quitChannle(ChannelEvents.QuitEvent event) {
        boolean result = quitChannelHelp();
        ActivityTracker.post(new ChannelResultEvents.QuitResult(result));
    }

    /**
     * 进入频道
     */
    private boolean joninChannelHelp() {
        ChannelInfo info = ChannelInfoProvider.instance.getCurrentChannelInfo();

        // Validation runs before any field of info is read or logged.
        ChannelInfoHelper.validate(info);

        Logger.info(TAG, "channel-info multi-rate " +
                        "joninChannelHelp, joninChannelInfo: sid:%d, subsid:%d, " +
                        "gameid:%d, kickContent:%s, videoRate:%d",
                info.sid, info.subSid, info.gameId, info.kickContent, info.videoRate);

        long sid = info.sid;
        long subSid = info.subSid;
        // The channel's gameId is passed to joinChannel as its imid argument.
        int imid = info.gameId;
        String kickContent = info.kickContent;
        int videoRate = info.videoRate;

        ChannelModule channelModule = ModuleManager.getModule(ChannelModule.class);
        boolean result;
        // When no ChannelModule is registered, the method logs an error and returns false instead
        // of throwing. The handler then posts a failed JoinResult.
        if (channelModule != null) {
            channelModule.joinChannel(sid, subSid, imid, kickContent, videoRate);
            result = true;
        } else {
            Logger.error(TAG, "channel-info channelModule is null");
            result = false;
        }
        return result;
    }

    /**
     * 退出频道
     */
    private boolean quitChannelHelp() {
        boolean result;
        // The module is looked up again on each quit rather than cached, so a module registered
        // later is still found.
        ChannelModule channelModule = ModuleManager.getModule(ChannelModule.class);
        if (channelModule != null) {
            channelModule.quitChannel();
            result = true;
        } else {
            Logger.error(TAG, "channelModule is null");
            result = false;
        }
        return result;
    }
}
