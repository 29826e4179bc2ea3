/*
 * Carries a user id, a user-agent string and a cookie as a JCE struct for cookie verification.
 * writeTo and readFrom both use tag 0 for lUid, 1 for sUA and 2 for sCookie, so the tags must stay
 * matched on both sides. equals and display also read all three public fields.
 */
package com.duowan.lang.ws.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * cookie校验 request
 */
public final class WSVerifyCookieReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.WSVerifyCookieReq";
    }

    public String fullClassName() {
        return "com.duowan.lang.ws.HUYA.WSVerifyCookieReq";
    }

    public long lUid = 0L;
    public String sUA = "";
    public String sCookie = "";

    public WSVerifyCookieReq() {
    }

    public WSVerifyCookieReq(long lUid, String sUA, String sCookie) {
        this.lUid = lUid;
        this.sUA = sUA;
        this.sCookie = sCookie;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        WSVerifyCookieReq t = (WSVerifyCookieReq) o;
        // Two requests are equal only when uid, user agent and cookie all match.
        return (JceUtil.equals(lUid, t.lUid)) && (JceUtil.equals(sUA, t.sUA)) && (JceUtil.equals(sCookie, t.sCookie));
    }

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
            // Object.clone gives a shallow copy, so the copy shares the same immutable String
            // instances.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // should not happen
        }
        return o;

    }

    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        // A null string is skipped, so its tag is absent from the stream.
        if (null != sUA) {
            _os.write(sUA, 1);
        }
        if (null != sCookie) {
            _os.write(sCookie, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(lUid, 0, false);
        // Tags 1 and 2 are read as optional.
        this.sUA = _is.readString(1, false);
        this.sCookie = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sUA, "sUA");
        _ds.display(sCookie, "sCookie");

    }
}
