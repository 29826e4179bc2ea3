/*
 * Runnable that asks the owning MediaVideoImp's channel session to unprepare and logs the boolean
 * result; when mChannelSession is null it only logs an info line.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$10
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$10(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.Unprepare();
      YLog.debug(this, "unprepare result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.unprepare mChannelSession is null");
  }
}
