/*
 * Runnable that sets FLV parameters for an app id on the channel session and logs the boolean
 * result, or only logs when mChannelSession is null.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

class MediaVideoImp$31
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final int val$uid;
  final int val$publishId;
  final int val$flvId;
  final String val$url;
  final int val$codeRate;
  final int val$proxyType;

  MediaVideoImp$31(MediaVideoImp imp, int appId, int uid, int publishId, int flvId, String url, int codeRate, int proxyType)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$uid = uid;
    this.val$publishId = publishId;
    this.val$flvId = flvId;
    this.val$url = url;
    this.val$codeRate = codeRate;
    this.val$proxyType = proxyType;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // All seven values pass through in constructor order: app id, uid, publish id, flv id, url,
      // code rate and proxy type.
      boolean result = this.this$0.mChannelSession.setFlvParam(this.val$appId, this.val$uid, this.val$publishId, this.val$flvId, this.val$url, this.val$codeRate, this.val$proxyType);
      YLog.info(this, "setFlvParam result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.setFlvParam mChannelSession is null");
  }
}
