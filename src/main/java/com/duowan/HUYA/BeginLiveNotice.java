/*
 * Carries a notice of 22 public fields (ids, two stream lists, channel, game and display data),
 * numbered as JCE tags 0 to 21 in declaration order. writeTo and readFrom walk those tags in the
 * same order; writeTo skips null lists and strings, and readFrom feeds the two list reads from
 * static sample lists built on first use. Two sets of getters return the same fields, one with
 * short names and one keeping each field's type prefix.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class BeginLiveNotice extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and built once, on the first readFrom; each holds one default
     * element and is used only as the argument to its list read.
     */
    static ArrayList<StreamInfo> cache_vStreamInfo;
    static ArrayList<MultiStreamInfo> cache_vMultiStreamInfo;
    /**
     * Each field's place in this list equals its JCE tag: lPresenterUid is tag 0, lYYId tag 18,
     * iRoomId tag 21.
     */
    public long lPresenterUid = 0;
    public long lLiveId = 0;
    public int iSourceType = 0;
    public int iScreenType = 0;
    /**
     * The lists start null while the strings start empty, so a fresh notice writes no tag 4 or 5
     * but does pass tags 12, 14, 15, 16 and 19 to write.
     */
    public ArrayList<StreamInfo> vStreamInfo = null;
    public ArrayList<MultiStreamInfo> vMultiStreamInfo = null;
    public int iMobileDefaultBitRate = 0;
    public long lChannelId = 0;
    public long lSubChannelId = 0;
    public int iHashPolicy = 0;
    public int iCdnPolicyLevel = 0;
    public long lLiveCompatibleFlag = 0;
    public String sNick = "";
    public int iGameId = 0;
    public String sGameName = "";
    public String sLiveDesc = "";
    public String sVideoCaptureUrl = "";
    public int iStartTime = 0;
    public long lYYId = 0;
    public String sAvatarUrl = "";
    public long lAttendeeCount = 0;
    public int iRoomId = 0;

    public BeginLiveNotice() {
    }

    public String className() {
        return "HUYA.BeginLiveNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BeginLiveNotice";
    }

    // The older tv control bar's names
    public ArrayList<StreamInfo> getStreamInfo() {
        // Returns the field itself, not a copy, so changes made through it show up in this notice
        // and in its equals and hashCode.
        return vStreamInfo;
    }

    public ArrayList<MultiStreamInfo> getMultiStreamInfo() {
        return vMultiStreamInfo;
    }

    public long getPresenterUid() {
        return lPresenterUid;
    }

    public long getChannelId() {
        return lChannelId;
    }

    public long getSubChannelId() {
        return lSubChannelId;
    }

    public int getGameId() {
        return iGameId;
    }

    public String getGameName() {
        return sGameName;
    }

    public String getNick() {
        return sNick;
    }

    public String getLiveDesc() {
        return sLiveDesc;
    }

    public String getAvatarUrl() {
        return sAvatarUrl;
    }

    public long getAttendeeCount() {
        return lAttendeeCount;
    }

    /**
     * Mirrors 21 of the 22 fields under prefixed names; these and the short-named getters read the
     * same fields, so the two sets always agree.
     */
    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    public ArrayList<StreamInfo> getVStreamInfo() {
        return vStreamInfo;
    }

    public ArrayList<MultiStreamInfo> getVMultiStreamInfo() {
        return vMultiStreamInfo;
    }

    public int getIMobileDefaultBitRate() {
        return iMobileDefaultBitRate;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public long getLSubChannelId() {
        return lSubChannelId;
    }

    public int getIHashPolicy() {
        return iHashPolicy;
    }

    public int getICdnPolicyLevel() {
        return iCdnPolicyLevel;
    }

    public long getLLiveCompatibleFlag() {
        return lLiveCompatibleFlag;
    }

    public String getSNick() {
        return sNick;
    }

    public int getIGameId() {
        return iGameId;
    }

    public String getSGameName() {
        return sGameName;
    }

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public String getSVideoCaptureUrl() {
        return sVideoCaptureUrl;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public long getLAttendeeCount() {
        return lAttendeeCount;
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BeginLiveNotice t = (BeginLiveNotice) o;
        // Compares all 22 fields in tag order, and the && chain stops at the first field that
        // differs.
        return JceUtil.equals(lPresenterUid, t.lPresenterUid) && JceUtil.equals(lLiveId, t.lLiveId) && JceUtil.equals(iSourceType, t.iSourceType) && JceUtil.equals(iScreenType, t.iScreenType) && JceUtil.equals(vStreamInfo, t.vStreamInfo) && JceUtil.equals(vMultiStreamInfo, t.vMultiStreamInfo) && JceUtil.equals(iMobileDefaultBitRate, t.iMobileDefaultBitRate) && JceUtil.equals(lChannelId, t.lChannelId) && JceUtil.equals(lSubChannelId, t.lSubChannelId) && JceUtil.equals(iHashPolicy, t.iHashPolicy) && JceUtil.equals(iCdnPolicyLevel, t.iCdnPolicyLevel) && JceUtil.equals(lLiveCompatibleFlag, t.lLiveCompatibleFlag) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(iGameId, t.iGameId) && JceUtil.equals(sGameName, t.sGameName) && JceUtil.equals(sLiveDesc, t.sLiveDesc) && JceUtil.equals(sVideoCaptureUrl, t.sVideoCaptureUrl) && JceUtil.equals(iStartTime, t.iStartTime) && JceUtil.equals(lYYId, t.lYYId) && JceUtil.equals(sAvatarUrl, t.sAvatarUrl) && JceUtil.equals(lAttendeeCount, t.lAttendeeCount) && JceUtil.equals(iRoomId, t.iRoomId);
    }

    public int hashCode() {
        // Hashes the same 22 fields in the same order equals uses, which keeps equal notices at
        // equal hashes; changing one list element changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPresenterUid), JceUtil.hashCode(lLiveId), JceUtil.hashCode(iSourceType), JceUtil.hashCode(iScreenType), JceUtil.hashCode(vStreamInfo), JceUtil.hashCode(vMultiStreamInfo), JceUtil.hashCode(iMobileDefaultBitRate), JceUtil.hashCode(lChannelId), JceUtil.hashCode(lSubChannelId), JceUtil.hashCode(iHashPolicy), JceUtil.hashCode(iCdnPolicyLevel), JceUtil.hashCode(lLiveCompatibleFlag), JceUtil.hashCode(sNick), JceUtil.hashCode(iGameId), JceUtil.hashCode(sGameName), JceUtil.hashCode(sLiveDesc), JceUtil.hashCode(sVideoCaptureUrl), JceUtil.hashCode(iStartTime), JceUtil.hashCode(lYYId), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(lAttendeeCount), JceUtil.hashCode(iRoomId)});
    }

    /**
     * The clone shares both lists with the original, so editing a list through either object
     * changes both.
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

    public void writeTo(JceOutputStream _os) {
        // Numeric fields are written every time, even at 0, so tags 0-3, 6-11, 13, 17, 18, 20 and
        // 21 always appear.
        _os.write(lPresenterUid, 0);
        _os.write(lLiveId, 1);
        _os.write(iSourceType, 2);
        _os.write(iScreenType, 3);
        // Only null is skipped; an empty list is still written as tag 4.
        if (vStreamInfo != null) {
            _os.write(vStreamInfo, 4);
        }
        if (vMultiStreamInfo != null) {
            _os.write(vMultiStreamInfo, 5);
        }
        _os.write(iMobileDefaultBitRate, 6);
        _os.write(lChannelId, 7);
        _os.write(lSubChannelId, 8);
        _os.write(iHashPolicy, 9);
        _os.write(iCdnPolicyLevel, 10);
        _os.write(lLiveCompatibleFlag, 11);
        // Null strings are left out, but an empty string still reaches write.
        if (sNick != null) {
            _os.write(sNick, 12);
        }
        _os.write(iGameId, 13);
        if (sGameName != null) {
            _os.write(sGameName, 14);
        }
        if (sLiveDesc != null) {
            _os.write(sLiveDesc, 15);
        }
        if (sVideoCaptureUrl != null) {
            _os.write(sVideoCaptureUrl, 16);
        }
        _os.write(iStartTime, 17);
        _os.write(lYYId, 18);
        if (sAvatarUrl != null) {
            _os.write(sAvatarUrl, 19);
        }
        _os.write(lAttendeeCount, 20);
        _os.write(iRoomId, 21);
    }

    /**
     * Needed for the unchecked casts of the two list reads below.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Reads run in the same tag order writeTo uses, and each numeric read passes the current
        // field value with its tag.
        lPresenterUid = _is.read(lPresenterUid, 0, false);
        lLiveId = _is.read(lLiveId, 1, false);
        iSourceType = _is.read(iSourceType, 2, false);
        iScreenType = _is.read(iScreenType, 3, false);
        // Built lazily with one StreamInfo, so the tag 4 read gets a sample list holding one
        // element; the same static list serves every later call.
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList<StreamInfo>();
            cache_vStreamInfo.add(new StreamInfo());
        }
        vStreamInfo = (ArrayList<StreamInfo>) _is.read(cache_vStreamInfo, 4, false);
        // Same scheme for tag 5, with one MultiStreamInfo as the sample element.
        if (cache_vMultiStreamInfo == null) {
            cache_vMultiStreamInfo = new ArrayList<MultiStreamInfo>();
            cache_vMultiStreamInfo.add(new MultiStreamInfo());
        }
        vMultiStreamInfo = (ArrayList<MultiStreamInfo>) _is.read(cache_vMultiStreamInfo, 5, false);
        iMobileDefaultBitRate = _is.read(iMobileDefaultBitRate, 6, false);
        lChannelId = _is.read(lChannelId, 7, false);
        lSubChannelId = _is.read(lSubChannelId, 8, false);
        iHashPolicy = _is.read(iHashPolicy, 9, false);
        iCdnPolicyLevel = _is.read(iCdnPolicyLevel, 10, false);
        lLiveCompatibleFlag = _is.read(lLiveCompatibleFlag, 11, false);
        // Strings take readString's result directly, instead of passing the current value as the
        // numeric reads do.
        sNick = _is.readString(12, false);
        iGameId = _is.read(iGameId, 13, false);
        sGameName = _is.readString(14, false);
        sLiveDesc = _is.readString(15, false);
        sVideoCaptureUrl = _is.readString(16, false);
        iStartTime = _is.read(iStartTime, 17, false);
        lYYId = _is.read(lYYId, 18, false);
        sAvatarUrl = _is.readString(19, false);
        lAttendeeCount = _is.read(lAttendeeCount, 20, false);
        iRoomId = _is.read(iRoomId, 21, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order under their own names.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(iSourceType, "iSourceType");
        _ds.display(iScreenType, "iScreenType");
        _ds.display(vStreamInfo, "vStreamInfo");
        _ds.display(vMultiStreamInfo, "vMultiStreamInfo");
        _ds.display(iMobileDefaultBitRate, "iMobileDefaultBitRate");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubChannelId, "lSubChannelId");
        _ds.display(iHashPolicy, "iHashPolicy");
        _ds.display(iCdnPolicyLevel, "iCdnPolicyLevel");
        _ds.display(lLiveCompatibleFlag, "lLiveCompatibleFlag");
        _ds.display(sNick, "sNick");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(sVideoCaptureUrl, "sVideoCaptureUrl");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(lYYId, "lYYId");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(lAttendeeCount, "lAttendeeCount");
        _ds.display(iRoomId, "iRoomId");
    }
}
