/*
 * Runnable that hands the stamps of a ping response to the channel session through
 * onMedia2SignalPingRes and then logs all five values under the sigMod tag. When mChannelSession
 * is null the response is dropped and only a log line is written.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$3
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$stamp;
  final long val$signalJavaRecvReqStamp;
  final long val$signalCppRecvSReqtamp;
  final long val$signalJavaRecvRspStamp;
  final long val$mediaJavaRecvRspStamp;

  MediaVideoImp$3(MediaVideoImp imp, int stamp, long signalJavaRecvReqStamp, long signalCppRecvSReqtamp, long signalJavaRecvRspStamp, long mediaJavaRecvRspStamp)
  {
    this.this$0 = imp;
    this.val$stamp = stamp;
    this.val$signalJavaRecvReqStamp = signalJavaRecvReqStamp;
    this.val$signalCppRecvSReqtamp = signalCppRecvSReqtamp;
    this.val$signalJavaRecvRspStamp = signalJavaRecvRspStamp;
    this.val$mediaJavaRecvRspStamp = mediaJavaRecvRspStamp;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // Arguments keep the constructor's order: the int stamp, then signalJavaRecvReqStamp,
      // signalCppRecvSReqtamp, signalJavaRecvRspStamp and mediaJavaRecvRspStamp; the log line is
      // written only after the session call returns.
      this.this$0.mChannelSession.onMedia2SignalPingRes(this.val$stamp, this.val$signalJavaRecvReqStamp, this.val$signalCppRecvSReqtamp, this.val$signalJavaRecvRspStamp, this.val$mediaJavaRecvRspStamp);
      YLog.info(this, "[sigMod] onPingSdkRes stamp %d signalJavaRecvReqStamp %d signalCppRecvSReqtamp %d signalJavaRecvRspStamp %d mediaJavaRecvRspStamp %d", Integer.valueOf(this.val$stamp), Long.valueOf(this.val$signalJavaRecvReqStamp), Long.valueOf(this.val$signalCppRecvSReqtamp), Long.valueOf(this.val$signalJavaRecvRspStamp), Long.valueOf(this.val$mediaJavaRecvRspStamp));
      return;
    }
    YLog.info(this, "[sigMod] MediaVideoImp.onPingSdkRes mChannelSession is null");
  }
}
