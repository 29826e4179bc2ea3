/*
 * Carries the result of cookie verification as a JCE struct holding a single int, iValidate.
 * writeTo and readFrom both use tag 0 for it, so the two must stay in step.
 */
package com.duowan.lang.ws.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * cookie校验 response
 */
public final class WSVerifyCookieRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.WSVerifyCookieRsp";
    }

    public String fullClassName() {
        return "com.duowan.lang.ws.HUYA.WSVerifyCookieRsp";
    }

    public int iValidate = 0;

    public WSVerifyCookieRsp() {
    }

    public WSVerifyCookieRsp(int iValidate) {
        this.iValidate = iValidate;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        WSVerifyCookieRsp t = (WSVerifyCookieRsp) o;
        // Equality depends only on iValidate.
        return (JceUtil.equals(iValidate, t.iValidate));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // A shallow copy is enough, since the only field is a primitive.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // should not happen
        }
        return o;

    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is always written, even when iValidate is 0.
        _os.write(iValidate, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The read is optional, and the current field value is passed in as the default.
        this.iValidate = _is.read(iValidate, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iValidate, "iValidate");

    }
}
