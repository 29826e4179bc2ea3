/*
 * Runnable that opens one video stream, named by a user group id and a stream id, on the
 * MediaVideoImp's channel session and logs the stream id with the result.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$16
  implements Runnable
{
  final MediaVideoImp this$0;
  final long val$userGroupId;
  final long val$streamId;

  MediaVideoImp$16(MediaVideoImp imp, long userGroupId, long streamId)
  {
    this.this$0 = imp;
    this.val$userGroupId = userGroupId;
    this.val$streamId = streamId;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // Argument order matters here: the group id comes first and the stream id second, as in the
      // constructor.
      boolean result = this.this$0.mChannelSession.openVideoStream(this.val$userGroupId, this.val$streamId);
      YLog.debug(this, "startVideo streamid: %d result %b", Long.valueOf(this.val$streamId), Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.startVideo mChannelSession is null");
  }
}
