/*
 * Runnable that tells the channel session an RTMP stream for an app id starts or stops, according
 * to bStart, and passes along the cdn map reference it was given; success is neither checked nor
 * logged.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Map;

class MediaVideoImp$19
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final boolean val$bStart;
  final Map val$cdn;

  MediaVideoImp$19(MediaVideoImp imp, int appId, boolean bStart, Map cdn)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$bStart = bStart;
    this.val$cdn = cdn;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.notifyRtmpStream(this.val$appId, this.val$bStart, this.val$cdn);
    else
      YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream mChannelSession is null");
  }
}
