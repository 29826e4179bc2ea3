/*
 * Pairs a smiley key with a path string as a JCE struct, with the key under tag 0 and the path
 * under tag 1. writeTo leaves out whichever string is null. readFrom reads both tags back through
 * the setters, and equals compares the two strings through JceUtil. Both fields start as the empty
 * string, and unlike null that value is written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VipSmileItem extends JceStruct implements Cloneable {
    public String sVipSmileKey = "";
    public String sVipSmilePath = "";

    public String className() {
        return "HUYA.VipSmileItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipSmileItem";
    }

    public VipSmileItem() {
        // Passes the empty-string defaults through the setters, so a new item holds two empty
        // strings rather than nulls.
        setSVipSmileKey(this.sVipSmileKey);
        setSVipSmilePath(this.sVipSmilePath);
    }

    public VipSmileItem(String _sVipSmileKey, String _sVipSmilePath) {
        setSVipSmileKey(_sVipSmileKey);
        setSVipSmilePath(_sVipSmilePath);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sVipSmileKey, "sVipSmileKey");
        _ds.display(this.sVipSmilePath, "sVipSmilePath");
    }

    public String getSVipSmileKey() {
        return this.sVipSmileKey;
    }

    public void setSVipSmileKey(String sVipSmileKey) {
        this.sVipSmileKey = sVipSmileKey;
    }

    public String getSVipSmilePath() {
        return this.sVipSmilePath;
    }

    public void setSVipSmilePath(String sVipSmilePath) {
        this.sVipSmilePath = sVipSmilePath;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VipSmileItem t = (VipSmileItem) o;
        // Both strings must match for equality. If either comparison through JceUtil fails, the
        // result is false.
        if (!JceUtil.equals(this.sVipSmileKey, t.sVipSmileKey) || !JceUtil.equals(this.sVipSmilePath, t.sVipSmilePath)) {
            return false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy sharing both String references. Java Strings are immutable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // With key "a" and a null path, only tag 0 is written. An empty key "" is still written,
        // because only null is checked.
        if (this.sVipSmileKey != null) {
            _os.write(this.sVipSmileKey, 0);
        }
        if (this.sVipSmilePath != null) {
            _os.write(this.sVipSmilePath, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, in the same order writeTo emits them, and each result
        // overwrites the matching field.
        setSVipSmileKey(_is.readString(0, false));
        setSVipSmilePath(_is.readString(1, false));
    }
}
