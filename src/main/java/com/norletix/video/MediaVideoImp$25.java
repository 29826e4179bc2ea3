/*
 * Runnable that prepares live video through the channel session with the context YYApp.gContext
 * and a quality level, then logs the result together with the quality; a null session only logs.
 */
package com.norletix.video;

import com.duowan.mobile.YYApp;
import com.duowan.mobile.utils.YLog;

class MediaVideoImp$25
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$liveQuality;

  MediaVideoImp$25(MediaVideoImp imp, int liveQuality)
  {
    this.this$0 = imp;
    this.val$liveQuality = liveQuality;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.videoLivePrepare(YYApp.gContext, this.val$liveQuality);
      YLog.debug(this, "videoLivePrepare result %b, quality %d", Boolean.valueOf(result), Integer.valueOf(this.val$liveQuality));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
  }
}
