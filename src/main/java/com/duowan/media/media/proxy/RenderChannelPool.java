/*
 * Keeps render channels keyed by id in insertion order and picks the channel a new URI or an
 * arriving stream should use. Whichever of the two arrives second can be matched to the newest
 * channel by subid: a uid-less URI then adopts the stream's uid, or the channel is moved under the
 * stream's id. Removal is deferred: ids queue up, and one timer clears them ten seconds after the
 * latest request, skipping channels that are still connected. All map access is synchronized on
 * the pool.
 */
package com.duowan.media.media.proxy;

import com.duowan.ark.util.KLog;
import com.duowan.media.api.VideoUri;
import com.duowan.media.media.model.VideoStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RenderChannelPool {
    private static String TAG = "[KWMediaModule]Render";

    /**
     * Insertion order makes the last entry the newest channel; the re-keying in
     * createRenderChannelByVideoStream moves a channel to the end.
     */
    private LinkedHashMap<Long, RenderChannel> mVideoChannelHolder = new LinkedHashMap<Long, RenderChannel>();
    private Timer mTimer = null;
    private final static int DELETE_CHANNEL_INTERVAL = 10000; //10s
    private ArrayList<Long> mDeleteChannelIds = new ArrayList<Long>();

    public void scheduleDeleteChannel(long id) {
        KLog.debug(TAG, "scheduleDeleteChannel");
        synchronized (this) {
            // Cancels any pending timer, so a burst of requests is cleared together 10 s after the
            // last one; requests at 0 s and 6 s both clear at 16 s.
            stopTimer();

            // A cancelled java.util.Timer cannot be scheduled again, so each request needs a fresh
            // Timer.
            mTimer = new Timer();
            mDeleteChannelIds.add(id);
            mTimer.schedule(new TimerTask() {
                public void run() {
                    clearUnusedChannel();
                }
            }, DELETE_CHANNEL_INTERVAL);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void clearUnusedChannel() {
        KLog.info(TAG, "clearUnusedChannel");
        synchronized (this) {
            // Channels that are still connected or already gone stay as they are, and their ids
            // leave the queue anyway when it is cleared below.
            for (int i = 0; i < mDeleteChannelIds.size(); ++i) {
                long Id = mDeleteChannelIds.get(i);
                removeRenderChannel(Id);
            }

            mDeleteChannelIds.clear();
        }
    }

    public RenderChannel getRenderChannel(long id) {
        synchronized (this) {
            return mVideoChannelHolder.get(id);
        }
    }

    public RenderChannel getTailRenderChannel() {
        synchronized (this) {
            RenderChannel renderChannel = null;
            // Walks the whole map to reach the last-inserted channel; the result is null when the
            // map is empty.
            Iterator<Map.Entry<Long, RenderChannel>> entries = mVideoChannelHolder.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Long, RenderChannel> entry = entries.next();
                renderChannel = entry.getValue();
            }
            return renderChannel;
        }
    }

    public RenderChannel createRenderChannelByUri(VideoUri uri) {
        synchronized (this) {
            if (uri == null) {
                KLog.error(TAG, "Failed create channel by NULL url!!");
                return null;
            }
            RenderChannel channel = null;
            // A uid of 0 marks an unresolved URI: if the newest channel's stream has the same
            // subid, that channel is reused and the URI takes the stream's uid instead of getting
            // its own entry.
            if (uri.getUid() == 0) {
                channel = getTailRenderChannel();
                if (channel != null && channel.hasSameSubidInStream(uri.getSubId())) {
                    KLog.info(TAG, "Invalid url find match Stream");
                    uri.resetUid(channel.getUidFromStream());
                } else {
                    channel = createRenderChannelIfNeed(uri.getId());
                }
            } else {
                channel = createRenderChannelIfNeed(uri.getId());
            }
            // Every channel returned here is marked connected, which also marks its agent's
            // decoder used and makes removeRenderChannel refuse it.
            channel.setConnected(true);
            channel.setVideoUri(uri);
            return channel;
        }
    }

    public RenderChannel createRenderChannelByVideoStream(VideoStream stream) {
        synchronized (this) {
            if (stream == null) {
                KLog.error(TAG, "Failed create channel by NULL stream!!");
                return null;
            }

            RenderChannel channel = getRenderChannel(stream.getId());
            if (channel == null) {
                channel = getTailRenderChannel();
                // In the reverse case, a channel made for a uid-less URI with a matching subid
                // takes the stream's uid and is moved to the stream's id so that lookups by stream
                // id find it; for a URI id 100 with uid 0 and stream id 200, the entry at 100 is
                // removed and put back at 200.
                if (channel != null && channel.hasSameSubidInInvalidUri(stream.getSubId())) {
                    KLog.info(TAG, "Find invalid url channel");
                    long oldId = channel.getIdByVideoUri();
                    channel.validedUri(stream.getUid());
                    long newId = stream.getId();
                    if (oldId != newId) {
                        mVideoChannelHolder.remove(oldId);
                        mVideoChannelHolder.put(newId, channel);
                    }
                } else {
                    channel = createRenderChannelIfNeed(stream.getId());
                }
            }

            return channel;
        }
    }



    /**
     * Returns the existing channel for the id or creates an unconnected one; an existing entry is
     * never overwritten.
     */
    public RenderChannel createRenderChannelIfNeed(long id) {
        synchronized (this) {
            KLog.info(TAG, "createRenderChannelIfNeed:%d  size:%d", id, mVideoChannelHolder.size());
            RenderChannel videoChannel = getRenderChannel(id);
            if (videoChannel == null) {
                videoChannel = new RenderChannel();
                mVideoChannelHolder.put(id, videoChannel);

                KLog.info(TAG, "createRenderChannel:%d  size:%d", id, mVideoChannelHolder.size());
            }
            return videoChannel;
        }
    }

    public boolean removeRenderChannel(long id) {
        synchronized (this) {
            RenderChannel renderChannel = getRenderChannel(id);
            // Fails for unknown or connected ids; otherwise stops the stream subscription, drops
            // the entry, then tells the channel's unused listener.
            if (renderChannel == null) {
                KLog.info(TAG, "remove fail:channel is null");
                return false;
            } else if (renderChannel.isConnected()) {
                KLog.info(TAG, "remove fail:channel isConnected");
                return false;
            }

            //视频流取消订阅
            renderChannel.unsubscribeVideoIfNeed();
            mVideoChannelHolder.remove(id);

            renderChannel.setRenderChannelUnused();
            KLog.info(TAG, "removeVideoChannel:%d size:%d", id, mVideoChannelHolder.size());
            return true;
        }
    }

    public List<RenderChannel> getRenderChannelsBySubId(long subId) {
        synchronized (this) {
            ArrayList<RenderChannel> list = new ArrayList<RenderChannel>();
            // Channels without a stream are skipped; the result is a new list in insertion order,
            // empty when nothing matches.
            Iterator<Map.Entry<Long, RenderChannel>> entries = mVideoChannelHolder.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Long, RenderChannel> entry = entries.next();
                RenderChannel renderChannel = entry.getValue();
                VideoStream videoStream = renderChannel.getVideoStream();
                if (videoStream != null) {
                    if (videoStream.getSubId() == subId) {
                        list.add(renderChannel);
                    }
                }
            }
            return list;
        }
    }
}
