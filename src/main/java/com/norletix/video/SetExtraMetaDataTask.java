/*
 * Runnable that passes a map of extra metadata, held by reference, to the outer channel session. A
 * missing session at run time is logged and the data dropped.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Map;

class SetExtraMetaDataTask implements Runnable {
    final MediaVideoImp outer;
    final Map myMetaDatas;

    SetExtraMetaDataTask(MediaVideoImp outer, Map myMetaDatas) {
        this.outer = outer;
        this.myMetaDatas = myMetaDatas;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.setExtraMetaData(myMetaDatas);
        }else{
            YLog.info(this, "[call] MediaVideoImp.setExtraMetaData mChannelSession is null");
        }
    }
}
