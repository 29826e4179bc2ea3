/*
 * JCE message carrying one int, the deregister type, at tag 0. writeTo and readFrom use that tag,
 * and equals, hashCode and display all look at that one field, so two requests with the same type
 * are equal.
 */
package com.duowan.lang.ws.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSDeRegisterReq extends JceStruct implements Cloneable {
    public int iDeRegisterType = 0;

    public WSDeRegisterReq() {
    }

    public String className() {
        return "HUYA.WSDeRegisterReq";
    }

    public String fullClassName() {
        return "com.duowan.lang.ws.HUYA.WSDeRegisterReq";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSDeRegisterReq t = (WSDeRegisterReq) o;
        return JceUtil.equals(iDeRegisterType, t.iDeRegisterType);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iDeRegisterType)});
    }

    /**
     * Returns a shallow copy from super.clone. The class is Cloneable, so the catch is not
     * expected to run; the assert only fires when assertions are on.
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
        _os.write(iDeRegisterType, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The read is not required, and the current value is passed as the fallback, so a missing
        // tag 0 leaves iDeRegisterType as it was (0 on a new object).
        iDeRegisterType = _is.read(iDeRegisterType, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iDeRegisterType, "iDeRegisterType");
    }
}
