package com.norletix.video;

import com.duowan.sdkProxy.sdkproxy.MediaProxy.FrameNode;

class PushEncodedVideoDataTask implements Runnable {
    final MediaVideoImp outer;
    final FrameNode node;

    PushEncodedVideoDataTask(MediaVideoImp outer, FrameNode node) {
        this.outer = outer;
        this.node = node;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            // The node is released only after the push returns, or at once without a session.
            outer.mChannelSession.pushEncodedVideoData(this.node);
        }
        node.release();
    }
}
