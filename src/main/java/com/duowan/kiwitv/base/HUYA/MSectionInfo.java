/*
 * Carries five fields, iId, sName, sIcon, iType and sAction, and maps them one to one onto JCE
 * tags 0 through 4 in declaration order. writeTo and readFrom walk the tags in the same order, so
 * a new field needs the next free tag in both methods, and in equals and display as well. equals
 * requires the exact same class and compares every field with JceUtil; clone is a shallow copy.
 * Instances of this type are also the elements of the list in MSectionListRsp.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSectionInfo extends JceStruct implements Cloneable {

    public int iId = 0;

    public String sName = "";

    public String sIcon = "";

    public int iType = 0;

    public String sAction = "";

    public MSectionInfo() {
        super();
    }

    public MSectionInfo(int iId, String sName, String sIcon, int iType, String sAction) {
        super();
        this.iId = iId;
        this.sName = sName;
        this.sIcon = sIcon;
        this.iType = iType;
        this.sAction = sAction;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MSectionInfo other = (MSectionInfo) t;
        return (JceUtil.equals(this.iId, other.iId) && JceUtil.equals(this.sName, other.sName)
                && JceUtil.equals(this.sIcon, other.sIcon) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals(
                this.sAction, other.sAction));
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
        return "HUYA.MSectionInfo";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MSectionInfo";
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

    public void writeTo(JceOutputStream _os) {
        // The two int fields are always written, while each string is written only when non-null;
        // with sIcon null, for example, the stream gets tags 0, 1, 3 and 4 and no tag 2.
        _os.write(this.iId, 0);
        if (null != this.sName) {
            _os.write(this.sName, 1);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 2);
        }
        _os.write(this.iType, 3);
        if (null != this.sAction) {
            _os.write(this.sAction, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, and the int reads pass the current field value as the
        // default argument.
        this.iId = _is.read(this.iId, 0, false);
        this.sName = _is.readString(1, false);
        this.sIcon = _is.readString(2, false);
        this.iType = _is.read(this.iType, 3, false);
        this.sAction = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.iType, "iType");
        _ds.display(this.sAction, "sAction");
    }
}
