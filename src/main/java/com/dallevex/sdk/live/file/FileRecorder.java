package com.dallevex.sdk.live.file;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * Records the engine's audio to a local file. Media engine stand-in: there is no engine audio,
 * so a recording fails at once and its listener is told so.
 */
public class FileRecorder {
    private static final String TAG = "FileRecorder";

    public interface IRecordLocalFileListener {
        void onRecordResult(String fileName, boolean success);
    }

    public void startRecordToFile(int type, String fileName, IRecordLocalFileListener listener) {
        YCLog.info(TAG, "no media engine, cannot record %s", fileName);
        if (listener != null) {
            listener.onRecordResult(fileName, false);
        }
    }

    public void stopRecordToFile(String fileName) {
    }
}
