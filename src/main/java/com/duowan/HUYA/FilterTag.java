/*
 * Holds four strings (id, name, image and parent tag id) at JCE tags 0 to 3; writeTo skips nulls,
 * and readFrom reads the tags back in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class FilterTag extends JceStruct implements Cloneable {
    public String sId = "";
    public String sName = "";
    public String sImage = "";
    public String sParentTagId = "";

    public FilterTag() {
    }

    /**
     * Sets only id and name; sImage and sParentTagId keep their "" defaults, which are non-null,
     * so writeTo still emits tags 2 and 3.
     */
    public FilterTag(String sId, String sName) {
        this.sId = sId;
        this.sName = sName;
    }

    public String className() {
        return "HUYA.FilterTag";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.FilterTag";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FilterTag t = (FilterTag) o;
        // Two tags are equal only when all four strings match, parent id included.
        return JceUtil.equals(sId, t.sId) && JceUtil.equals(sName, t.sName) && JceUtil.equals(sImage, t.sImage) && JceUtil.equals(sParentTagId, t.sParentTagId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sId), JceUtil.hashCode(sName), JceUtil.hashCode(sImage), JceUtil.hashCode(sParentTagId)});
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

    /**
     * A tag built with null arguments writes neither tag 0 nor tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (sId != null) {
            _os.write(sId, 0);
        }
        if (sName != null) {
            _os.write(sName, 1);
        }
        if (sImage != null) {
            _os.write(sImage, 2);
        }
        if (sParentTagId != null) {
            _os.write(sParentTagId, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each readString result replaces its field, including the "" defaults left by the
        // two-argument constructor.
        sId = _is.readString(0, false);
        sName = _is.readString(1, false);
        sImage = _is.readString(2, false);
        sParentTagId = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sId, "sId");
        _ds.display(sName, "sName");
        _ds.display(sImage, "sImage");
        _ds.display(sParentTagId, "sParentTagId");
    }
}
