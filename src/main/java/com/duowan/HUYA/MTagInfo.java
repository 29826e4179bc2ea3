/*
 * Holds a name with a numeric id as a JCE struct, name under tag 0 and id under tag 1. writeTo and
 * readFrom use the same tags in the same order. MGetLiveListRsp also uses an instance of it as the
 * element prototype when decoding its tag list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MTagInfo extends JceStruct implements Cloneable {
    public String sName = "";
    public int iId = 0;

    public MTagInfo() {
    }

    public String className() {
        return "HUYA.MTagInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MTagInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MTagInfo t = (MTagInfo) o;
        return JceUtil.equals(sName, t.sName) && JceUtil.equals(iId, t.iId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sName), JceUtil.hashCode(iId)});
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
        // The name is written only when it is not null; the id is always written.
        if (sName != null) {
            _os.write(sName, 0);
        }
        _os.write(iId, 1);
    }

    public void readFrom(JceInputStream _is) {
        sName = _is.readString(0, false);
        // Passing iId in lets the field keep its current value when tag 1 is missing.
        iId = _is.read(iId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(iId, "iId");
    }
}
