/*
 * Extends the room ticket with live-session data: the begin-live and stream-setting notices, the
 * asid, the sub-channel name, the living and self-living flags, and the game type.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;

public interface ILiveInfo extends ILiveTicket {

    BeginLiveNotice getTNotice();

    void setTNotice(BeginLiveNotice notice);

    long getAsid();

    void setAsid(long aSid);

    String getSubChannelName();

    void setSubChannelName(String subChannelName);

    StreamSettingNotice getTStreamSettingNotice();

    void setTStreamSettingNotice(StreamSettingNotice tStreamSettingNotice);

    public boolean isLiveInfoArrived();

    boolean isLiving();

    void setIsLiving(boolean isLiving);

    void setBeginLiving(boolean isBeginLiving);

    boolean getBIsSelfLiving();

    void setBIsSelfLiving(boolean bIsSelfLiving);

    int getGameType();
}
