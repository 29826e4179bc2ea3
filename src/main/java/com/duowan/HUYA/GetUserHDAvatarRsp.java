/*
 * Wraps one string, sHDAvatar, as a JCE struct at tag 0. writeTo leaves it out when null, readFrom
 * reads it back as a string, and equals, hashCode and display each use only that field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetUserHDAvatarRsp extends JceStruct implements Cloneable {
    public String sHDAvatar = "";

    public GetUserHDAvatarRsp() {
    }

    public String className() {
        return "HUYA.GetUserHDAvatarRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserHDAvatarRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserHDAvatarRsp t = (GetUserHDAvatarRsp) o;
        return JceUtil.equals(sHDAvatar, t.sHDAvatar);
    }

    /**
     * With one field the result is 31 plus that field's hash, so a hash of 0 gives 31.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sHDAvatar)});
    }

    /**
     * Delegates to super.clone; if CloneNotSupportedException were thrown with assertions off,
     * null would be returned.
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
        if (sHDAvatar != null) {
            _os.write(sHDAvatar, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        sHDAvatar = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sHDAvatar, "sHDAvatar");
    }
}
