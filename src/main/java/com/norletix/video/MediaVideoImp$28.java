/*
 * Runnable that switches the camera to the given integer camera type on the channel session; the
 * outcome is not logged, and a null session only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$28
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$cameraType;

  MediaVideoImp$28(MediaVideoImp imp, int cameraType)
  {
    this.this$0 = imp;
    this.val$cameraType = cameraType;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.switchCamera(this.val$cameraType);
    else
      YLog.info(this, "[call] MediaVideoImp.switchCamera mChannelSession is null");
  }
}
