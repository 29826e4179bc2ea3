/*
 * Holds one record of 22 fields encoded with the JCE tag scheme. writeTo emits each field under a
 * fixed tag from 0 to 21, and readFrom reads the same tags back in the same order, so the two
 * methods must be changed together whenever a field is added or renumbered. Two fields hold nested
 * JCE structs, ActivityEx and GameLiveInfo. readFrom decodes these with class-wide template
 * instances that are created lazily and shared by every instance. Both constructors and readFrom
 * assign through the setters, equals compares all 22 fields, and display prints them by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityEx extends JceStruct implements Cloneable {

    /**
     * Class-wide template handed to the stream when tag 0 is read; it is created on the first
     * readFrom call and then reused by every later call on any instance of this class.
     */
    static ActivityEx cache_tAct;

    /**
     * Same role as cache_tAct, for the nested struct read under tag 6.
     */
    static GameLiveInfo cache_tLive;

    /**
     * Defaults: the two struct references start null, the strings start empty, the numbers start
     * at zero, and bLive alone starts true; writeTo skips only null references and null strings.
     */
    public ActivityEx tAct = null;
    public long lUid = 0;
    public long lYYId = 0;
    public String sNick = "";
    public String sAvatar = "";
    public boolean bLive = true;
    public GameLiveInfo tLive = null;
    public int iLevel = 0;
    public int iCanBeSubscribed = 0;
    public int iSubscribeStatus = 0;
    public long lSubscribeCount = 0;
    public int iGender = 0;
    public int iFansNum = 0;
    public int iDiamondFansNum = 0;
    public int iDiamondFansQuota = 0;
    public String sDiamondUrl = "";
    public int iIsPresenter = 0;
    public int iCertified = 0;
    public int iRoomId = 0;
    public String sScheduleTime = "";
    public String sDescription = "";
    public int iRelation = 0;

    /**
     * Each setter is handed the field's own initial value, so a new instance keeps the declared
     * defaults and nothing else is set up.
     */
    public PresenterActivityEx() {
        setTAct(tAct);
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setBLive(bLive);
        setTLive(tLive);
        setILevel(iLevel);
        setICanBeSubscribed(iCanBeSubscribed);
        setISubscribeStatus(iSubscribeStatus);
        setLSubscribeCount(lSubscribeCount);
        setIGender(iGender);
        setIFansNum(iFansNum);
        setIDiamondFansNum(iDiamondFansNum);
        setIDiamondFansQuota(iDiamondFansQuota);
        setSDiamondUrl(sDiamondUrl);
        setIIsPresenter(iIsPresenter);
        setICertified(iCertified);
        setIRoomId(iRoomId);
        setSScheduleTime(sScheduleTime);
        setSDescription(sDescription);
        setIRelation(iRelation);
    }

    /**
     * Stores every argument through its setter with no null or range checks; passing null for a
     * string or struct makes writeTo leave out that tag.
     */
    public PresenterActivityEx(ActivityEx tAct, long lUid, long lYYId, String sNick, String sAvatar, boolean bLive, GameLiveInfo tLive, int iLevel, int iCanBeSubscribed, int iSubscribeStatus, long lSubscribeCount, int iGender, int iFansNum, int iDiamondFansNum, int iDiamondFansQuota, String sDiamondUrl, int iIsPresenter, int iCertified, int iRoomId, String sScheduleTime, String sDescription, int iRelation) {
        setTAct(tAct);
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setBLive(bLive);
        setTLive(tLive);
        setILevel(iLevel);
        setICanBeSubscribed(iCanBeSubscribed);
        setISubscribeStatus(iSubscribeStatus);
        setLSubscribeCount(lSubscribeCount);
        setIGender(iGender);
        setIFansNum(iFansNum);
        setIDiamondFansNum(iDiamondFansNum);
        setIDiamondFansQuota(iDiamondFansQuota);
        setSDiamondUrl(sDiamondUrl);
        setIIsPresenter(iIsPresenter);
        setICertified(iCertified);
        setIRoomId(iRoomId);
        setSScheduleTime(sScheduleTime);
        setSDescription(sDescription);
        setIRelation(iRelation);
    }

    /**
     * Returns the name without the Java package prefix, while fullClassName returns it with the
     * prefix.
     */
    public String className() {
        return "HUYA.PresenterActivityEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityEx";
    }

    public ActivityEx getTAct() {
        return tAct;
    }

    /**
     * Every setter stores its argument directly with no copy or validation; the constructors and
     * readFrom assign all fields through these setters.
     */
    public void setTAct(ActivityEx tAct) {
        this.tAct = tAct;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public boolean getBLive() {
        return bLive;
    }

    public void setBLive(boolean bLive) {
        this.bLive = bLive;
    }

    public GameLiveInfo getTLive() {
        return tLive;
    }

    public void setTLive(GameLiveInfo tLive) {
        this.tLive = tLive;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public int getICanBeSubscribed() {
        return iCanBeSubscribed;
    }

    public void setICanBeSubscribed(int iCanBeSubscribed) {
        this.iCanBeSubscribed = iCanBeSubscribed;
    }

    public int getISubscribeStatus() {
        return iSubscribeStatus;
    }

    public void setISubscribeStatus(int iSubscribeStatus) {
        this.iSubscribeStatus = iSubscribeStatus;
    }

    public long getLSubscribeCount() {
        return lSubscribeCount;
    }

    public void setLSubscribeCount(long lSubscribeCount) {
        this.lSubscribeCount = lSubscribeCount;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public int getIFansNum() {
        return iFansNum;
    }

    public void setIFansNum(int iFansNum) {
        this.iFansNum = iFansNum;
    }

    public int getIDiamondFansNum() {
        return iDiamondFansNum;
    }

    public void setIDiamondFansNum(int iDiamondFansNum) {
        this.iDiamondFansNum = iDiamondFansNum;
    }

    public int getIDiamondFansQuota() {
        return iDiamondFansQuota;
    }

    public void setIDiamondFansQuota(int iDiamondFansQuota) {
        this.iDiamondFansQuota = iDiamondFansQuota;
    }

    public String getSDiamondUrl() {
        return sDiamondUrl;
    }

    public void setSDiamondUrl(String sDiamondUrl) {
        this.sDiamondUrl = sDiamondUrl;
    }

    public int getIIsPresenter() {
        return iIsPresenter;
    }

    public void setIIsPresenter(int iIsPresenter) {
        this.iIsPresenter = iIsPresenter;
    }

    public int getICertified() {
        return iCertified;
    }

    public void setICertified(int iCertified) {
        this.iCertified = iCertified;
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public String getSScheduleTime() {
        return sScheduleTime;
    }

    public void setSScheduleTime(String sScheduleTime) {
        this.sScheduleTime = sScheduleTime;
    }

    public String getSDescription() {
        return sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public int getIRelation() {
        return iRelation;
    }

    public void setIRelation(int iRelation) {
        this.iRelation = iRelation;
    }

    /**
     * Two objects are equal only when their runtime classes match exactly and all 22 fields
     * compare equal through JceUtil.equals, checked in declaration order and stopping at the first
     * mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityEx t = (PresenterActivityEx) o;
        return JceUtil.equals(tAct, t.tAct) && JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lYYId, t.lYYId) && JceUtil.equals(sNick, t.sNick) && JceUtil.equals(sAvatar, t.sAvatar) && JceUtil.equals(bLive, t.bLive) && JceUtil.equals(tLive, t.tLive) && JceUtil.equals(iLevel, t.iLevel) && JceUtil.equals(iCanBeSubscribed, t.iCanBeSubscribed) && JceUtil.equals(iSubscribeStatus, t.iSubscribeStatus) && JceUtil.equals(lSubscribeCount, t.lSubscribeCount) && JceUtil.equals(iGender, t.iGender) && JceUtil.equals(iFansNum, t.iFansNum) && JceUtil.equals(iDiamondFansNum, t.iDiamondFansNum) && JceUtil.equals(iDiamondFansQuota, t.iDiamondFansQuota) && JceUtil.equals(sDiamondUrl, t.sDiamondUrl) && JceUtil.equals(iIsPresenter, t.iIsPresenter) && JceUtil.equals(iCertified, t.iCertified) && JceUtil.equals(iRoomId, t.iRoomId) && JceUtil.equals(sScheduleTime, t.sScheduleTime) && JceUtil.equals(sDescription, t.sDescription) && JceUtil.equals(iRelation, t.iRelation);
    }

    /**
     * Every call builds and catches an exception, prints its stack trace and returns 0. All
     * instances therefore share one hash value, which keeps equal objects at equal hashes, but
     * each hash computation also prints a trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the copy made by super.clone. The class implements Cloneable, so the catch branch is
     * not expected to run; if it did with assertions disabled, the method would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Tags here must match those read in readFrom. Primitive fields are always written and
     * references only when non-null: a fresh new PresenterActivityEx() writes the 15 primitive
     * tags 1, 2, 5, 7 to 14, 16 to 18 and 21, plus the five empty strings at tags 3, 4, 15, 19 and
     * 20, 20 tags in all. Tags 0 and 6 are left out because tAct and tLive are null.
     */
    public void writeTo(JceOutputStream _os) {
        if (tAct != null) {
            _os.write((JceStruct) tAct, 0);
        }
        _os.write(lUid, 1);
        _os.write(lYYId, 2);
        // A null string is skipped rather than written, so its tag is absent from the encoding.
        if (sNick != null) {
            _os.write(sNick, 3);
        }
        if (sAvatar != null) {
            _os.write(sAvatar, 4);
        }
        _os.write(bLive, 5);
        if (tLive != null) {
            _os.write((JceStruct) tLive, 6);
        }
        _os.write(iLevel, 7);
        _os.write(iCanBeSubscribed, 8);
        _os.write(iSubscribeStatus, 9);
        _os.write(lSubscribeCount, 10);
        _os.write(iGender, 11);
        _os.write(iFansNum, 12);
        _os.write(iDiamondFansNum, 13);
        _os.write(iDiamondFansQuota, 14);
        if (sDiamondUrl != null) {
            _os.write(sDiamondUrl, 15);
        }
        _os.write(iIsPresenter, 16);
        _os.write(iCertified, 17);
        _os.write(iRoomId, 18);
        if (sScheduleTime != null) {
            _os.write(sScheduleTime, 19);
        }
        if (sDescription != null) {
            _os.write(sDescription, 20);
        }
        _os.write(iRelation, 21);
    }

    /**
     * Reads tags 0 to 21 in ascending order, matching writeTo, and passes false for every tag so
     * none is marked as required; each decoded value replaces the current field through its
     * setter.
     */
    public void readFrom(JceInputStream _is) {
        // The template is made once per class on first use and is then given to the read below for
        // tag 0.
        if (cache_tAct == null) {
            cache_tAct = new ActivityEx();
        }
        setTAct((ActivityEx) _is.read((JceStruct) cache_tAct, 0, false));
        // Primitive reads pass the field's current value together with the tag, while strings go
        // through readString, which takes only the tag and the required flag.
        setLUid(_is.read(lUid, 1, false));
        setLYYId(_is.read(lYYId, 2, false));
        setSNick(_is.readString(3, false));
        setSAvatar(_is.readString(4, false));
        setBLive(_is.read(bLive, 5, false));
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        setTLive((GameLiveInfo) _is.read((JceStruct) cache_tLive, 6, false));
        setILevel(_is.read(iLevel, 7, false));
        setICanBeSubscribed(_is.read(iCanBeSubscribed, 8, false));
        setISubscribeStatus(_is.read(iSubscribeStatus, 9, false));
        setLSubscribeCount(_is.read(lSubscribeCount, 10, false));
        setIGender(_is.read(iGender, 11, false));
        setIFansNum(_is.read(iFansNum, 12, false));
        setIDiamondFansNum(_is.read(iDiamondFansNum, 13, false));
        setIDiamondFansQuota(_is.read(iDiamondFansQuota, 14, false));
        setSDiamondUrl(_is.readString(15, false));
        setIIsPresenter(_is.read(iIsPresenter, 16, false));
        setICertified(_is.read(iCertified, 17, false));
        setIRoomId(_is.read(iRoomId, 18, false));
        setSScheduleTime(_is.readString(19, false));
        setSDescription(_is.readString(20, false));
        setIRelation(_is.read(iRelation, 21, false));
    }

    /**
     * Appends each of the 22 fields with its name to _os through a JceDisplayer at nesting depth
     * _level, in tag order; the struct fields are passed even when null.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) tAct, "tAct");
        _ds.display(lUid, "lUid");
        _ds.display(lYYId, "lYYId");
        _ds.display(sNick, "sNick");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(bLive, "bLive");
        _ds.display((JceStruct) tLive, "tLive");
        _ds.display(iLevel, "iLevel");
        _ds.display(iCanBeSubscribed, "iCanBeSubscribed");
        _ds.display(iSubscribeStatus, "iSubscribeStatus");
        _ds.display(lSubscribeCount, "lSubscribeCount");
        _ds.display(iGender, "iGender");
        _ds.display(iFansNum, "iFansNum");
        _ds.display(iDiamondFansNum, "iDiamondFansNum");
        _ds.display(iDiamondFansQuota, "iDiamondFansQuota");
        _ds.display(sDiamondUrl, "sDiamondUrl");
        _ds.display(iIsPresenter, "iIsPresenter");
        _ds.display(iCertified, "iCertified");
        _ds.display(iRoomId, "iRoomId");
        _ds.display(sScheduleTime, "sScheduleTime");
        _ds.display(sDescription, "sDescription");
        _ds.display(iRelation, "iRelation");
    }
}
