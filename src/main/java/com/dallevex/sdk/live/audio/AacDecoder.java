/*
 * Decodes ADTS-framed AAC into PCM with the Android decoder named OMX.google.aac.decoder, through
 * MediaCodec's buffer-array API. The caller drives a fixed cycle: Init, then for each frame
 * DequeueInputBuffer, write the frame into inputTmp, PushAndDecodeFrame, read outputTmp with
 * outSize and outPts, and ReleaseOutputBuffer with the returned index; DeInit comes last. Buffers
 * are handed over through public fields, and every instance method locks the object, so those
 * fields stay consistent only when calls follow that order.
 */
package com.dallevex.sdk.live.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

public class AacDecoder {
    // codec
    private MediaCodec aacDec = null;

    // input output
    public ByteBuffer[] inputs;
    /**
     * Both arrays are refetched on every DequeueInputBuffer, and outputs again on
     * INFO_OUTPUT_BUFFERS_CHANGED, so indexes refer to the current arrays.
     */
    public ByteBuffer[] outputs;

    /**
     * After a negative index from DequeueInputBuffer this still points at the previous buffer, so
     * callers must check the index before writing.
     */
    public ByteBuffer inputTmp;

    /**
     * outputTmp, outSize and outPts are set together when PushAndDecodeFrame returns an index, and
     * they stay valid until ReleaseOutputBuffer for that index.
     */
    public ByteBuffer outputTmp;
    public int outSize;
    public long outPts;

    // input info
    private int mAudioProfile;
    private int mSampleRate;
    private int mChannel;
    private MediaFormat mMediaFormat;

    /**
     * Starts false and no method here assigns it, so mAudioTrack stays null and the playback
     * branches are skipped.
     */
    private boolean mPlayTestFlg = false;
    private AudioTrack mAudioTrack;

    /**
     * Each dequeue waits at most 1000 microseconds (1 ms) before returning a negative code.
     */
    private static final int TIMEOUT_US = 1000;

    private static final String TAG = "[aacHwDecJava]";

    /**
     * MediaCodec arrived in API 16 (Jelly Bean), so Init returns -1 on older devices.
     */
    public static boolean IsAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @SuppressLint("NewApi")
    public int Init(int audioProfile, int sampleRate, int channel) {
        synchronized (this) {
            try {
                Log.i(TAG, "init audioProfile=" + audioProfile + " sampleRate=" + sampleRate + " channel=" + channel);

                if (!IsAvailable()) {
                    Log.e(TAG, "err: aac hw decoder is not available");
                    return -1;
                }

                Log.i(TAG, "Init.");

                mAudioProfile = audioProfile;
                // Example: 48000 is stored as 24000 and 44100 as 22050; integer division also
                // turns 44101 into 22050.
                mSampleRate = sampleRate / 2; // sbr, 原采样率=配置采样率*2
                // Counts above 1 are clamped to mono, so 2 becomes 1, while 0 or a negative count
                // passes through unchanged.
                mChannel = channel > 1 ? 1 : channel;
                mMediaFormat = mediaFormatConfig(mAudioProfile, mSampleRate, mChannel);
                // Null means the halved rate is not in the AAC rate table; for example 44000
                // becomes 22000, which is absent, so Init fails.
                if (mMediaFormat == null) {
                    Log.e(TAG, "err: media format create fail");
                    return -1;
                }

                // Releasing the earlier codec lets Init be called again without leaving the old
                // instance running.
                if (aacDec != null) {
                    aacDec.release();
                    aacDec = null;
                }
                aacDec = MediaCodec.createByCodecName("OMX.google.aac.decoder");
                if (aacDec == null) {
                    Log.e(TAG, "err: cann't create audio decoder");
                    return -1;
                }
                // No surface and no crypto are given, so output is raw PCM read back through
                // outputTmp.
                aacDec.configure(mMediaFormat, null, null, 0);
                aacDec.start();

                // test play pcm
                if (mPlayTestFlg) {
                    int buffsize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                            mSampleRate,
                            AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            buffsize,
                            AudioTrack.MODE_STREAM);
                    mAudioTrack.play();
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                if (aacDec != null) {
                    aacDec.release();
                    aacDec = null;
                }
                return -1;
            }

            return 0;
        }
    }

