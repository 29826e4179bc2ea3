// A stand-in for the media engine's native library (libYCloudLive and the libraries it loads; not shipped): the host binds ChannelSession's native calls here. It accepts every call, hands out stream ids, and for a started stream reports back what the engine reports (stream arrived, started, its metadata, render start and first frame) and fills the frame buffers linked to it with black frames at the stream's frame rate; it decodes nothing.
package com.duowan.kiwitv;

import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registered in robolectric.properties, so ChannelSession's libraries "load" (the host makes
 * System.loadLibrary a no-op in a class it binds) and its native HandleInvokeEvent comes here.
 * Events go back the way the engine sends them: ChannelSession.handleMediaEvent with the event's
 * marshalled fields, and YCMedia.onFirstFrameRenderNotify.
 */
@Implements(value = ChannelSession.class, isInAndroidSdk = false)
public class NativeMediaEngine {
    private static final int MIET_CREATE = 1, MIET_GET_STREAM_ID = 0x1bC, MIET_START_STREAM = 0x1B8, MIET_STOP_STREAM = 0x1b9,
            MIET_ADD_RENDER_FRAME_BUFFER = 0x12D, MIET_REMOVE_RENDER_FRAME_BUFFER = 0x12E;
    private static final int WIDTH = 1280, HEIGHT = 720, FPS = 25;
    private static final int MET_VIDEO_META = 100, MET_VIDEO_STREAM_ARRIVED = 109, MET_VIDEO_STREAM_CLOSED = 110,
            MET_VIDEO_RENDER_STATUS = 117, MET_VIDEO_STREAM_STARTED = 118;
    private static final AtomicLong sNext = new AtomicLong(1);
    /** The URL of the stream started last. */
    public static volatile String sStreamUrl;

    @RealObject
    private ChannelSession mSession;
    /** Started streams: stream id to {presenter uid, sid}. */
    private final Map<Long, long[]> mStreams = new ConcurrentHashMap<>();
    /** The frame buffers added, by context. */
    private final Set<Long> mBuffers = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService mDecoder;

    @Implementation
    protected long HandleInvokeEvent(long context, int evtType, byte[] evtData) {
        Reader in = new Reader(evtData);
        switch (evtType) {
            case MIET_CREATE:
                return sNext.getAndIncrement();
            case MIET_GET_STREAM_ID: {
                in.popInt();
                in.popInt();
                // the presenter's uid in the high half, as the app reads it back (YYVideoStream.streamId2Uid)
                return (in.popInt64() << 32) | (sNext.getAndIncrement() & 0xffffffffL);
            }
            case MIET_START_STREAM: {
                in.popInt();
                in.popInt();
                long presenterUid = in.popInt64();
                long sid = in.popInt64();
                in.popInt();
                String url = new String(in.popBytes(), Charset.forName("UTF-8"));
                int bitrate = in.popInt();
                in.popBytes();
                in.popInt(); // the p2p map: empty here, as MediaInvoke can only marshal an empty one
                long streamId = in.popInt64();
                sStreamUrl = url;
                start(presenterUid, sid, streamId, url, bitrate);
                return 1;
            }
            case MIET_ADD_RENDER_FRAME_BUFFER:
                in.popInt();
                mBuffers.add(in.popInt64());
                return 1;
            case MIET_REMOVE_RENDER_FRAME_BUFFER:
                in.popInt();
                mBuffers.remove(in.popInt64());
                return 1;
            case MIET_STOP_STREAM: {
                in.popInt();
                long streamId = in.popInt64();
                long[] stream = mStreams.remove(streamId);
                if (stream != null) {
                    HPMarshaller closed = new HPMarshaller();
                    closed.pushInt64(stream[1] << 32);
                    closed.pushInt64(streamId);
                    closed.pushInt64(stream[0]);
                    closed.pushInt64(stream[1]);
                    mSession.handleMediaEvent(MET_VIDEO_STREAM_CLOSED, closed.marshall());
                }
                return 1;
            }
            default:
                return 1;
        }
    }

    /** The user group carries the sub channel in its high half (YYVideoStream.userGroupId2SubSid). */
    private void start(long presenterUid, long sid, long streamId, String url, int bitrate) {
        mStreams.put(streamId, new long[]{presenterUid, sid});
        long group = sid << 32;
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<Byte, Integer> meta = new LinkedHashMap<>();
        meta.put((byte) 3, (WIDTH << 16) | HEIGHT);
        meta.put((byte) 4, bitrate);
        meta.put((byte) 5, FPS);
        HPMarshaller arrived = new HPMarshaller();
        arrived.pushInt64(presenterUid);
        arrived.pushInt64(sid);
        arrived.pushInt64(group);
        arrived.pushInt64(streamId);
        arrived.pushInt(1);
        arrived.pushBytes32(name.getBytes(Charset.forName("UTF-8")));
        arrived.pushMap(meta, Integer.class);
        mSession.handleMediaEvent(MET_VIDEO_STREAM_ARRIVED, arrived.marshall());
        HPMarshaller started = new HPMarshaller();
        started.pushInt64(group);
        started.pushInt64(streamId);
        started.pushInt64(presenterUid);
        started.pushInt64(sid);
        mSession.handleMediaEvent(MET_VIDEO_STREAM_STARTED, started.marshall());
        HPMarshaller metaData = new HPMarshaller();
        metaData.pushInt64(streamId);
        metaData.pushInt(bitrate);
        metaData.pushInt(FPS);
        mSession.handleMediaEvent(MET_VIDEO_META, metaData.marshall());
        HPMarshaller render = new HPMarshaller();
        render.pushInt(1);
        mSession.handleMediaEvent(MET_VIDEO_RENDER_STATUS, render.marshall());
        YCMedia.getInstance().onFirstFrameRenderNotify(group, streamId, System.currentTimeMillis(), 0, 0);
        synchronized (this) {
            if (mDecoder == null) {
                mDecoder = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "stand-in media decoder");
                    t.setDaemon(true);
                    return t;
                });
                ByteBuffer black = ByteBuffer.allocate(WIDTH * HEIGHT * 2);
                mDecoder.scheduleAtFixedRate(() -> decode(black), 0, 1000 / FPS, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** A frame of each started stream goes to the buffers linked to it. */
    private void decode(ByteBuffer frame) {
        for (long context : mBuffers) {
            RenderFrameBuffer buffer = RenderFrameBuffer.fromContext(context);
            if (buffer != null && mStreams.containsKey(buffer.getStreamId())) {
                buffer.deliverFrame(frame, WIDTH, HEIGHT);
            }
        }
    }

    private static final class Reader extends HPMarshaller {
        Reader(byte[] data) {
            unmarshall(data == null ? new byte[0] : data);
        }
    }
}
