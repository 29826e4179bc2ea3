/*
 * Request struct carrying a system info string, a UserId, a rule id and a type, encoded as JCE
 * tags 0 to 3. Callers set the fields through the setters, then writeTo serializes them and skips
 * null references. readFrom decodes the same tags, first making a shared UserId prototype so tag 1
 * decodes as that struct.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ReportMobileUpdateResultReq extends JceStruct implements Cloneable {
    /**
     * Separate from ModRelationReq's cache_tId, even though both hold a UserId prototype; each
     * class creates its own on its first readFrom.
     */
    static UserId cache_tId;
    public String sSystemMobileInfo = "";
    public UserId tId = null;
    public int iRuleId = 0;
    public int iType = 0;

    public ReportMobileUpdateResultReq() {
    }

    public String className() {
        return "HUYA.ReportMobileUpdateResultReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ReportMobileUpdateResultReq";
    }

    /**
     * Null is accepted here, and it then makes writeTo omit tag 0.
     */
    public void setSSystemMobileInfo(String sSystemMobileInfo) {
        this.sSystemMobileInfo = sSystemMobileInfo;
    }

    /**
     * Keeps the given reference, so later changes to that UserId are seen when this request is
     * written.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReportMobileUpdateResultReq t = (ReportMobileUpdateResultReq) o;
        return JceUtil.equals(sSystemMobileInfo, t.sSystemMobileInfo) && JceUtil.equals(tId, t.tId) && JceUtil.equals(iRuleId, t.iRuleId) && JceUtil.equals(iType, t.iType);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sSystemMobileInfo), JceUtil.hashCode(tId), JceUtil.hashCode(iRuleId), JceUtil.hashCode(iType)});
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
        if (sSystemMobileInfo != null) {
            _os.write(sSystemMobileInfo, 0);
        }
        // tId is omitted when null; iRuleId and iType are always written.
        if (tId != null) {
            _os.write(tId, 1);
        }
        _os.write(iRuleId, 2);
        _os.write(iType, 3);
    }

    public void readFrom(JceInputStream _is) {
        sSystemMobileInfo = _is.readString(0, false);
        // Created once, on the first readFrom of any instance, and then reused for every later
        // read.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 1, false);
        iRuleId = _is.read(iRuleId, 2, false);
        iType = _is.read(iType, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSystemMobileInfo, "sSystemMobileInfo");
        _ds.display(tId, "tId");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(iType, "iType");
    }
}