    @SuppressLint("NewApi")
    public void DeInit() {
        synchronized (this) {
            try {
                // If Init never succeeded, aacDec is null and stop throws; the catch logs this and
                // the null check skips release, so a repeated DeInit only logs.
                aacDec.stop();
                aacDec.release();
                aacDec = null;
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
                if (aacDec != null) {
                    aacDec.release();
                    aacDec = null;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    public int DequeueInputBuffer() {
        synchronized (this) {
            // Calling this before a successful Init throws NullPointerException, which is not
            // caught here.
            inputs = aacDec.getInputBuffers();
            outputs = aacDec.getOutputBuffers();
            int inIndex = aacDec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                inputTmp = inputs[inIndex];
                // clear sets position to 0 and limit to capacity, so the caller writes the frame
                // from the start.
                inputTmp.clear();
            }

            return inIndex;
        }
    }

    @SuppressLint("NewApi")
    public int PushAndDecodeFrame(int inIndex, int size, long pts) {

        synchronized (this) {
            try {
                int outIndex = 0;
                // The frame is read from offset 0 for size bytes with no flags, so end of stream
                // is never signalled.
                aacDec.queueInputBuffer(inIndex, 0, size, pts, 0);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                // outIndex starts at 0 so the loop runs at least once; it returns on the first
                // decoded buffer, so one call yields at most one output and any further ones wait
                // for later calls.
                while (outIndex >= 0) {
                    outIndex = aacDec.dequeueOutputBuffer(info, TIMEOUT_US);

                    if (outIndex >= 0) {
                        outputTmp = outputs[outIndex];
                        outSize = info.size;
                        outPts = info.presentationTimeUs;

                        if (mPlayTestFlg) {
                            byte[] outData = new byte[info.size];
                            outputTmp.get(outData);
                            mAudioTrack.write(outData, info.offset, info.offset + info.size);
                        }
                        return outIndex;
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Log.i(TAG, "output buffers changed");
                        // This code is negative but not an error, so after the refresh the loop
                        // dequeues again.
                        outputs = aacDec.getOutputBuffers();
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // A format change, a timeout or any other code ends the loop and the
                        // method returns -1 with the input already queued.
                        MediaFormat format = aacDec.getOutputFormat();
                        if (mPlayTestFlg) {
                            mAudioTrack.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                        }
                        Log.i(TAG, "output format changed to " + format);
                        break;
                    } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Log.i(TAG, "aac dec timed out");
                        break;
                    } else {
                        Log.e(TAG, "aac dec err");
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }

            return -1;
        }
    }

    @SuppressLint("NewApi")
    public void ReleaseOutputBuffer(int outIndex) {
        synchronized (this) {
            // Releasing with render false hands the buffer back to the codec without drawing it;
            // each returned index must be released exactly once.
            outputTmp.clear();
            aacDec.releaseOutputBuffer(outIndex, false);
        }
    }

    @SuppressLint("NewApi")
    private MediaFormat mediaFormatConfig(int audioProfile, int sampleRate, int channel) {
        // The order follows the AAC sampling frequency index table, so position j is the 4-bit
        // index written into csd; 24000 is index 6 and 22050 is index 7.
        int[] supportSampleRate = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};

        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
        format.setInteger(MediaFormat.KEY_IS_ADTS, 1);

        int sampleRateIdx = -1;
        // There is no break, but the rates are distinct, so at most one entry matches.
        for (int j = 0; j < supportSampleRate.length; j++) {
            if (supportSampleRate[j] == sampleRate) {
                sampleRateIdx = j;
            }
        }
        if (sampleRateIdx == -1) {
            return null;
        }

        // AudioSpecificConfig: object type AAC LC (2), sampling frequency index, channel configuration
        ByteBuffer csd = ByteBuffer.allocate(2);
        // For 24000 Hz mono, index 6 gives a first byte of 6>>1|0x10 = 0x13 and a second byte of
        // 0<<7|1<<3 = 0x08; for 22050 Hz, index 7 gives 0x13 then 0x88, because the low bit of the
        // index moves to bit 7.
        csd.put((byte) (sampleRateIdx >> 1 | 0x10));
        csd.position(1);
        csd.put((byte) ((sampleRateIdx & 0x01) << 7 | channel << 3));
        // flip sets the limit to 2 and the position to 0, so the decoder reads both bytes.
        csd.flip();
        format.setByteBuffer("csd-0", csd);

        for (int k = 0; k < csd.capacity(); ++k) {
            // array() reads the backing array regardless of position, and bytes above 0x7F print
            // as negative because Java bytes are signed, so 0x88 logs as -120.
            Log.i(TAG, "csd : " + (int) csd.array()[k]);
        }

        return format;
    }

}
