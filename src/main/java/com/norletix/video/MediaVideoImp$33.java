/*
 * Runnable that sends a map from channel id to metadata for an app id to the channel session's
 * setChannelMetaData and logs the result; it passes on the map reference given to the constructor.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Map;

class MediaVideoImp$33
  implements Runnable
{
  final MediaVideoImp this$0;
  final int val$appId;
  final Map val$mychannelIdToMetaDatas;

  MediaVideoImp$33(MediaVideoImp imp, int appId, Map channelIdToMetaDatas)
  {
    this.this$0 = imp;
    this.val$appId = appId;
    this.val$mychannelIdToMetaDatas = channelIdToMetaDatas;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      boolean result = this.this$0.mChannelSession.setChannelMetaData(this.val$appId, this.val$mychannelIdToMetaDatas);
      YLog.info(this, "setChannelMetaData result %b", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.setChannelMetaData mChannelSession is null");
  }
}
