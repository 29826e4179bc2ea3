/*
 * Bundles lUid, sGuid, sToken, lTid and lSid as a tagged structure, with tags 0 to 4 in
 * declaration order. writeTo and readFrom use the same tag for each field, so the two must stay in
 * step when a field is added or moved. equals and hashCode compare all five fields.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WSUserInfo extends JceStruct implements Cloneable {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public long lTid = 0;
    public long lSid = 0;

    public WSUserInfo() {
    }

    public String className() {
        return "HUYA.WSUserInfo";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSUserInfo";
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSUserInfo t = (WSUserInfo) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(sGuid, t.sGuid) && JceUtil.equals(sToken, t.sToken) && JceUtil.equals(lTid, t.lTid) && JceUtil.equals(lSid, t.lSid);
    }

    public int hashCode() {
        // Combines the five field hashes in tag order through Arrays.hashCode's 31-based
        // polynomial.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sGuid), JceUtil.hashCode(sToken), JceUtil.hashCode(lTid), JceUtil.hashCode(lSid)});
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
        _os.write(lUid, 0);
        // Null strings are left out, so their tags are absent from the output, while the three
        // long fields are always written.
        if (sGuid != null) {
            _os.write(sGuid, 1);
        }
        if (sToken != null) {
            _os.write(sToken, 2);
        }
        _os.write(lTid, 3);
        _os.write(lSid, 4);
    }

    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        // Both strings are optional tags 1 and 2; unlike the long fields, no current value is
        // passed in as a default.
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        lTid = _is.read(lTid, 3, false);
        lSid = _is.read(lSid, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
    }
}
