/*
 * Pairs an int with a list of strings, stored at JCE tags 0 and 1, and serves as the element type
 * of the proxy list in LiveLaunchRsp. Its getters hand out the fields directly. readFrom decodes
 * the string list against a static template that holds one empty string.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveProxyValue extends JceStruct implements Cloneable {
    static ArrayList<String> cache_sProxy;
    public int eProxyType = 0;
    /**
     * Null until it is assigned or decoded; while it is null, writeTo skips tag 1.
     */
    public ArrayList<String> sProxy = null;

    public LiveProxyValue() {
    }

    public String className() {
        return "HUYA.LiveProxyValue";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveProxyValue";
    }

    public int getEProxyType() {
        return eProxyType;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object.
     */
    public ArrayList<String> getSProxy() {
        return sProxy;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveProxyValue t = (LiveProxyValue) o;
        return JceUtil.equals(eProxyType, t.eProxyType) && JceUtil.equals(sProxy, t.sProxy);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(eProxyType), JceUtil.hashCode(sProxy)});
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
        _os.write(eProxyType, 0);
        if (sProxy != null) {
            _os.write(sProxy, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        eProxyType = _is.read(eProxyType, 0, false);
        // The lone empty string fixes the element type as String. The template is built once and
        // kept for every later read.
        if (cache_sProxy == null) {
            cache_sProxy = new ArrayList<String>();
            cache_sProxy.add("");
        }
        sProxy = (ArrayList<String>) _is.read(cache_sProxy, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eProxyType, "eProxyType");
        _ds.display(sProxy, "sProxy");
    }
}
