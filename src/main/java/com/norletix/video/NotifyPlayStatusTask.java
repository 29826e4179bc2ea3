/*
 * Deferred call that forwards a play status for one group and stream to the outer object's channel
 * session. The session is read when the task runs, not when it is built, and a null session is
 * only logged.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class NotifyPlayStatusTask implements Runnable {
    final MediaVideoImp outer;
    final long groupId;
    final long streamId;
    final int status;

    NotifyPlayStatusTask(MediaVideoImp outer, long groupId, long streamId, int status) {
        this.outer = outer;
        this.groupId = groupId;
        this.streamId = streamId;
        this.status = status;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.notifyPlayStatus(this.groupId, this.streamId, this.status);
        }else{
            YLog.info(this, "[call] MediaVideoImp.notifyPlayStatus mChannelSession is null");
        }
    }
}
