/*
 * Pairs a UserId tId with an int iType and writes and reads them under JCE tags 0 and 1. Unlike
 * the other structs here, it also offers getters for both fields. readFrom decodes tag 0 using a
 * static UserId, shared by all instances, as the type template. equals and display cover both
 * fields, and clone is shallow, so a copy shares the same tId object.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSectionListReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    public int iType = 0;

    public MSectionListReq() {
        super();
    }

    public MSectionListReq(UserId tId, int iType) {
        super();
        this.tId = tId;
        this.iType = iType;
    }

    public UserId getTId() {
        return tId;
    }

    public int getIType() {
        return iType;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MSectionListReq other = (MSectionListReq) t;
        return (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iType, other.iType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String className() {
        return "HUYA.MSectionListReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MSectionListReq";
    }

    public @Override
    Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, but iType is always emitted, so the smallest possible output is
        // tag 1 alone.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
    }

    /**
     * Built lazily by the first readFrom and reused afterwards; it serves only as the type
     * template passed to the stream.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The current iType is passed as the default argument for the optional tag 1.
        this.iType = _is.read(this.iType, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iType, "iType");
    }
}
