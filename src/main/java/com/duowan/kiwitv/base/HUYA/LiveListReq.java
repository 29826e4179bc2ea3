/*
 * Carries the parameters of a live-list request as Jce tags 0 through 8: a user id, a starting id,
 * a count and several filter values. writeTo emits the fields in tag order and readFrom reads the
 * same tags back, so any tag change must be made in both methods together. Every field is read as
 * not required, and the nested UserId is read through a static prototype that all instances share.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 直播列表拉取
 */
public final class LiveListReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public long lBeginId = 0;
    public int iCount = 0;
    public int iCond = 0;
    public long lChannelId = 0;
    public long lSubchannel = 0;
    /**
     * These three fields default to -1 instead of 0, so a request built with the no-argument
     * constructor sends -1 on tags 6, 7 and 8 unless they are set.
     */
    public int iGameId = -1;
    public int iGameType = -1;
    public int iRecType = -1;

    public LiveListReq() {
    }

    public LiveListReq(UserId tId, long lBeginId, int iCount, int iCond, long lChannelId, long lSubchannel, int iGameId, int iGameType, int iRecType) {
        this.tId = tId;
        this.lBeginId = lBeginId;
        this.iCount = iCount;
        this.iCond = iCond;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
        this.iGameId = iGameId;
        this.iGameType = iGameType;
        this.iRecType = iRecType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveListReq t = (LiveListReq) o;
        // All nine fields take part, so two requests that differ only in iRecType are unequal.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lBeginId, t.lBeginId) && JceUtil.equals(this.iCount, t.iCount) && JceUtil.equals(this.iCond, t.iCond) && JceUtil.equals(this.lChannelId, t.lChannelId) && JceUtil.equals(this.lSubchannel, t.lSubchannel) && JceUtil.equals(this.iGameId, t.iGameId) && JceUtil.equals(this.iGameType, t.iGameType) && JceUtil.equals(this.iRecType, t.iRecType);
    }

    /**
     * Returns 0 for every request after printing a stack trace, so equal requests agree on their
     * hash code but no field affects it.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // should not happen
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Only tId can be skipped; the primitive fields are always written, even when they still
        // hold their defaults.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lBeginId, 1);
        _os.write(this.iCount, 2);
        _os.write(this.iCond, 3);
        _os.write(this.lChannelId, 4);
        _os.write(this.lSubchannel, 5);
        _os.write(this.iGameId, 6);
        _os.write(this.iGameType, 7);
        _os.write(this.iRecType, 8);
    }

    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each primitive read passes the field's current value along with its tag, and required is
        // false throughout.
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        this.lBeginId = _is.read(this.lBeginId, 1, false);
        this.iCount = _is.read(this.iCount, 2, false);
        this.iCond = _is.read(this.iCond, 3, false);
        this.lChannelId = _is.read(this.lChannelId, 4, false);
        this.lSubchannel = _is.read(this.lSubchannel, 5, false);
        this.iGameId = _is.read(this.iGameId, 6, false);
        this.iGameType = _is.read(this.iGameType, 7, false);
        this.iRecType = _is.read(this.iRecType, 8, false);
    }

    /**
     * Writes each field with its label at the given indent level, in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lBeginId, "lBeginId");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.iCond, "iCond");
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lSubchannel, "lSubchannel");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.iGameType, "iGameType");
        _ds.display(this.iRecType, "iRecType");
    }

    public String className() {
        return "HUYA.LiveListReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.LiveListReq";
    }
}
