/*
 * Carries a token verification request: a nested UserId under tag 0 and an int flag
 * bAutoRegisterUid under tag 1. writeTo skips a null tId. readFrom needs a shared static UserId
 * prototype, built once, so the stream knows which structure type to decode for tag 0.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSVerifyHuyaTokenReq extends JceStruct implements Cloneable {
    /**
     * Prototype shared by all instances and made lazily in readFrom; it only tells the reader the
     * nested type.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int bAutoRegisterUid = 0;

    public WSVerifyHuyaTokenReq() {
    }

    public String className() {
        return "HUYA.WSVerifyHuyaTokenReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setBAutoRegisterUid(int bAutoRegisterUid) {
        this.bAutoRegisterUid = bAutoRegisterUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSVerifyHuyaTokenReq t = (WSVerifyHuyaTokenReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(bAutoRegisterUid, t.bAutoRegisterUid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(bAutoRegisterUid)});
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
        // With tId null, tag 0 is omitted and only tag 1 is written.
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(bAutoRegisterUid, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional; the cast is to UserId because that is the prototype's type.
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Keeps the current flag value when tag 1 is absent.
        bAutoRegisterUid = _is.read(bAutoRegisterUid, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(bAutoRegisterUid, "bAutoRegisterUid");
    }
}
