/*
 * Builds a request that names a user and a rank type, serialised in the Jce tagged format with the
 * UserId under tag 0 and the int under tag 1. readFrom mirrors the tags used by writeTo. It lazily
 * creates a shared UserId template that tells the stream which struct to decode for tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileHotSearchRankReq extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.GetMobileHotSearchRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotSearchRankReq";
    }

    /**
     * Shared template for decoding tag 0, created on the first readFrom and reused by every
     * instance afterwards.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iRankType = 0;

    public GetMobileHotSearchRankReq() {
        setTId(this.tId);
        setIRankType(this.iRankType);
    }

    public GetMobileHotSearchRankReq(UserId tId, int iRankType) {
        setTId(tId);
        setIRankType(iRankType);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIRankType() {
        return this.iRankType;
    }

    public void setIRankType(int iRankType) {
        this.iRankType = iRankType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotSearchRankReq t = (GetMobileHotSearchRankReq) o;
        // Equality covers both fields, compared through JceUtil after the exact-class check.
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.iRankType, t.iRankType)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The user is skipped when null, but iRankType is always written, so a default request still
     * carries tag 1 with the value 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iRankType, 1);
    }

    /**
     * For tag 1 the current iRankType is passed in as the fallback value, so a new request that
     * lacks the tag keeps 0.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIRankType(_is.read(this.iRankType, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iRankType, "iRankType");
    }
}
