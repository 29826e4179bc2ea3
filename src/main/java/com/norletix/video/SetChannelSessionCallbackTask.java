/*
 * Runnable that installs a callback on the outer channel session, looked up when the task runs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class SetChannelSessionCallbackTask implements Runnable {
    final MediaVideoImp outer;
    final IChannelSessionCallback channelSessionCallback;
    
    SetChannelSessionCallbackTask(MediaVideoImp outer, IChannelSessionCallback channelSessionCallback) {
        this.outer = outer;
        this.channelSessionCallback = channelSessionCallback;
    }

    public void run() {
        // If the session is null at that moment, the callback is not stored or retried anywhere
        // here; it is lost apart from the log line.
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.setChannelSessionCallback(channelSessionCallback);
        }else{
            YLog.info(this, "[call] MediaVideoImp.setChannelSessionCallback mChannelSession is null");
        }
    }
        
}
