/*
 * Runnable that opens the microphone through the channel session, sets mIsUserOpenmic and reports
 * a mic state as message 203; when mChannelSession is null it only logs.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$13
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$13(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.openMicphone();
      this.this$0.mIsUserOpenmic = true;
      YLog.debug(this, "openMicphone result %b", Boolean.valueOf(result));
      // The state is 1 when openMicphone returns true and 2 when it returns false, while
      // mIsUserOpenmic is set true either way.
      int micState = 1;
      if (!result)
        micState = 2;
      this.this$0.sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.openMic mChannelSession is null");
  }
}
