/*
 * Gathers a UserId, five int fields and two doubles into a request and converts them to and from a
 * JCE stream at tags 0 to 7 in declaration order. Callers set the fields through setters, some of
 * which have matching getters. writeTo then emits each primitive unconditionally and tId only when
 * it is non-null, and readFrom reads the same tags back in the same order. tId is decoded against
 * a static UserId template created on the first read and shared by all instances. equals, hashCode
 * and display cover all eight fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MGetLiveListReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;
    public int iTag = 0;
    /**
     * iPageSize and iPage default to 0 and have no range check here, so whatever the setters store
     * is sent unchanged.
     */
    public int iPageSize = 0;
    public int iPage = 0;
    public int iSectionId = 0;
    public int iUseLocation = 0;
    /**
     * Both coordinates are doubles and are written at tags 6 and 7 even when iUseLocation is 0.
     */
    public double dLatitude = 0;
    public double dLongitude = 0;

    public MGetLiveListReq() {
    }

    public String className() {
        return "HUYA.MGetLiveListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGetLiveListReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getITag() {
        return iTag;
    }

    public void setITag(int iTag) {
        this.iTag = iTag;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getISectionId() {
        return iSectionId;
    }

    public void setISectionId(int iSectionId) {
        this.iSectionId = iSectionId;
    }

    public void setIUseLocation(int iUseLocation) {
        this.iUseLocation = iUseLocation;
    }

    public void setDLatitude(double dLatitude) {
        this.dLatitude = dLatitude;
    }

    public void setDLongitude(double dLongitude) {
        this.dLongitude = dLongitude;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGetLiveListReq t = (MGetLiveListReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(iTag, t.iTag) && JceUtil.equals(iPageSize, t.iPageSize) && JceUtil.equals(iPage, t.iPage) && JceUtil.equals(iSectionId, t.iSectionId) && JceUtil.equals(iUseLocation, t.iUseLocation) && JceUtil.equals(dLatitude, t.dLatitude) && JceUtil.equals(dLongitude, t.dLongitude);
    }

    public int hashCode() {
        // The eight per-field hashes go through Arrays.hashCode, so each field multiplies the
        // running result by 31 before adding its own hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iTag), JceUtil.hashCode(iPageSize), JceUtil.hashCode(iPage), JceUtil.hashCode(iSectionId), JceUtil.hashCode(iUseLocation), JceUtil.hashCode(dLatitude), JceUtil.hashCode(dLongitude)});
    }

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
     * The write order, tag 0 through 7, mirrors readFrom. Changing a tag number on only one side
     * would leave the value unread or mismatched on the other side.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iTag, 1);
        _os.write(iPageSize, 2);
        _os.write(iPage, 3);
        _os.write(iSectionId, 4);
        _os.write(iUseLocation, 5);
        _os.write(dLatitude, 6);
        _os.write(dLongitude, 7);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iTag = _is.read(iTag, 1, false);
        iPageSize = _is.read(iPageSize, 2, false);
        iPage = _is.read(iPage, 3, false);
        iSectionId = _is.read(iSectionId, 4, false);
        iUseLocation = _is.read(iUseLocation, 5, false);
        // A missing tag keeps the field's current value, so a fresh object falls back to 0.0 for
        // each coordinate.
        dLatitude = _is.read(dLatitude, 6, false);
        dLongitude = _is.read(dLongitude, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iTag, "iTag");
        _ds.display(iPageSize, "iPageSize");
        _ds.display(iPage, "iPage");
        _ds.display(iSectionId, "iSectionId");
        _ds.display(iUseLocation, "iUseLocation");
        _ds.display(dLatitude, "dLatitude");
        _ds.display(dLongitude, "dLongitude");
    }
}
