/*
 * Wraps a single token string as a JCE struct under tag 0. writeTo emits it only when it is
 * non-null, readFrom reads it back as a string, and equals, hashCode and display all work on that
 * one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetMediaAuthInfoRsp extends JceStruct implements Cloneable {
    public String sToken = "";

    public GetMediaAuthInfoRsp() {
    }

    public String className() {
        return "HUYA.GetMediaAuthInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoRsp";
    }

    /**
     * Requires the exact same class and an equal token under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMediaAuthInfoRsp t = (GetMediaAuthInfoRsp) o;
        return JceUtil.equals(sToken, t.sToken);
    }

    /**
     * Arrays.hashCode over one element gives 31 plus that element's hash, so a token hash of 10
     * yields 41.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sToken)});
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
        if (sToken != null) {
            _os.write(sToken, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        sToken = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sToken, "sToken");
    }
}
