/*
 * Runnable that starts server-side video recording through the channel session for an app id, a
 * business id and a mode, passing on the uid set reference it was given; with no session it only
 * logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Set;

class MediaVideoImp$21
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final String val$businessId;
  final int val$mode;
  final Set val$myUidSet;

  MediaVideoImp$21(MediaVideoImp imp, int appId, String businessId, int mode, Set myUidSet)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$businessId = businessId;
    this.val$mode = mode;
    this.val$myUidSet = myUidSet;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
      this.this$0.mChannelSession.startVideoServerRecord(this.val$appId, this.val$businessId, this.val$mode, this.val$myUidSet);
    else
      YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord mChannelSession is null");
  }
}
