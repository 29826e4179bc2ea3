/*
 * Runnable that closes the microphone through the channel session, clears mIsUserOpenmic whatever
 * the result, and sends a MicStateInfo as message 203; without mChannelSession it only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$14
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$14(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.closeMicphone();
      this.this$0.mIsUserOpenmic = false;
      YLog.debug(this, "closeMicphone result %b", Boolean.valueOf(result));
      // The mapping is the reverse of the one used when opening: closeMicphone returning true
      // sends 2, and false sends 1.
      int micState = 1;
      if (result)
        micState = 2;
      this.this$0.sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.closeMic mChannelSession is null");
  }
}
