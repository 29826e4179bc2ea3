/*
 * Runnable that switches channel voice on or off through the MediaVideoImp's channel session,
 * using the flag given to the constructor, and logs the result; when mChannelSession is null it
 * only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$11
  implements Runnable
{
  final MediaVideoImp this$0;
  final boolean val$enable;

  MediaVideoImp$11(MediaVideoImp imp, boolean enable)
  {
    this.this$0 = imp;
    this.val$enable = enable;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.switchChannelVoice(this.val$enable);
      YLog.debug(this, "switch channel voice result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.switchVoice mChannelSession is null");
  }
}
