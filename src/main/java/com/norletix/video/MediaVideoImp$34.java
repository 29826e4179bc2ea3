/*
 * Runnable that hands a config map for an app id to the channel session's setConfigs without
 * checking any outcome; when mChannelSession is null it only logs an info line.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Map;

class MediaVideoImp$34
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final Map val$configs;

  MediaVideoImp$34(MediaVideoImp imp, int appId, Map configs)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$configs = configs;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.setConfigs(this.val$appId, this.val$configs);
    else
      YLog.info(this, "[call] MediaVideoImp.setConfigs mChannelSession is null");
  }
}
