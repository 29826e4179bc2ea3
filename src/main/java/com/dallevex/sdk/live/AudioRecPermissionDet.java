/*
 * Offers two separate checks. One asks the platform whether the record permission is held. The
 * other actually builds a mono 16-bit microphone recorder, tests that it initialized, and releases
 * it in every case.
 */
package com.dallevex.sdk.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Checks that the microphone may be recorded: the permission is granted (case 0) and a recorder
 * can be set up (case 1).
 */
class AudioRecPermissionDet {
    private static final int SAMPLE_RATE = 44100;

    boolean IsRecordPermitCase0(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    boolean IsRecordPermitCase1() {
        AudioRecord record = null;
        try {
            // getMinBufferSize returns a negative error code for an unsupported setup; Math.max
            // below lifts that, and any smaller size, to 4096 bytes.
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
            return record.getState() == AudioRecord.STATE_INITIALIZED;
        } catch (Exception e) {
            // Any failure to build the recorder counts as not permitted.
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
