/*
 * Identifies a user in the monitor's JCE wire format by a numeric uid and three strings, on tags 0
 * to 3. The four-argument constructor sets every field directly, while the no-argument one keeps
 * the defaults of 0 and empty strings for readFrom to overwrite. writeTo and readFrom use the same
 * tag order, and equals and hashCode cover all four fields.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserId extends JceStruct implements Cloneable {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";

    public UserId() {
    }

    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
    }

    public String className() {
        return "jce.UserId";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.UserId";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserId t = (UserId) o;
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(sGuid, t.sGuid) && JceUtil.equals(sToken, t.sToken) && JceUtil.equals(sHuYaUA, t.sHuYaUA);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sGuid), JceUtil.hashCode(sToken), JceUtil.hashCode(sHuYaUA)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // Returns null only if super.clone() throws, which this assert reports when assertions
            // are enabled.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // lUid is always written; each string is written only when non-null, so a null string
        // leaves its tag out of the stream.
        _os.write(lUid, 0);
        if (sGuid != null) {
            _os.write(sGuid, 1);
        }
        if (sToken != null) {
            _os.write(sToken, 2);
        }
        if (sHuYaUA != null) {
            _os.write(sHuYaUA, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        // The strings are read as optional tags, and readFrom replaces every field, including any
        // set by the constructor.
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sHuYaUA = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sHuYaUA, "sHuYaUA");
    }
}
