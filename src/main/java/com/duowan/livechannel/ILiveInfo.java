/*
 * Adds to ILiveTicket the notice objects and extra room values; getGameType and isLiveInfoArrived
 * are read-only here, and the other added values have set methods.
 */
package com.duowan.livechannel;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.livechannel.api.ILiveTicket;

/**
 * The live room's info: the ticket plus what the living-info query and notices bring.
 */
public interface ILiveInfo extends ILiveTicket {

    BeginLiveNotice getTNotice();

    void setTNotice(BeginLiveNotice notice);

    long getAsid();

    void setAsid(long aSid);

    String getSubChannelName();

    void setSubChannelName(String subChannelName);

    StreamSettingNotice getTStreamSettingNotice();

    void setTStreamSettingNotice(StreamSettingNotice tStreamSettingNotice);

    boolean isLiveInfoArrived();

    boolean getBIsSelfLiving();

    void setBIsSelfLiving(boolean bIsSelfLiving);

    int getGameType();
}
