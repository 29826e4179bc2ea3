/*
 * Runnable that moves the channel session to another sub channel and logs the boolean result; with
 * no mChannelSession it only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$12
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$subSid;
  final int val$parentSid;

  MediaVideoImp$12(MediaVideoImp imp, int subSid, int parentSid)
  {
    this.this$0 = imp;
    this.val$subSid = subSid;
    this.val$parentSid = parentSid;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // The argument order is subSid first, then parentSid, matching the constructor.
      boolean result = this.this$0.mChannelSession.switchSubChannel(this.val$subSid, this.val$parentSid);
      YLog.debug(this, "channge subchannel result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.channgeSubchannel mChannelSession is null");
  }
}
