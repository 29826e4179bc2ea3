/*
 * Wraps one int, iValidate, as the tagged response structure to a token verification. writeTo
 * writes it under tag 0 and readFrom reads it back from tag 0, and it is the only field that
 * equals, hashCode and display consider.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSVerifyHuyaTokenRsp extends JceStruct implements Cloneable {
    public int iValidate = 0;

    public WSVerifyHuyaTokenRsp() {
    }

    public String className() {
        return "HUYA.WSVerifyHuyaTokenRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSVerifyHuyaTokenRsp t = (WSVerifyHuyaTokenRsp) o;
        return JceUtil.equals(iValidate, t.iValidate);
    }

    public int hashCode() {
        // Equal iValidate values give equal hashes: the result is 31 plus the field hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iValidate)});
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy from Object.clone; the catch cannot be reached because the class
            // implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iValidate, 0);
    }

    public void readFrom(JceInputStream _is) {
        // An optional tag: a stream lacking tag 0 leaves iValidate as it was.
        iValidate = _is.read(iValidate, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iValidate, "iValidate");
    }
}
