/*
 * Carries a UserId and an int type at JCE tags 0 and 1 and converts them to and from a stream.
 * Callers fill it through setters. writeTo skips tId while it is null, and readFrom decodes it
 * against a static UserId template created on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MGetHomePageDataReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Defaults to 0 and is always written, so an unset type reaches the peer as 0.
     */
    public int iType = 0;

    public MGetHomePageDataReq() {
    }

    public String className() {
        return "HUYA.MGetHomePageDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGetHomePageDataReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGetHomePageDataReq t = (MGetHomePageDataReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(iType, t.iType);
    }

    /**
     * The two field hashes a and b combine as 31*(31+a)+b.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iType)});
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
     * Tag 0 is written first and tag 1 second, and readFrom follows the same order.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iType, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iType = _is.read(iType, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iType, "iType");
    }
}
