/*
 * Carries a string-to-string map as a tagged structure under tag 0. writeTo writes the map when it
 * is non-null. readFrom reads it back using a shared static prototype map, created on the first
 * read, that tells the stream the key and value types.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WSUpdateUserExpsReq extends JceStruct implements Cloneable {
    /**
     * Static prototype shared by all instances; its single entry only marks both the key type and
     * the value type as String.
     */
    static Map<String, String> cache_mExps;
    public Map<String, String> mExps = null;

    public WSUpdateUserExpsReq() {
    }

    public String className() {
        return "HUYA.WSUpdateUserExpsReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsReq";
    }

    public void setMExps(Map<String, String> mExps) {
        this.mExps = mExps;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSUpdateUserExpsReq t = (WSUpdateUserExpsReq) o;
        return JceUtil.equals(mExps, t.mExps);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mExps)});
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
        // Skipping a null map leaves tag 0 out of the output entirely.
        if (mExps != null) {
            _os.write(mExps, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_mExps == null) {
            cache_mExps = new HashMap<String, String>();
            cache_mExps.put("", "");
        }
        // Read as optional; the unchecked cast rests on the prototype's String keys and values.
        mExps = (Map<String, String>) _is.read(cache_mExps, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mExps, "mExps");
    }
}
