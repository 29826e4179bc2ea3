/*
 * Runnable that reports a move to background or foreground: it first lets
 * MediaVideoImp.updateByAppGround update its own state, then calls the matching handler on
 * mMediaInterface.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$20
  implements Runnable
{
  final MediaVideoImp this$0;
  final boolean val$toBackground;

  MediaVideoImp$20(MediaVideoImp imp, boolean toBackground)
  {
    this.this$0 = imp;
    this.val$toBackground = toBackground;
  }

  public void run()
  {
    // Both references must be non-null, because mChannelSession is also needed to report a native
    // link error.
    if ((this.this$0.mMediaInterface != null) && (this.this$0.mChannelSession != null))
    {
      try
      {
        this.this$0.updateByAppGround(this.val$toBackground);
        if (this.val$toBackground)
          this.this$0.mMediaInterface.handleAppBackgroundEvent();
        else
          this.this$0.mMediaInterface.handleAppForegroundEvent();
      }
      catch (UnsatisfiedLinkError e)
      {
        // An UnsatisfiedLinkError from either call goes to the session's onCatchError instead of
        // leaving run.
        this.this$0.mChannelSession.onCatchError("MediaVideoImp.onAppBackground", e);
      }
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.onAppBackground mMediaInterface is null");
  }
}
