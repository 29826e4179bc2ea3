/*
 * Runnable that starts live video for an app id through the channel session and logs both the
 * boolean result and the app id; with no session it only logs an info line.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$29
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;

  MediaVideoImp$29(MediaVideoImp imp, int appId)
  {
    this.this$0 = imp;
    this.val$appId = appId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.videoLiveStart(this.val$appId);
      YLog.info(this, "MediaVideoImp.videoLiveStart result %b, app %d", Boolean.valueOf(result), Integer.valueOf(this.val$appId));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.videoLiveStart mChannelSession is null");
  }
}
