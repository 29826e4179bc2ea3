/*
 * Runnable that passes a new code rate for the given app id to the channel session;
 * changeCodeRate's outcome is not checked, and a null mChannelSession only produces an info log.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$18
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$codeRate;
  final int val$appid;

  MediaVideoImp$18(MediaVideoImp imp, int codeRate, int appid)
  {
    this.this$0 = imp;
    this.val$codeRate = codeRate;
    this.val$appid = appid;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.changeCodeRate(this.val$codeRate, this.val$appid);
    else
      YLog.info(this, "[call] MediaVideoImp.changeCodeRate mChannelSession is null");
  }
}
