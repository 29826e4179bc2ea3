/*
 * Holds a token string and an expiry value as JCE tags 0 and 1; writeTo and readFrom process them
 * in that order, and equals and hashCode compare both.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetCdnTokenExRsp extends JceStruct implements Cloneable {
    public String sFlvToken = "";
    public int iExpireTime = 0;

    /**
     * Only the no-argument constructor exists, so callers fill the public fields directly.
     */
    public GetCdnTokenExRsp() {
    }

    public String className() {
        return "HUYA.GetCdnTokenExRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCdnTokenExRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCdnTokenExRsp t = (GetCdnTokenExRsp) o;
        return JceUtil.equals(sFlvToken, t.sFlvToken) && JceUtil.equals(iExpireTime, t.iExpireTime);
    }

    public int hashCode() {
        // For field hashes h1 and h2, Arrays.hashCode yields 31·(31 + h1) + h2, that is 961 +
        // 31·h1 + h2, so swapping the two values changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sFlvToken), JceUtil.hashCode(iExpireTime)});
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
     * sFlvToken is written only when it is non-null; iExpireTime is always written under tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (sFlvToken != null) {
            _os.write(sFlvToken, 0);
        }
        _os.write(iExpireTime, 1);
    }

    /**
     * sFlvToken takes readString's result directly, while tag 1 keeps the current iExpireTime as
     * the fallback when the tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        sFlvToken = _is.readString(0, false);
        iExpireTime = _is.read(iExpireTime, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sFlvToken, "sFlvToken");
        _ds.display(iExpireTime, "iExpireTime");
    }
}
