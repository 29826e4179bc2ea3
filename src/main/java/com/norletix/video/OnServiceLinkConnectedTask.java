/*
 * Runnable that tells the outer channel session its service link is connected. It checks the
 * session when it runs and logs if the session is null.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class OnServiceLinkConnectedTask implements Runnable {
    final MediaVideoImp outer;

    OnServiceLinkConnectedTask(MediaVideoImp outer) {
        this.outer = outer;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.onServiceLinkConnected();
        }else{
            YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected mChannelSession is null");
        }
    }
}
