// A stand-in for the YY media SDK's session callback that reports engine events to the media video (no engine events come).
package com.norletix.video;

import com.yyproto.outlet.IMediaVideo;

public class ChannelSessionCallbackImp implements IChannelSessionCallback {
    private final IMediaVideo mMediaVideo;

    public ChannelSessionCallbackImp(IMediaVideo mediaVideo) {
        mMediaVideo = mediaVideo;
    }
}
