/*
 * Request message carrying a user identity, a TV id and a password, encoded and decoded with the
 * JCE tagged format under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each
 * field; equals, hashCode and display cover all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MATVSetInfoReq extends JceStruct implements Cloneable {

    public MATVSetInfoReq() {
    }

    public MATVSetInfoReq(UserId tId, String sTVId, String sPwd) {
        this.tId = tId;
        this.sTVId = sTVId;
        this.sPwd = sPwd;
    }

    public String className() {
        return "HUYA.MATVSetInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MATVSetInfoReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MATVSetInfoReq t = (MATVSetInfoReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sTVId, t.sTVId) && JceUtil.equals(this.sPwd, t.sPwd);
    }

    @Override
    public int hashCode() {
        // Field hashes go into the array in tag order, and each comes from the same JceUtil helper
        // family as equals, so equal requests hash alike.
        final int[] hc = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTVId), JceUtil.hashCode(this.sPwd)};
        return Arrays.hashCode(hc);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is left out of the stream. The string fields default to an empty string, so
        // only tId is skipped by default.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sTVId) {
            _os.write(this.sTVId, 1);
        }
        if (null != this.sPwd) {
            _os.write(this.sPwd, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static instance is created on first read and shared by every request; it is passed
        // to read as a prototype for the struct type expected at tag 0.
        if (null == tIdCache) {
            tIdCache = new UserId();
        }
        // The false argument marks each tag as not required.
        this.tId = (UserId) _is.read(tIdCache, 0, false);
        this.sTVId = _is.readString(1, false);
        this.sPwd = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sTVId, "sTVId");
        _ds.display(this.sPwd, "sPwd");
    }

    public UserId tId = null;
    public String sTVId = "";
    public String sPwd = "";

    static UserId tIdCache;
}
