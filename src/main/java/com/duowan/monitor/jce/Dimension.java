/*
 * JCE pair of name and value strings at tags 0 and 1. Metric keeps lists of these for its
 * dimensions and extra log, and equals and hashCode compare both strings.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class Dimension extends JceStruct implements Cloneable {
    public String sName = "";
    public String sValue = "";

    public Dimension() {
    }

    /**
     * Stores the strings as given, null included; writeTo then skips any null one.
     */
    public Dimension(String sName, String sValue) {
        this.sName = sName;
        this.sValue = sValue;
    }

    public String className() {
        return "jce.Dimension";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Dimension";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Dimension t = (Dimension) o;
        return JceUtil.equals(sName, t.sName) && JceUtil.equals(sValue, t.sValue);
    }

    public int hashCode() {
        // Arrays.hashCode over the two field hashes, so pairs that are equal by equals also hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sName), JceUtil.hashCode(sValue)});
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
        // A null string is left out, so its tag is missing from the output rather than empty.
        if (sName != null) {
            _os.write(sName, 0);
        }
        if (sValue != null) {
            _os.write(sValue, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are optional, so input lacking one still parses.
        sName = _is.readString(0, false);
        sValue = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(sValue, "sValue");
    }
}
