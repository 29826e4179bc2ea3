/*
 * Runnable that closes the video stream named by a user group id and a stream id on the channel
 * session, as the counterpart of MediaVideoImp$16, and logs the boolean result or a null-session
 * notice.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$17
  implements Runnable
{
  final MediaVideoImp this$0;
  final long val$userGroupId;
  final long val$streamId;

  MediaVideoImp$17(MediaVideoImp imp, long userGroupId, long streamId)
  {
    this.this$0 = imp;
    this.val$userGroupId = userGroupId;
    this.val$streamId = streamId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.closeVideoStream(this.val$userGroupId, this.val$streamId);
      YLog.debug(this, "closeVideoStream result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.stopVideo mChannelSession is null");
  }
}
