/*
 * Runnable that tears down the media layer: while holding the MediaVideoImp monitor, it
 * uninitializes mMediaInterface and then sets both it and mChannelSession to null.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$2
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$2(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    // Once this runs, the other runnables here find mChannelSession null and only log.
    synchronized (this.this$0)
    {
      YLog.info(this, "[call] MediaInterface to uninitialize");
      this.this$0.mMediaInterface.uninitialize();
      this.this$0.mChannelSession = null;
      this.this$0.mMediaInterface = null;
    }
  }
}
