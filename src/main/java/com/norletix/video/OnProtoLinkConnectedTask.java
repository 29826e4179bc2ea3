/*
 * Runnable that reports a proto-link connection, with its WAN IP, to the outer channel session as
 * looked up at run time. If there is no session, it logs instead.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class OnProtoLinkConnectedTask implements Runnable {
    final MediaVideoImp outer;
    final int wanIp;

    OnProtoLinkConnectedTask(MediaVideoImp outer, int wanIp) {
        this.outer = outer;
        this.wanIp = wanIp;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.onProtoLinkConnected(this.wanIp);
        }else{
            YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected mChannelSession is null");
        }
    }
}
