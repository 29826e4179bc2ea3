/*
 * Holds a record of two long ids, a long validity value, a name and four int attributes, encoded
 * as JCE tags 0 to 7. writeTo emits them in tag order and readFrom reads them back in the same
 * order, each one optional. The getters only return the fields. equals compares all eight fields
 * and hashCode folds the same eight hashes, so the two agree.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class NobleInfo extends JceStruct implements Cloneable {
    public long lUid = 0;
    public long lPid = 0;
    /**
     * Stored and sent as a raw long; this class does no conversion or range check on it.
     */
    public long lValidDate = 0;
    public String sNobleName = "";
    public int iNobleLevel = 0;
    public int iNoblePet = 0;
    public int iNobleStatus = 0;
    public int iNobleType = 0;

    public NobleInfo() {
    }

    public long getLUid() {
        return lUid;
    }

    public long getLPid() {
        return lPid;
    }

    public long getLValidDate() {
        return lValidDate;
    }

    public String getSNobleName() {
        return sNobleName;
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public int getINoblePet() {
        return iNoblePet;
    }

    public int getINobleStatus() {
        return iNobleStatus;
    }

    public int getINobleType() {
        return iNobleType;
    }

    public String className() {
        return "HUYA.NobleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NobleInfo t = (NobleInfo) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lPid, t.lPid) && JceUtil.equals(lValidDate, t.lValidDate) && JceUtil.equals(sNobleName, t.sNobleName) && JceUtil.equals(iNobleLevel, t.iNobleLevel) && JceUtil.equals(iNoblePet, t.iNoblePet) && JceUtil.equals(iNobleStatus, t.iNobleStatus) && JceUtil.equals(iNobleType, t.iNobleType);
    }

    public int hashCode() {
        // Eight entries in the array, one per field, in the same order that equals compares them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(lPid), JceUtil.hashCode(lValidDate), JceUtil.hashCode(sNobleName), JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(iNoblePet), JceUtil.hashCode(iNobleStatus), JceUtil.hashCode(iNobleType)});
    }

    /**
     * Shallow copy; every field here is a primitive or a String, so the copy shares no mutable
     * state.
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
        _os.write(lUid, 0);
        _os.write(lPid, 1);
        _os.write(lValidDate, 2);
        // sNobleName is the only reference field and the only one that may be skipped; the longs
        // and ints are always written.
        if (sNobleName != null) {
            _os.write(sNobleName, 3);
        }
        _os.write(iNobleLevel, 4);
        _os.write(iNoblePet, 5);
        _os.write(iNobleStatus, 6);
        _os.write(iNobleType, 7);
    }

    public void readFrom(JceInputStream _is) {
        // Reads follow ascending tag order 0 to 7, the same order writeTo uses, and each passes
        // the current value as the fallback for a missing tag.
        lUid = _is.read(lUid, 0, false);
        lPid = _is.read(lPid, 1, false);
        lValidDate = _is.read(lValidDate, 2, false);
        sNobleName = _is.readString(3, false);
        iNobleLevel = _is.read(iNobleLevel, 4, false);
        iNoblePet = _is.read(iNoblePet, 5, false);
        iNobleStatus = _is.read(iNobleStatus, 6, false);
        iNobleType = _is.read(iNobleType, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(lPid, "lPid");
        _ds.display(lValidDate, "lValidDate");
        _ds.display(sNobleName, "sNobleName");
        _ds.display(iNobleLevel, "iNobleLevel");
        _ds.display(iNoblePet, "iNoblePet");
        _ds.display(iNobleStatus, "iNobleStatus");
        _ds.display(iNobleType, "iNobleType");
    }
}
