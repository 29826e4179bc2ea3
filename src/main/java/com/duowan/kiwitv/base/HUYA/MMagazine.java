/*
 * Holds two strings, sTitle and sValue, and moves them through the JCE tagged format. writeTo
 * emits sTitle under tag 0 and sValue under tag 1, and readFrom reads the same tags back, so the
 * two methods must keep matching tag numbers. equals compares both strings, clone is a shallow
 * field copy, and display prints each field by name.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MMagazine extends JceStruct implements Cloneable {

    public String sTitle = "";
    public String sValue = "";

    public MMagazine() {
        super();
    }

    public MMagazine(String sTitle, String sValue) {
        super();
        this.sTitle = sTitle;
        this.sValue = sValue;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MMagazine other = (MMagazine) t;
        return (JceUtil.equals(this.sTitle, other.sTitle) && JceUtil.equals(this.sValue, other.sValue));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String className() {
        return "HUYA.MMagazine";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MMagazine";
    }

    public @Override
    Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * A null string is left out of the stream rather than written; for example, a magazine with
     * sTitle null and sValue "x" produces only tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sTitle) {
            _os.write(this.sTitle, 0);
        }
        if (null != this.sValue) {
            _os.write(this.sValue, 1);
        }
    }

    @SuppressWarnings({"unchecked", "unused"})
    public void readFrom(JceInputStream _is) {
        this.sTitle = _is.readString(0, false);
        this.sValue = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sValue, "sValue");
    }
}
