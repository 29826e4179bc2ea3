/*
 * Carries a list of IP strings to remove, serialized as one optional field under tag 0. writeTo
 * writes the list only when it is non-null, and readFrom reads tag 0 back using a lazily built
 * static one-element list as the template. Equality, hashing and display all cover that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class WSRedirect extends JceStruct implements Cloneable {
    static ArrayList<String> cache_vRemoveIps;
    public ArrayList<String> vRemoveIps = null;

    public WSRedirect() {
    }

    public String className() {
        return "HUYA.WSRedirect";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WSRedirect";
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this object.
     */
    public ArrayList<String> getVRemoveIps() {
        return vRemoveIps;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSRedirect t = (WSRedirect) o;
        return JceUtil.equals(vRemoveIps, t.vRemoveIps);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vRemoveIps)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same vRemoveIps list.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (vRemoveIps != null) {
            _os.write(vRemoveIps, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vRemoveIps == null) {
            cache_vRemoveIps = new ArrayList<String>();
            // The single empty-string entry gives the template list a String element.
            cache_vRemoveIps.add("");
        }
        vRemoveIps = (ArrayList<String>) _is.read(cache_vRemoveIps, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vRemoveIps, "vRemoveIps");
    }
}
