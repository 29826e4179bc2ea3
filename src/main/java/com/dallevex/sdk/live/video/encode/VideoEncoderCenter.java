/*
 * Keeps one TextureEncoder per stream id and routes texture frames, key-frame requests and bitrate
 * changes to it. Encoded output returns through the listener and is copied into ChannelSession by
 * pushVideoFrame. Every public method is synchronized on the center, so while pushVideoTexture
 * waits for a frame to be encoded, calls for any other stream wait too.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoEncoderCenter {
    private final String TAG = "VideoEncoderCenter";
    private ChannelSession mChannelSession;

    @SuppressLint("UseSparseArrays")
    private Map<Long, TextureEncoder> mEncoders = new HashMap<>();

    public VideoEncoderCenter(ChannelSession session) {
        mChannelSession = session;
    }

    /**
     * Always returns true. Only the hardware path creates an encoder; its preview size is passed
     * as 0x0 and taken from the first frame, and camera facing is 0.
     */
    public synchronized boolean createEncoder(final long streamId, final int w, final int h, int fps, int kbps, boolean isHardCode, boolean isHEVC) {
        if (isHardCode) {
            String mimeType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264.getType();
            if (isHEVC) {
                mimeType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265.getType();
            }
            TextureMovieEncoder.VideoConfig videoConfig = new TextureMovieEncoder.VideoConfig(w, h, 0, 0, fps, kbps, 0, mimeType, streamId);
            TextureEncoder encoder = new TextureEncoder(videoConfig, new EncoderListener() {
                @Override
                public void onEncodedHeaderAvailable(ByteBuffer buffer, int offset, int length, long streamId) {
                    // Codec headers are pushed with isheader 1 and with zero timestamps and key
                    // flag.
                    pushVideoFrame(streamId, buffer, offset, length, 0,0, 1,0);
                }

                @Override
                public void onEncodedDataAvailable(ByteBuffer buffer, int offset, int length, long dts, long pts, boolean isKeyFrame, long streamId) {
                    pushVideoFrame(streamId, buffer, offset, length, dts, pts, 0, isKeyFrame?1:0);
                }

                @Override
                public void onPreviewTextureAvailable(SurfaceTexture surfaceTexture) {

                }

                @Override
                public void onException(String info, long streamId) {
                    // Encoder failures are reported to HYMedia as an EncoderException carrying the
                    // stream id.
                    HYMedia.getInstance().sendMessage(609, new YCMessage.EncoderException(streamId, info));
                }
            });
            mEncoders.put(streamId, encoder);
            YCLog.info(TAG, "createEncoder hardware streamId:"+streamId+" w:"+w+" h:"+h+" fps:"+fps+" kbps:"+kbps);
        }
        else
        {
            //软编码: 仅记录日志
            YCLog.info(TAG, "createEncoder software streamId:"+streamId);
        }

        return true;
    }

    /**
     * The entry is removed at once while the encoder shuts down asynchronously on its own thread,
     * so later pushes for this stream return false.
     */
    public synchronized void destroyEncoder(final long streamId) {
        //硬编码
        TextureEncoder encoder = mEncoders.get(streamId);
        YCLog.info(TAG, "destroyEncoder hardware streamId:"+streamId+" encoder:"+encoder);
        if (encoder != null) {
            encoder.release();
            mEncoders.remove(streamId);
        }
    }

    /**
     * Returns false when no encoder exists for streamId; otherwise it blocks, still holding the
     * lock, until the encoder's thread has handled the frame.
     */
    public synchronized boolean pushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestamp, float[] matrix) {
        boolean ret = false;

        //硬编码
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            ret = encoder.encodeFrame(textureId, width, height, rotation, timestamp, matrix);
        }

        return ret;
    }

    public synchronized void forceKeyFrame(long streamId) {
        //硬编码
        TextureEncoder encoder = mEncoders.get(streamId);
        if (encoder != null) {
            YCLog.info(TAG, "forceKeyFrame streamId:"+streamId+" encoder:"+encoder);
            encoder.forceKeyFrame();
        }
        else
        {
            // Without a hardware encoder, the key-frame request is sent to the session instead.
            mChannelSession.handleInvoke(MediaInvoke.forceKeyFrame(streamId));
        }
    }

    public synchronized void changeBitrate(long streamId, int bitrateInKbps) {
        //硬编码
        TextureEncoder encoder = mEncoders.get(streamId);
        // If the stream has no encoder, the bitrate change is ignored.
        if (encoder != null) {
            YCLog.info(TAG, "changeBitrate streamId:"+streamId+" bitrateInKbps:"+bitrateInKbps);
            encoder.setBitrate(bitrateInKbps);
        }
    }

    /**
     * Copies length bytes starting at offset into a new array, which leaves the buffer position at
     * offset+length. It returns true only when the session returns 1; the listener callbacks
     * ignore the result.
     */
    private boolean pushVideoFrame(final long streamId, ByteBuffer buffer, int offset, int length, long dts, long pts, int isheader, int isKeyFrame) {
        boolean ret = false;

        byte[] bytes = new byte[length];
        ((Buffer) buffer).position(offset);
        buffer.get(bytes, 0, length);

        long res = mChannelSession.handleInvoke(MediaInvoke.pushEncodedVideoFrame(streamId, bytes, dts, pts, isheader, isKeyFrame));

        ret = res == 1;

        return ret;
    }
}
