package com.norletix.video;

import com.duowan.mobile.utils.YLog;

/**
 * Runnable that passes a service type code to the outer channel session, read at run time. If
 * there is no session, the code is dropped with a log line.
 */
class OnServiceTypeTask implements Runnable {
    final MediaVideoImp outer;
    final int type;

    OnServiceTypeTask(MediaVideoImp outer, int type) {
        this.outer = outer;
        this.type = type;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.onServiceType(this.type);
        }else{
            YLog.info(this, "[call] MediaVideoImp.onServiceType mChannelSession is null");
        }
    }
}
