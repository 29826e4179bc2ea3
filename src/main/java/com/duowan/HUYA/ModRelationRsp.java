/*
 * Response struct holding one message string under JCE tag 0; writeTo, readFrom, equals, hashCode
 * and display all deal with that single field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ModRelationRsp extends JceStruct implements Cloneable {
    public String sMessage = "";

    public ModRelationRsp() {
    }

    public String className() {
        return "HUYA.ModRelationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ModRelationRsp t = (ModRelationRsp) o;
        return JceUtil.equals(sMessage, t.sMessage);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMessage)});
    }

    /**
     * Shallow copy; the copy refers to the same String.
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
        // A null message is not written, so the encoded body is then empty.
        if (sMessage != null) {
            _os.write(sMessage, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The field is replaced by whatever readString returns for tag 0, which is read as not
        // required.
        sMessage = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }
}
