/*
 * Runnable that hands a list of render notifications to the outer channel session. The list is
 * held by reference, and nothing, not even a log line, happens when the session is null.
 */
package com.norletix.video;

import java.util.ArrayList;

class OnVideoRenderNotifyTask implements Runnable {
    final MediaVideoImp outer;
    final ArrayList videoRenderNotifys;

    OnVideoRenderNotifyTask(MediaVideoImp outer, ArrayList videoRenderNotifys) {
        this.outer = outer;
        this.videoRenderNotifys = videoRenderNotifys;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.onVideoRenderNotify(this.videoRenderNotifys);
        }
    }
}
