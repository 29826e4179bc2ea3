/*
 * Runnable that stops live video for an app id through the channel session, as the counterpart of
 * MediaVideoImp$29, and logs the result at info level; a null session only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$30
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;

  MediaVideoImp$30(MediaVideoImp imp, int appId)
  {
    this.this$0 = imp;
    this.val$appId = appId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.videoLiveStop(this.val$appId);
      YLog.info(this, "videoLiveStop result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.videoLiveStop mChannelSession is null");
  }
}
