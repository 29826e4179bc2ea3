/*
 * Runnable that hands two maps of extra anchor broadcast data, integer-valued and string-valued,
 * to the outer channel session. Both maps are held by reference, and a null session at run time is
 * only logged.
 */
package com.norletix.video;

import com.duowan.mobile.utils.YLog;

import java.util.Map;

class SetExtraAnchorBroadcastDataTask implements Runnable {
    final MediaVideoImp outer;
    final Map myIntDatas;
    final Map myStrDatas;
    
    SetExtraAnchorBroadcastDataTask(MediaVideoImp outer, Map myIntDatas, Map myStrDatas) {
        this.outer = outer;
        this.myIntDatas = myIntDatas;
        this.myStrDatas = myStrDatas;
    }

    public void run() {
        if ( outer.mChannelSession != null ) {
            outer.mChannelSession.setExtraAnchorBroadcastData(myIntDatas, myStrDatas);
        }else{
            YLog.info(this, "[call] MediaVideoImp.setExtraAnchorBroadcastData mChannelSession is null");
        }
    }
    
}
