package com.dallevex.sdk.live.file;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * Plays a local media file through the engine. Media engine stand-in: plays nothing.
 */
public class FilePlayer {
    private static final String TAG = "FilePlayer";

    public FilePlayer(long context) {
    }

    public void startPlayback(String fileName) {
        YCLog.info(TAG, "no media engine, cannot play %s", fileName);
    }

    public void stopPlayback() {
    }
}
