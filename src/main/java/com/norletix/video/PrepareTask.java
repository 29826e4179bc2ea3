/*
 * Runnable that prepares the outer channel session with login, channel and network details
 * captured at construction, then marks prepare as done in the stat wrapper. With no session,
 * neither prepare nor the stat flag runs; only a log line is written.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class PrepareTask implements Runnable {
    final MediaVideoImp outer;
    final int uid;
    final int topSid;
    final int subSid;
    final byte[] cookie;
    final int wanIp;
    final int isp;
    final int networkType;
    final int fastfetch;

    PrepareTask(MediaVideoImp outer, int uid, int topSid, int subSid, byte[] cookie, int wanIp, int isp, int networkType, int fastfetch) {
        this.outer = outer;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.cookie = cookie;
        this.wanIp = wanIp;
        this.isp = isp;
        this.networkType = networkType;
        this.fastfetch = fastfetch;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            boolean result = outer.mChannelSession.prepare(uid, topSid, subSid, cookie, wanIp, isp, networkType, fastfetch);
            // The flag is set whether prepare returned true or false, so it records that prepare
            // was attempted, not that it succeeded; only the log below shows the result.
            outer.mStatWrap.setHasDoPrepare(true);
            YLog.info(this, "[call] prepare result %b", result);
        }else{
            YLog.info(this, "[call] MediaVideoImp.prepare mChannelSession is null");
        }
    }
}
