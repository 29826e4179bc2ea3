/*
 * Pairs a nested MapGameFixInfo with the string sMd5 and moves them through the JCE stream as tags
 * 0 and 1. readFrom hands the stream a static sample MapGameFixInfo for tag 0 and keeps the value
 * the read returns.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class AllGameMd5Info extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and built on the first readFrom; it serves only as the argument to
     * the tag 0 read, not as any object's data.
     */
    static MapGameFixInfo cache_tMapGameFixInfo;
    public MapGameFixInfo tMapGameFixInfo = null;
    public String sMd5 = "";

    public AllGameMd5Info() {
    }

    public String className() {
        return "HUYA.AllGameMd5Info";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AllGameMd5Info";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AllGameMd5Info t = (AllGameMd5Info) o;
        return JceUtil.equals(tMapGameFixInfo, t.tMapGameFixInfo) && JceUtil.equals(sMd5, t.sMd5);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tMapGameFixInfo), JceUtil.hashCode(sMd5)});
    }

    /**
     * The clone shares the same tMapGameFixInfo object as the original, since Object.clone copies
     * references.
     */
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
        // A null nested struct is skipped, leaving only tag 1 in the stream.
        if (tMapGameFixInfo != null) {
            _os.write(tMapGameFixInfo, 0);
        }
        if (sMd5 != null) {
            _os.write(sMd5, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tMapGameFixInfo == null) {
            cache_tMapGameFixInfo = new MapGameFixInfo();
        }
        tMapGameFixInfo = (MapGameFixInfo) _is.read(cache_tMapGameFixInfo, 0, false);
        sMd5 = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tMapGameFixInfo, "tMapGameFixInfo");
        _ds.display(sMd5, "sMd5");
    }
}
