/*
 * Runnable that joins channel sid and sub channel subSid through the channel session, using the
 * uid from the LoginData singleton instead of a value fixed at construction.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;
import com.yyproto.login.LoginData;

class MediaVideoImp$23
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$sid;
  final int val$subSid;

  MediaVideoImp$23(MediaVideoImp imp, int sid, int subSid)
  {
    this.this$0 = imp;
    this.val$sid = sid;
    this.val$subSid = subSid;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // The uid is read when run executes, so it reflects the login state at that moment.
      LoginData loginData = LoginData.getInstance();
      this.this$0.mChannelSession.join(loginData.getUid(), this.val$sid, this.val$subSid);
    }
    else
    {
      YLog.info(this, "[call] MediaVideoImp.join mChannelSession is null");
    }
  }
}
