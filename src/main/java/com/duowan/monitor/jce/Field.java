/*
 * JCE pair of a name string at tag 0 and a double at tag 1. equals and hashCode cover both fields,
 * and display prints them under their field names.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class Field extends JceStruct implements Cloneable {
    public String sName = "";
    public double fValue = 0;

    public Field() {
    }

    /**
     * Stores the name as given, null included; writeTo then skips a null name.
     */
    public Field(String sName, double fValue) {
        this.sName = sName;
        this.fValue = fValue;
    }

    public String className() {
        return "jce.Field";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Field";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Field t = (Field) o;
        return JceUtil.equals(sName, t.sName) && JceUtil.equals(fValue, t.fValue);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sName), JceUtil.hashCode(fValue)});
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
        if (sName != null) {
            _os.write(sName, 0);
        }
        // The double is always written, even at 0, while a null name is skipped.
        _os.write(fValue, 1);
    }

    public void readFrom(JceInputStream _is) {
        sName = _is.readString(0, false);
        // Tag 1 is optional, and the current value is the fallback, so fValue keeps its prior
        // value when the tag is missing.
        fValue = _is.read(fValue, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(fValue, "fValue");
    }
}
