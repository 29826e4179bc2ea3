/*
 * Fills the intent from an ILiveInfo by handing both straight to ChannelHelper.fillIntent, with no
 * checks of its own.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.duowan.livechannel.ILiveInfo;

public class ChannelIntentLiveInfoParser extends ChannelIntentParser<ILiveInfo>{
    @Override
    public void fill(Intent intent, ILiveInfo data) {
        ChannelHelper.fillIntent(intent, data);
    }

}
