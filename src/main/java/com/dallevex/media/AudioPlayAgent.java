/*
 * Plays raw PCM audio for numbered streams, each backed by its own streaming AudioTrack. The
 * static config, feedData and close calls look up the stream's agent in a shared map under one
 * lock, then hand off to the instance method of the same name. Data fed to a stream is played only
 * after that stream is configured; feedData and close on an unknown id do nothing.
 */
package com.dallevex.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.misc.FlvValue;

import java.util.HashMap;

public class AudioPlayAgent {

    private final static String TAG = "AudioPlayAgent";
    private int mStreamId;
    /**
     * Live agents keyed by stream id, read and changed only while holding mLock.
     */
    private static HashMap<Integer, AudioPlayAgent> mAgentMap = new HashMap<>();
    private AudioTrack mAudioTrack;
    
    private static Object mLock = new Object();


    private AudioPlayAgent(int sid) {
        this.mStreamId = sid;
    }


    public static boolean config(int sid, int channels, int samplerate, int bitdepth) {
        synchronized (mLock) {
            // If crashIfDebug returns for an id that is already open, the new agent replaces the
            // old map entry.
            if (mAgentMap.containsKey(sid)) {
                FlvUtils.crashIfDebug("duplicate open!");
            }

            AudioPlayAgent agent = new AudioPlayAgent(sid);
            mAgentMap.put(sid, agent);

            return agent.config(channels, samplerate, bitdepth);
        }
    }

    /**
     * Returns true in every case, even when building the track threw. Such a failure shows only in
     * the log and leaves mAudioTrack null, so later feeds are dropped.
     */
    private boolean config(int channels, int samplerate, int bitdepth) {
        FlvLog.info(TAG, "sampleRate: %d, channels: %d, bitDepth: %d", samplerate, channels, bitdepth);

        try {
            int sampleRateInHz = samplerate;
            // Output is always stereo; any other channel count is only logged and flagged.
            int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;

            if (channels != 2) {
                FlvLog.error(TAG, "not stereo, channels: %d", channels);
                FlvUtils.crashIfDebug("audio channel not expected!");
            }

            int audioFormat;
            if (bitdepth == 8) {
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
            } else if (bitdepth == 16) {
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            } else {
                // Bit depths other than 8 and 16 fall back to 16-bit PCM.
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                FlvLog.error(TAG, "bit depth not support: %d", bitdepth);
            }

            if (sampleRateInHz <= 0) {
                FlvUtils.crashIfDebug("sample rate not valid");
            }

            // The smallest buffer the platform accepts for this rate, layout and encoding becomes
            // the track's buffer size.
            int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                    channelConfig,
                    audioFormat);


            mAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,
                    audioFormat,
                    bufferSize,
                    AudioTrack.MODE_STREAM);
            // Starting playback now means each later stream-mode write is played as it arrives.
            mAudioTrack.play();

            logVolume();
        } catch (Exception e) {
            FlvLog.error(TAG, "config err,exception:%s", e.getMessage());
        }

        return true;
    }

    private static void logVolume() {
        AudioManager mgr = (AudioManager) FlvValue.context().getSystemService(Context.AUDIO_SERVICE);
        if (mgr == null) {
            FlvLog.warn(TAG, "get audio service fail!");
            return;
        }

        int cur = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        FlvLog.info(TAG, "stream music volume: %d / %d", cur, max);
    }


    public static void feedData(int sid, byte[] data) {
        synchronized (mLock) {

            try {
                if (mAgentMap.containsKey(sid)) {
                    mAgentMap.get(sid).feedData(data);
                }
            } catch (Exception e) {
                FlvLog.error(TAG, "feedData err,exception:%s", e.getMessage());
            }
        }
    }


    private void feedData(byte[] data) {
        if (mAudioTrack != null) {
            int ret = mAudioTrack.write(data, 0, data.length);
            // A short or negative write count is only logged; the rest of the data is not retried.
            if (ret != data.length) {
                FlvLog.warn(TAG, "written(%d) != data.length(%d)", ret, data.length);
            }
        }
    }


    public static void close(int sid) {

        synchronized (mLock) {

            try {
                if (mAgentMap.containsKey(sid)) {
                    // Removing the entry before closing it means the entry is gone even if
                    // releasing the track throws.
                    mAgentMap.remove(sid)
                            .close();
                }
            } catch (Exception e) {

                FlvLog.error(TAG, "close err:exception:%s", e.getMessage());
            }
        }
    }


    private void close() {
        FlvLog.info(TAG, "close");

        if (mAudioTrack != null) {
            try {
                mAudioTrack.stop();
                mAudioTrack.flush();
            } finally {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

}
