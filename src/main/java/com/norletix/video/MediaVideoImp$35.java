/*
 * Runnable that passes a new integer network state to the channel session's onNetworkStateChange,
 * or logs that mChannelSession is null and drops the change.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$35
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$netState;

  MediaVideoImp$35(MediaVideoImp imp, int netState)
  {
    this.this$0 = imp;
    this.val$netState = netState;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.onNetworkStateChange(this.val$netState);
    else
      YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange mChannelSession is null");
  }
}
