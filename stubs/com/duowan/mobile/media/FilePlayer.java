// A stand-in for the YY media SDK's file player: the tree's engine stand-in com.dallevex.sdk.live.file.FilePlayer (plays nothing), keeping its callback.
package com.duowan.mobile.media;

import com.norletix.video.IChannelSessionCallback;

public class FilePlayer extends com.dallevex.sdk.live.file.FilePlayer {
    private IChannelSessionCallback mCallback;

    public FilePlayer(long context) {
        super(context);
    }

    public void setChannelSessionCallback(IChannelSessionCallback callback) {
        mCallback = callback;
    }
}
