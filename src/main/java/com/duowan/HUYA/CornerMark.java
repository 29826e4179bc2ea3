/*
 * Holds four strings and an int position at JCE tags 0 to 4, in declaration order. writeTo skips
 * null strings, and readFrom reads all five tags back in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CornerMark extends JceStruct implements Cloneable {
    public String sIcon = "";
    public String sText = "";
    /**
     * Declared as String despite its prefix, so it takes the string path: the null check in
     * writeTo and readString at tag 2.
     */
    public String iBackImage = "";
    public String sTextColor = "";
    public int iPos = 0;

    public CornerMark() {
    }

    public String className() {
        return "HUYA.CornerMark";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CornerMark";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CornerMark t = (CornerMark) o;
        // Two marks are equal only when all five fields match.
        return JceUtil.equals(sIcon, t.sIcon) && JceUtil.equals(sText, t.sText) && JceUtil.equals(iBackImage, t.iBackImage) && JceUtil.equals(sTextColor, t.sTextColor) && JceUtil.equals(iPos, t.iPos);
    }

    public int hashCode() {
        // Hashes the same five fields, in order, that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sIcon), JceUtil.hashCode(sText), JceUtil.hashCode(iBackImage), JceUtil.hashCode(sTextColor), JceUtil.hashCode(iPos)});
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
        if (sIcon != null) {
            _os.write(sIcon, 0);
        }
        if (sText != null) {
            _os.write(sText, 1);
        }
        if (iBackImage != null) {
            _os.write(iBackImage, 2);
        }
        if (sTextColor != null) {
            _os.write(sTextColor, 3);
        }
        // iPos is written every time, even at 0; only the strings can be missing from the output.
        _os.write(iPos, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Tag numbers must stay in step with writeTo: 0 sIcon, 1 sText, 2 iBackImage, 3
        // sTextColor, 4 iPos.
        sIcon = _is.readString(0, false);
        sText = _is.readString(1, false);
        iBackImage = _is.readString(2, false);
        sTextColor = _is.readString(3, false);
        iPos = _is.read(iPos, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIcon, "sIcon");
        _ds.display(sText, "sText");
        _ds.display(iBackImage, "iBackImage");
        _ds.display(sTextColor, "sTextColor");
        _ds.display(iPos, "iPos");
    }
}
