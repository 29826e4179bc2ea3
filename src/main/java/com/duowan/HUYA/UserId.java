/*
 * Identity record for a user: a long uid, four strings (guid, token, a UA string and cookie) and
 * an integer token type, at JCE tags 0 to 5. It can be built empty or from all six values, and
 * every field has a getter and a setter except sCookie, which has only a getter. writeTo always
 * writes the uid and token type and writes each string only when non-null; readFrom reads the six
 * tags in order. SubscribeToListReq, UserHeartBeatReq and UserRecListReq nest it at their tag 0.
 */
package com.duowan.HUYA;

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
    public String sCookie = "";
    public int iTokenType = 0;

    public UserId() {
    }

    /**
     * Stores each argument as given, so passing a null string leaves that field null and writeTo
     * will then omit its tag.
     */
    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA, String sCookie, int iTokenType) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
        this.sCookie = sCookie;
        this.iTokenType = iTokenType;
    }

    public String className() {
        return "HUYA.UserId";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserId";
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSHuYaUA() {
        return sHuYaUA;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public String getSCookie() {
        return sCookie;
    }

    public int getITokenType() {
        return iTokenType;
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserId t = (UserId) o;
        // Compares all six fields in tag order, including the token and cookie strings, so two ids
        // with the same uid but different tokens are not equal.
        return JceUtil.equals(lUid, t.lUid) && JceUtil.equals(sGuid, t.sGuid) && JceUtil.equals(sToken, t.sToken) && JceUtil.equals(sHuYaUA, t.sHuYaUA) && JceUtil.equals(sCookie, t.sCookie) && JceUtil.equals(iTokenType, t.iTokenType);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sGuid), JceUtil.hashCode(sToken), JceUtil.hashCode(sHuYaUA), JceUtil.hashCode(sCookie), JceUtil.hashCode(iTokenType)});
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
        // The uid goes first at tag 0 and is written even when it is 0.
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
        if (sCookie != null) {
            _os.write(sCookie, 4);
        }
        _os.write(iTokenType, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Numeric fields keep their current value when their tag is absent, while strings take
        // whatever readString returns.
        lUid = _is.read(lUid, 0, false);
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sHuYaUA = _is.readString(3, false);
        sCookie = _is.readString(4, false);
        iTokenType = _is.read(iTokenType, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sHuYaUA, "sHuYaUA");
        _ds.display(sCookie, "sCookie");
        _ds.display(iTokenType, "iTokenType");
    }
}
