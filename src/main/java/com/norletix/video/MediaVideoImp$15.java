package com.norletix.video;

import com.duowan.mobile.utils.YLog;

/**
 * Reports the mic state through message 203 without changing it: 1 when isMicphoneOpened is true,
 * else 2.
 */
class MediaVideoImp$15
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$15(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      int micState = 1;
      if (!this.this$0.mChannelSession.isMicphoneOpened())
        micState = 2;
      this.this$0.sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.queryMicState mChannelSession is null");
  }
}
