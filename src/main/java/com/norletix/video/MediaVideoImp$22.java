/*
 * Runnable that stops server-side video recording for an app id on the channel session, as the
 * counterpart of MediaVideoImp$21; a null session only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$22
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;

  MediaVideoImp$22(MediaVideoImp imp, int appId)
  {
    this.this$0 = imp;
    this.val$appId = appId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.stopVideoServerRecord(this.val$appId);
    else
      YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord mChannelSession is null");
  }
}
