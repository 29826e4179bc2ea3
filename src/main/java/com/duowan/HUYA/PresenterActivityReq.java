/*
 * Request record that carries a nested UserId under tag 0 and a long under tag 1. writeTo encodes
 * it and readFrom decodes it with matching tags, both constructors and readFrom assign through the
 * setters, and equals compares both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityReq extends JceStruct implements Cloneable {

    /**
     * Class-wide UserId template, made on the first readFrom call and reused by later calls on any
     * instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lUid = 0;

    public PresenterActivityReq() {
        setTId(tId);
        setLUid(lUid);
    }

    public PresenterActivityReq(UserId tId, long lUid) {
        setTId(tId);
        setLUid(lUid);
    }

    public String className() {
        return "HUYA.PresenterActivityReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityReq t = (PresenterActivityReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lUid, t.lUid);
    }

    /**
     * Prints a stack trace on every call and returns 0, so every instance hashes alike.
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
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * tId is written only when non-null, while lUid is always written; a default instance
     * therefore emits tag 1 alone, carrying 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write((JceStruct) tId, 0);
        }
        _os.write(lUid, 1);
    }

    /**
     * Reads tag 0 and then tag 1, neither marked required, and replaces both fields through their
     * setters.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setLUid(_is.read(lUid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) tId, "tId");
        _ds.display(lUid, "lUid");
    }
}
