/*
 * Holds one presenter's activity entry (an activity, the presenter's identity and live state,
 * level, subscription data and gender) as a JCE struct that the JCE stream classes turn into
 * tagged binary and back. writeTo and readFrom must agree on the same tag for each field, 0 for
 * tAct up to 11 for iGender, so a tag change has to be made in both methods together. display
 * renders the same twelve fields as text under their field names, and equals compares all twelve.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityEx extends JceStruct implements Cloneable {
    public ActivityEx tAct = null;
    public long lUid = 0L;
    public long lYYId = 0L;
    public String sNick = "";
    public String sAvatar = "";
    public boolean bLive = true;
    public GameLiveInfo tLive = null;
    public int iLevel = 0;
    public int iCanBeSubscribed = 0;
    public int iSubscribeStatus = 0;
    public long lSubscribeCount = 0L;
    public int iGender = 0;

    /**
     * Name in the struct's short form; fullClassName below gives the package-qualified Java name.
     */
    public String className() {
        return "HUYA.PresenterActivityEx";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.PresenterActivityEx";
    }

    /**
     * Two objects are equal only when all twelve fields match under JceUtil.equals, so adding a
     * field means extending this chain as well as writeTo, readFrom and display.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityEx t = (PresenterActivityEx) o;
        return JceUtil.equals(this.tAct, t.tAct) && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.lYYId, t.lYYId) && JceUtil.equals(this.sNick, t.sNick) && JceUtil.equals(this.sAvatar, t.sAvatar) && JceUtil.equals(this.bLive, t.bLive) && JceUtil.equals(this.tLive, t.tLive) && JceUtil.equals(this.iLevel, t.iLevel) && JceUtil.equals(this.iCanBeSubscribed, t.iCanBeSubscribed) && JceUtil.equals(this.iSubscribeStatus, t.iSubscribeStatus) && JceUtil.equals(this.lSubscribeCount, t.lSubscribeCount) && JceUtil.equals(this.iGender, t.iGender);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public PresenterActivityEx() {
    }

    /**
     * Stores each argument as given, including null for tAct, sNick, sAvatar or tLive, which
     * writeTo then leaves out of the output.
     */
    public PresenterActivityEx(ActivityEx tAct, long lUid, long lYYId, String sNick, String sAvatar, boolean bLive, GameLiveInfo tLive, int iLevel, int iCanBeSubscribed, int iSubscribeStatus, long lSubscribeCount, int iGender) {
        this.tAct = tAct;
        this.lUid = lUid;
        this.lYYId = lYYId;
        this.sNick = sNick;
        this.sAvatar = sAvatar;
        this.bLive = bLive;
        this.tLive = tLive;
        this.iLevel = iLevel;
        this.iCanBeSubscribed = iCanBeSubscribed;
        this.iSubscribeStatus = iSubscribeStatus;
        this.lSubscribeCount = lSubscribeCount;
        this.iGender = iGender;
    }

    /**
     * super.clone() copies the fields one by one, so the copy shares the same tAct and tLive
     * objects with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Field numbers are wire tags, not positions. Null object fields are skipped, so their tags
     * are absent from the output, while every primitive field is always written, even when it is
     * zero.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tAct != null) {
            _os.write(this.tAct, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.lYYId, 2);
        if (this.sNick != null) {
            _os.write(this.sNick, 3);
        }
        if (this.sAvatar != null) {
            _os.write(this.sAvatar, 4);
        }
        _os.write(this.bLive, 5);
        if (this.tLive != null) {
            _os.write(this.tLive, 6);
        }
        _os.write(this.iLevel, 7);
        _os.write(this.iCanBeSubscribed, 8);
        _os.write(this.iSubscribeStatus, 9);
        _os.write(this.lSubscribeCount, 10);
        _os.write(this.iGender, 11);
    }

    /**
     * Shared template instances that readFrom hands to the stream so it knows which struct type to
     * decode for tags 0 and 6. Each is created once, on first use.
     */
    static ActivityEx cache_tAct;
    static GameLiveInfo cache_tLive;

    /**
     * Every field is read with the required flag set to false. For primitives the current field
     * value is passed in and serves as the value kept when that tag is absent, so a missing bLive
     * keeps its default of true.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tAct == null) {
            cache_tAct = new ActivityEx();
        }
        this.tAct = (ActivityEx) _is.read(cache_tAct, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
        this.lYYId = _is.read(this.lYYId, 2, false);
        this.sNick = _is.readString(3, false);
        this.sAvatar = _is.readString(4, false);
        this.bLive = _is.read(this.bLive, 5, false);
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        this.tLive = (GameLiveInfo) _is.read(cache_tLive, 6, false);
        this.iLevel = _is.read(this.iLevel, 7, false);
        this.iCanBeSubscribed = _is.read(this.iCanBeSubscribed, 8, false);
        this.iSubscribeStatus = _is.read(this.iSubscribeStatus, 9, false);
        this.lSubscribeCount = _is.read(this.lSubscribeCount, 10, false);
        this.iGender = _is.read(this.iGender, 11, false);
    }

    /**
     * Appends each field under its name at the given indent level, in the same order as the tags.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tAct, "tAct");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatar, "sAvatar");
        _ds.display(this.bLive, "bLive");
        _ds.display(this.tLive, "tLive");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.iCanBeSubscribed, "iCanBeSubscribed");
        _ds.display(this.iSubscribeStatus, "iSubscribeStatus");
        _ds.display(this.lSubscribeCount, "lSubscribeCount");
        _ds.display(this.iGender, "iGender");
    }
}
