/*
 * Keeps RenderChannels keyed by a long id in insertion order, creating them from a VideoUri or a
 * VideoStream and removing only those that are not connected. A uri with uid 0 may reuse the
 * last-inserted channel when that channel's stream has the same sub id. A stream may adopt the
 * last-inserted channel whose uid-0 uri has its sub id, re-keying that channel to the stream's id.
 * Every public method locks on the pool, and nested calls re-enter the same lock.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RenderChannelPool {
    private static String TAG = RenderAgent.TAG;
    private LinkedHashMap<Long,RenderChannel> mVideoChannelHolder;

    public RenderChannelPool() {
        mVideoChannelHolder = new LinkedHashMap<>();
    }

    public RenderChannel getRenderChannel(long id) {
        synchronized (this) {
            return mVideoChannelHolder.get(id);
        }

    }

    public RenderChannel getTailRenderChannel() {
        synchronized (this){
            RenderChannel channel = null;
            // Walks the whole map to reach the last-inserted channel, and returns null when the
            // pool is empty.
            Iterator<Map.Entry<Long,RenderChannel>> iterator = mVideoChannelHolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, RenderChannel> entry = iterator.next();
                channel = entry.getValue();
            }
            return channel;
        }

    }

    public RenderChannel createRenderChannelByUri(VideoUri uri){
        synchronized (this){
            RenderChannel channel;
            if (uri == null) {   //如果uri为null，不能创建render channel
                YCLog.error(TAG, "Failed create channel by NULL url!!");
                channel = null;
            }else {
                // Only the last-inserted channel is tried as a match for an unresolved uri.
                if (uri.getUid() == 0) {
                    channel = getTailRenderChannel();

                    if (channel != null && channel.hasSameSubidInStream(uri.getSubId())) {
                        YCLog.info(TAG,"Invalid url find match Stream");
                        // Example: a uri with uid 0 and sub id 5, and a tail stream with sub id 5
                        // and uid 10. The uri's uid becomes 10, and the tail channel is returned
                        // while staying under its existing key rather than the uri's id.
                        uri.resetUid(channel.getUidFromStream());
                    }else {
                        channel =  createRenderChannelIfNeed(uri.getId());
                    }
                }else {
                    channel = createRenderChannelIfNeed(uri.getId());
                }
                // Every channel returned here is marked connected, which blocks
                // removeRenderChannel until setConnected(false) is called.
                channel.setConnected(true);
                channel.setVideoUri(uri);
            }
            return channel;
        }

    }


    public RenderChannel createRenderChannelByVideoStream(VideoStream stream) {
        synchronized (this){
            RenderChannel channel;

            if (stream == null) {
                YCLog.error(TAG, "Failed create channel by NULL stream!!");
                channel = null;
            }else {
                // Unlike the uri path, this neither marks the channel connected nor links the
                // stream to it.
                channel = getRenderChannel(stream.getId());
                if (channel == null) {
                    channel = getTailRenderChannel();

                    //查找当前订阅的频道是否与之前的一个uid为0的频道的subid一致，匹则修改RenderChannel的URI，和ID
                    if (channel != null && channel.hasSameSubidInInvalidUri(stream.getSubId())) {
                        YCLog.info(TAG, "Find invalid url channel");
                        // oldId is read before validedUri changes the uri's uid, so the entry
                        // stored under the earlier id can still be found and removed.
                        long oldId = channel.getIdByVideoUri();//保存旧索引，如果和新索引不同，需要更新索引

                        channel.validedUri(stream.getUid());
                        long newId = stream.getId();


                        if (oldId != newId) {
                            // Removing and then putting moves the channel to the end of insertion
                            // order, so it becomes the tail.
                            mVideoChannelHolder.remove(oldId);
                            mVideoChannelHolder.put(newId, channel);
                        }
                    } else {
                        channel = createRenderChannelIfNeed(stream.getId());
                    }
                }
            }

            return channel;
        }


    }


    /**
     * 按id获取渲染通道，不存在时创建
     */
    public RenderChannel createRenderChannelIfNeed(long id) {
        synchronized (this){
            YCLog.info(TAG, "createRenderChannelIfNeed:%d  size:%d", id, mVideoChannelHolder.size());
            RenderChannel videoChannel = getRenderChannel(id);
            if (videoChannel == null) {
                // A new channel starts with no agent, stream or uri, and is not connected.
                videoChannel = new RenderChannel();
                mVideoChannelHolder.put(id, videoChannel);
                YCLog.info(TAG, "createRenderChannel:%d  size:%d", id, mVideoChannelHolder.size());
            }
            return videoChannel;
        }

    }

    public boolean removeRenderChannel(long id) {
        synchronized (this){
            RenderChannel renderChannel = getRenderChannel(id);
            if (renderChannel == null) {
                YCLog.info(TAG, "remove fail:channel is null");
                return false;

            }
            if (renderChannel.isConnected()) {
                YCLog.info(TAG, "remove fail:channel isConnected");
                return false;
            }
            mVideoChannelHolder.remove(id);
            // The unused listener fires after the channel has already left the map.
            renderChannel.setRenderChannelUnused();
            YCLog.info(TAG, "removeVideoChannel:%d size:%d", id, mVideoChannelHolder.size());
            return true;
        }

    }

    public List<RenderChannel> getRenderChannelsBySubId(long subId) {
        synchronized (this){
            List<RenderChannel> renderChannels = new ArrayList<>();
            Iterator<Map.Entry<Long,RenderChannel>> iterator = mVideoChannelHolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long,RenderChannel> entry = iterator.next();
                RenderChannel channel = entry.getValue();
                VideoStream videoStream = channel.getVideoStream();
                // Channels without a linked stream never match; the result is a new list in
                // insertion order.
                if (videoStream != null && videoStream.getSubId() == subId) {
                    renderChannels.add(channel);
                }
            }
            return renderChannels;
        }

    }

}
