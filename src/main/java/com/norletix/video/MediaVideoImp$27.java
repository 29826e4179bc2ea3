/*
 * Runnable that closes live video through the channel session and logs the result at info level,
 * or only logs that mChannelSession is null.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$27
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$27(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.videoLiveClose();
      YLog.info(this, "videoLiveClose result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.videoLiveClose mChannelSession is null");
  }
}
