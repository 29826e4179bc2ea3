/*
 * Carries a URL, a stream name and an expiry value as JCE tags 0, 1 and 2. writeTo and readFrom
 * handle the tags in the same order, and equals, hashCode and display cover the same three fields,
 * so a new field must be added to all five methods.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetCdnTokenExReq extends JceStruct implements Cloneable {
    public String sUrl = "";
    public String sStreamName = "";
    public int iExpireTime = 0;

    public GetCdnTokenExReq() {
    }

    /**
     * Assigns all three arguments directly; null strings are kept as they are and are later
     * skipped by writeTo.
     */
    public GetCdnTokenExReq(String sUrl, String sStreamName, int iExpireTime) {
        this.sUrl = sUrl;
        this.sStreamName = sStreamName;
        this.iExpireTime = iExpireTime;
    }

    public String className() {
        return "HUYA.GetCdnTokenExReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCdnTokenExReq";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCdnTokenExReq t = (GetCdnTokenExReq) o;
        return JceUtil.equals(sUrl, t.sUrl) && JceUtil.equals(sStreamName, t.sStreamName) && JceUtil.equals(iExpireTime, t.iExpireTime);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUrl), JceUtil.hashCode(sStreamName), JceUtil.hashCode(iExpireTime)});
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
     * The two strings are optional on output, but iExpireTime is always written. For example, with
     * sUrl null and sStreamName set, only tags 1 and 2 appear in the encoded bytes.
     */
    public void writeTo(JceOutputStream _os) {
        if (sUrl != null) {
            _os.write(sUrl, 0);
        }
        if (sStreamName != null) {
            _os.write(sStreamName, 1);
        }
        _os.write(iExpireTime, 2);
    }

    /**
     * iExpireTime keeps its current value as the fallback when tag 2 is missing, while the two
     * strings are reassigned from readString with no fallback.
     */
    public void readFrom(JceInputStream _is) {
        sUrl = _is.readString(0, false);
        sStreamName = _is.readString(1, false);
        iExpireTime = _is.read(iExpireTime, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(iExpireTime, "iExpireTime");
    }
}
