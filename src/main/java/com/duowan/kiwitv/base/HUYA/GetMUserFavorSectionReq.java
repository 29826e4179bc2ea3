/*
 * Request message that pairs tId at Jce tag 0 with the long lUid at tag 1. writeTo and readFrom
 * handle the tags in the same order. equals compares both fields, and display prints them.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMUserFavorSectionReq extends JceStruct implements Cloneable {

    public GetMUserFavorSectionReq() {

    }

    public GetMUserFavorSectionReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }

    public String className() {

        return "HUYA.GetMUserFavorSectionReq";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetMUserFavorSectionReq";
    }

    public UserId tId = null;

    public long lUid = 0L;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetMUserFavorSectionReq t = (GetMUserFavorSectionReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(lUid, t.lUid));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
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

    public void writeTo(JceOutputStream _os) {
        // tId is optional in the output, while lUid is always written, even when it is 0.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);

    }

    /**
     * A type sample for tag 0, shared across instances and created on the first readFrom.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // If tag 1 is absent, lUid keeps its prior value, because that value is passed as the
        // default.
        lUid = _is.read(lUid, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
    }

}
