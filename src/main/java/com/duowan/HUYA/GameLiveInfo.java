/*
 * Holds one live broadcast's record as twenty tagged fields and converts it to and from the JCE
 * wire format. writeTo emits each field under a fixed tag from 0 to 19, and readFrom reads the
 * same tags back in the same order, so the field list and both methods must change together.
 * equals, hashCode and display each walk the same twenty fields, which keeps comparison, hashing
 * and debug text in step with what is serialized. Getters and four setters give plain access, and
 * several fields can be reached through two getters with different names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GameLiveInfo extends JceStruct implements Cloneable {
    /**
     * Every field starts at zero or an empty string, so a fresh instance serializes all twenty
     * tags; a string field drops out of writeTo only after it is set to null.
     */
    public long lUid = 0;
    public String sNick = "";
    public int iGameId = 0;
    public String sGameName = "";
    public String sLiveDesc = "";
    public String sVideoCaptureUrl = "";
    public int iSourceType = 0;
    public int iStartTime = 0;
    public int iEndTime = 0;
    public long lLiveId = 0;
    public long lChannelId = 0;
    public long lSubchannel = 0;
    public long lYYId = 0;
    public String sAvatarUrl = "";
    public int iAttendeeCount = 0;
    public long lLiveCompatibleFlag = 0;
    public int iScreenType = 0;
    public int iShortChannel = 0;
    public String sGameShortName = "";
    public String sTraceId = "";

    public GameLiveInfo() {
    }

    public String className() {
        return "HUYA.GameLiveInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameLiveInfo";
    }

    // The older tv channel bar's names
    public long getSid() {
        // Returns lChannelId, the same value getLChannelId gives, so both names always agree.
        return lChannelId;
    }

    /**
     * Alias of getLSubchannel: both read lSubchannel, and neither keeps its own copy.
     */
    public long getSubSid() {
        return lSubchannel;
    }

    /**
     * getGameId, getLiveDesc, getNick and getAttendeeCount return the same fields as getIGameId,
     * getSLiveDesc, getSNick and getIAttendeeCount further down, so either name can be used.
     */
    public int getGameId() {
        return iGameId;
    }

    public String getLiveDesc() {
        return sLiveDesc;
    }

    public String getNick() {
        return sNick;
    }

    public int getAttendeeCount() {
        return iAttendeeCount;
    }

    public long getLUid() {
        return lUid;
    }

    /**
     * Setters exist only for lUid, iGameId, lChannelId and lSubchannel; any other field is
     * assigned through its public declaration.
     */
    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNick() {
        return sNick;
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public String getSVideoCaptureUrl() {
        return sVideoCaptureUrl;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public int getIEndTime() {
        return iEndTime;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public long getLSubchannel() {
        return lSubchannel;
    }

    public void setLSubchannel(long lSubchannel) {
        this.lSubchannel = lSubchannel;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    public long getLLiveCompatibleFlag() {
        return lLiveCompatibleFlag;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    /**
     * Requires exactly the same runtime class, then compares all twenty fields through
     * JceUtil.equals, stopping at the first mismatch. A field added to writeTo must also be added
     * here and to hashCode, or two equal objects could serialize differently.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameLiveInfo t = (GameLiveInfo) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(sLiveDesc, t.sLiveDesc) && JceUtil.equals(sVideoCaptureUrl, t.sVideoCaptureUrl) && JceUtil.equals(iSourceType, t.iSourceType) && JceUtil.equals(iStartTime, t.iStartTime) && JceUtil.equals(iEndTime, t.iEndTime) && JceUtil.equals(lLiveId, t.lLiveId) && JceUtil.equals(lChannelId, t.lChannelId) && JceUtil.equals(lSubchannel, t.lSubchannel) && JceUtil.equals(lYYId, t.lYYId) && JceUtil.equals(sAvatarUrl, t.sAvatarUrl) && JceUtil.equals(iAttendeeCount, t.iAttendeeCount) && JceUtil.equals(lLiveCompatibleFlag, t.lLiveCompatibleFlag) && JceUtil.equals(iScreenType, t.iScreenType) && JceUtil.equals(iShortChannel, t.iShortChannel) && JceUtil.equals(sGameShortName, t.sGameShortName) && JceUtil.equals(sTraceId, t.sTraceId);
    }

    /**
     * Hashes each field with JceUtil.hashCode and folds the twenty results with Arrays.hashCode,
     * which multiplies the running value by 31 before adding each element, so field order changes
     * the result. It covers the same fields as equals, which keeps equal objects' hashes equal.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNick), JceUtil.hashCode(iGameId), JceUtil.hashCode(sGameName), JceUtil.hashCode(sLiveDesc), JceUtil.hashCode(sVideoCaptureUrl), JceUtil.hashCode(iSourceType), JceUtil.hashCode(iStartTime), JceUtil.hashCode(iEndTime), JceUtil.hashCode(lLiveId), JceUtil.hashCode(lChannelId), JceUtil.hashCode(lSubchannel), JceUtil.hashCode(lYYId), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(iAttendeeCount), JceUtil.hashCode(lLiveCompatibleFlag), JceUtil.hashCode(iScreenType), JceUtil.hashCode(iShortChannel), JceUtil.hashCode(sGameShortName), JceUtil.hashCode(sTraceId)});
    }

    /**
     * Delegates to super.clone; the catch only asserts, so if the exception were thrown while
     * assertions are disabled, the method would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * Numeric fields are written unconditionally, while each string is written only when it is
     * non-null, so a null string leaves its tag absent from the output. The tag numbers form the
     * wire contract and must match readFrom exactly.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (sNick != null) {
            _os.write(sNick, 1);
        }
        _os.write(iGameId, 2);
        if (sGameName != null) {
            _os.write(sGameName, 3);
        }
        if (sLiveDesc != null) {
            _os.write(sLiveDesc, 4);
        }
        if (sVideoCaptureUrl != null) {
            _os.write(sVideoCaptureUrl, 5);
        }
        _os.write(iSourceType, 6);
        _os.write(iStartTime, 7);
        _os.write(iEndTime, 8);
        _os.write(lLiveId, 9);
        _os.write(lChannelId, 10);
        _os.write(lSubchannel, 11);
        _os.write(lYYId, 12);
        if (sAvatarUrl != null) {
            _os.write(sAvatarUrl, 13);
        }
        _os.write(iAttendeeCount, 14);
        _os.write(lLiveCompatibleFlag, 15);
        _os.write(iScreenType, 16);
        _os.write(iShortChannel, 17);
        if (sGameShortName != null) {
            _os.write(sGameShortName, 18);
        }
        if (sTraceId != null) {
            _os.write(sTraceId, 19);
        }
    }

    /**
     * Each numeric read passes the field's current value as the fallback for an absent optional
     * tag. The string reads take no fallback, so every string field is overwritten with whatever
     * readString returns for its tag.
     */
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        sNick = _is.readString(1, false);
        iGameId = _is.read(iGameId, 2, false);
        sGameName = _is.readString(3, false);
        sLiveDesc = _is.readString(4, false);
        sVideoCaptureUrl = _is.readString(5, false);
        iSourceType = _is.read(iSourceType, 6, false);
        iStartTime = _is.read(iStartTime, 7, false);
        iEndTime = _is.read(iEndTime, 8, false);
        lLiveId = _is.read(lLiveId, 9, false);
        lChannelId = _is.read(lChannelId, 10, false);
        lSubchannel = _is.read(lSubchannel, 11, false);
        lYYId = _is.read(lYYId, 12, false);
        sAvatarUrl = _is.readString(13, false);
        iAttendeeCount = _is.read(iAttendeeCount, 14, false);
        lLiveCompatibleFlag = _is.read(lLiveCompatibleFlag, 15, false);
        iScreenType = _is.read(iScreenType, 16, false);
        iShortChannel = _is.read(iShortChannel, 17, false);
        sGameShortName = _is.readString(18, false);
        sTraceId = _is.readString(19, false);
    }

    /**
     * Appends the fields to _os in tag order, each under its own name, at depth _level through a
     * JceDisplayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNick, "sNick");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(sVideoCaptureUrl, "sVideoCaptureUrl");
        _ds.display(iSourceType, "iSourceType");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubchannel, "lSubchannel");
        _ds.display(lYYId, "lYYId");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iAttendeeCount, "iAttendeeCount");
        _ds.display(lLiveCompatibleFlag, "lLiveCompatibleFlag");
        _ds.display(iScreenType, "iScreenType");
        _ds.display(iShortChannel, "iShortChannel");
        _ds.display(sGameShortName, "sGameShortName");
        _ds.display(sTraceId, "sTraceId");
    }
}
