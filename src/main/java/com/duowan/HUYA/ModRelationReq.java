/*
 * Request struct holding a long id and a UserId, encoded as JCE tags 0 and 1. Callers fill it
 * through the two setters before calling writeTo. readFrom decodes the same tags, first creating a
 * shared static UserId prototype so the nested struct type is known.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ModRelationReq extends JceStruct implements Cloneable {
    /**
     * Static prototype shared across instances, made on the first readFrom call.
     */
    static UserId cache_tId;
    public long lUid = 0;
    public UserId tId = null;

    public ModRelationReq() {
    }

    public String className() {
        return "HUYA.ModRelationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationReq";
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Stores the reference as given, so later changes to that UserId show up when this request is
     * written.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModRelationReq t = (ModRelationReq) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(tId, t.tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(tId)});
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
        _os.write(lUid, 0);
        // tId is optional on the wire: a null value leaves tag 1 out, while lUid is always
        // written.
        if (tId != null) {
            _os.write(tId, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(tId, "tId");
    }
}
