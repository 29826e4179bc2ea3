/*
 * Runnable that moves the video broadcast for an app id to another channel id through the channel
 * session's changeVideoBroadCastGroup and logs the boolean result; a null session gives only an
 * info log.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$32
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final int val$channelId;

  MediaVideoImp$32(MediaVideoImp imp, int appId, int channelId)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$channelId = channelId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.changeVideoBroadCastGroup(this.val$appId, this.val$channelId);
      YLog.info(this, "changeVideoBroadCastGroup result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup mChannelSession is null");
  }
}
