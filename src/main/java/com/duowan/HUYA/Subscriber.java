/*
 * Pairs an integer type with a string key and encodes them as JCE tags 0 and 1. The integer is
 * always written, while the key is written only when non-null, and readFrom reads both back in tag
 * order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class Subscriber extends JceStruct implements Cloneable {
    public int iType = 0;
    public String sKey = "";

    public Subscriber() {
    }

    public String className() {
        return "HUYA.Subscriber";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Subscriber";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Subscriber t = (Subscriber) o;
        return JceUtil.equals(iType, t.iType) && JceUtil.equals(sKey, t.sKey);
    }

    public int hashCode() {
        // Combines the per-field hashes in order, so instances that are equal under equals produce
        // the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iType), JceUtil.hashCode(sKey)});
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
        _os.write(iType, 0);
        if (sKey != null) {
            _os.write(sKey, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        // The key is read as a string directly rather than with a fallback value, so whatever
        // readString yields for a missing tag replaces the current key.
        sKey = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sKey, "sKey");
    }
}
