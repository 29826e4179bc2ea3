/*
 * Holds the single int result code of the user exps update as a tagged structure. iResCode goes
 * out under tag 0 in writeTo and comes back from tag 0 in readFrom, and it alone decides equals,
 * hashCode and display.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSUpdateUserExpsRsp extends JceStruct implements Cloneable {
    public int iResCode = 0;

    public WSUpdateUserExpsRsp() {
    }

    public String className() {
        return "HUYA.WSUpdateUserExpsRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSUpdateUserExpsRsp t = (WSUpdateUserExpsRsp) o;
        return JceUtil.equals(iResCode, t.iResCode);
    }

    public int hashCode() {
        // The hash is 31 plus the hash of iResCode, from Arrays.hashCode over a one-element array.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iResCode)});
    }

    public Object clone() {
        Object o = null;
        try {
            // A shallow field copy; CloneNotSupportedException cannot arise for this Cloneable
            // class.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iResCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        // If tag 0 is missing, the value passed in, the current iResCode, is returned unchanged.
        iResCode = _is.read(iResCode, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
    }
}
