/*
 * Holds the state of one live room on top of the LiveTicket fields. It adds the begin-live and
 * stream-setting notices, an asid, whether the user is living, the subchannel name and whether
 * live info has arrived. copyFrom and reset extend the parent's versions, so both layers change
 * together.
 */
package com.duowan.livechannel.data;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveInfo;

/**
 * 直播信息
 */
public class LiveInfo extends LiveTicket implements ILiveInfo {

    private static final String TAG = "LiveInfo";

    private BeginLiveNotice mBeginLiveNotice = null;
    private StreamSettingNotice mStreamSettingNotice = null;
    private long mAsid;
    private boolean mIsSelfLiving = false;
    private String mSubChannelName;
    /**
     * Starts false and becomes true only through setIsLiveInfoArrived, copyFrom or reset.
     */
    private boolean mIsLiveInfoArrived = false;


    public LiveInfo() {

    }

    public LiveInfo(LiveTicket ticket) {
        super(ticket);

    }
    @Override
    public long getYYId() {
        try {
            BeginLiveNotice notice = mBeginLiveNotice;
        } catch (Exception e) {
            KLog.error(TAG, "error:%s", e);
        }
        return 0;
    }

    @Override
    public long getAsid() {
         return mAsid;
    }

    @Override
    public void setAsid(long asid) {
        mAsid = asid;
    }


    // TODO  抽象游戏ID
    @Override
    public int getGameType() {
        try {
            BeginLiveNotice notice = mBeginLiveNotice;
        } catch (Exception e) {
            KLog.error(TAG, "error:%s", e);
        }
        return 0;
    }

    @Override
    public BeginLiveNotice getTNotice() {
        return mBeginLiveNotice;
    }

    @Override
    public void setTNotice(BeginLiveNotice tNotice) {
        mBeginLiveNotice = tNotice;
    }


    @Override
    public StreamSettingNotice getTStreamSettingNotice() {
        return mStreamSettingNotice;
    }

    @Override
    public void setTStreamSettingNotice(StreamSettingNotice tStreamSettingNotice) {
        mStreamSettingNotice = tStreamSettingNotice;
    }

    @Override
    public boolean getBIsSelfLiving() {
        return mIsSelfLiving;
    }

    @Override
    public void setBIsSelfLiving(boolean bIsSelfLiving) {
        mIsSelfLiving = bIsSelfLiving;
    }



    @Override
    public String getSubChannelName() {
        return mSubChannelName;
    }

    @Override
    public void setSubChannelName(String name) {
        mSubChannelName = name;
    }


    @Override
    public boolean isLiveInfoArrived() {
        return mIsLiveInfoArrived;
    }

    public void setIsLiveInfoArrived(boolean sLiveInfoArrived) {
        mIsLiveInfoArrived = sLiveInfoArrived;
    }

    @Override
    public void copyFrom(LiveTicket ticket) {
        // The parent fields are copied first for any ticket. The fields below are copied only when
        // the source is a LiveInfo; otherwise they keep their old values.
        super.copyFrom(ticket);
        if (ticket instanceof LiveInfo) {
            LiveInfo info = (LiveInfo) ticket;
            mAsid = info.mAsid;
            // The notices are copied as references, so both objects share the same notice
            // instances afterwards.
            mBeginLiveNotice = info.mBeginLiveNotice;
            mStreamSettingNotice = info.mStreamSettingNotice;
            mIsSelfLiving = info.mIsSelfLiving;
            mSubChannelName = info.mSubChannelName;
            mIsLiveInfoArrived = info.mIsLiveInfoArrived;
        }
    }

    @Override
    public void reset() {
        // The parent clears its fields first, then every field of this class returns to the value
        // it has in a new instance.
        super.reset();
        mAsid = 0;
        mBeginLiveNotice = null;
        mStreamSettingNotice = null;
        mIsSelfLiving = false;
        mSubChannelName = null;
        mIsLiveInfoArrived = false;
    }
}
