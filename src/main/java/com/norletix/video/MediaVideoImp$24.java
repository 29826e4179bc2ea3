/*
 * Runnable that leaves the channel through the channel session, using the current LoginData uid
 * and the mSid and mSubsid read from MediaVideoImp when run executes, not values passed in.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;
import com.yyproto.login.LoginData;

class MediaVideoImp$24
  implements Runnable
{
  final MediaVideoImp this$0;

  MediaVideoImp$24(MediaVideoImp imp)
  {
    this.this$0 = imp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      LoginData loginData = LoginData.getInstance();
      this.this$0.mChannelSession.leave(loginData.getUid(), this.this$0.mSid, this.this$0.mSubsid);
    }
    else
    {
      YLog.info(this, "[call] MediaVideoImp.leave mChannelSession is null");
    }
  }
}
