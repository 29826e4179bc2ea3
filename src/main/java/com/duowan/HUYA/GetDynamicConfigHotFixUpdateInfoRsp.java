/*
 * Response message with three int fields and two String fields, stored as Jce tags 0 to 4. writeTo
 * and readFrom must give each field the same tag, and display lists the fields in that tag order.
 * equals compares all five fields by value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetDynamicConfigHotFixUpdateInfoRsp extends JceStruct implements Cloneable {
    /**
     * Strings start empty and ints start at zero, so a new instance writes all five tags. A setter
     * may store a null string, and writeTo then leaves that tag out.
     */
    public String sAppUrl = "";
    public String sFileMd5 = "";
    public int iIsUpdate = 0;
    public int iRuleId = 0;
    public int iRollBack = 0;

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }

    public GetDynamicConfigHotFixUpdateInfoRsp() {
        setIIsUpdate(this.iIsUpdate);
        setSAppUrl(this.sAppUrl);
        setSFileMd5(this.sFileMd5);
        setIRuleId(this.iRuleId);
        setIRollBack(this.iRollBack);
    }

    /**
     * Arguments follow tag order, not declaration order: new
     * GetDynamicConfigHotFixUpdateInfoRsp(1, url, md5, 7, 0) sets iIsUpdate to 1, iRuleId to 7 and
     * iRollBack to 0.
     */
    public GetDynamicConfigHotFixUpdateInfoRsp(int iIsUpdate, String sAppUrl, String sFileMd5, int iRuleId, int iRollBack) {
        setIIsUpdate(iIsUpdate);
        setSAppUrl(sAppUrl);
        setSFileMd5(sFileMd5);
        setIRuleId(iRuleId);
        setIRollBack(iRollBack);
    }

    public int getIIsUpdate() {
        return this.iIsUpdate;
    }

    public void setIIsUpdate(int iIsUpdate) {
        this.iIsUpdate = iIsUpdate;
    }

    public String getSAppUrl() {
        return this.sAppUrl;
    }

    public void setSAppUrl(String sAppUrl) {
        this.sAppUrl = sAppUrl;
    }

    public String getSFileMd5() {
        return this.sFileMd5;
    }

    public void setSFileMd5(String sFileMd5) {
        this.sFileMd5 = sFileMd5;
    }

    public int getIRuleId() {
        return this.iRuleId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public int getIRollBack() {
        return this.iRollBack;
    }

    public void setIRollBack(int iRollBack) {
        this.iRollBack = iRollBack;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoRsp t = (GetDynamicConfigHotFixUpdateInfoRsp) o;
        if (JceUtil.equals(this.iIsUpdate, t.iIsUpdate) && JceUtil.equals(this.sAppUrl, t.sAppUrl) && JceUtil.equals(this.sFileMd5, t.sFileMd5) && JceUtil.equals(this.iRuleId, t.iRuleId) && JceUtil.equals(this.iRollBack, t.iRollBack)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The copy is shallow, but the fields are ints and immutable Strings, so the clone shares no
     * state that can change.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Int tags 0, 3 and 4 are always written, even when they are zero. Only the string tags 1
        // and 2 can be missing from the output.
        _os.write(this.iIsUpdate, 0);
        if (this.sAppUrl != null) {
            _os.write(this.sAppUrl, 1);
        }
        if (this.sFileMd5 != null) {
            _os.write(this.sFileMd5, 2);
        }
        _os.write(this.iRuleId, 3);
        _os.write(this.iRollBack, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Each int is read as optional, with the field's current value passed in next to its tag.
        setIIsUpdate(_is.read(this.iIsUpdate, 0, false));
        // Strings are read by tag alone, and the returned value replaces what the field held
        // before.
        setSAppUrl(_is.readString(1, false));
        setSFileMd5(_is.readString(2, false));
        setIRuleId(_is.read(this.iRuleId, 3, false));
        setIRollBack(_is.read(this.iRollBack, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are shown in tag order, which differs from the order they are declared in.
        _ds.display(this.iIsUpdate, "iIsUpdate");
        _ds.display(this.sAppUrl, "sAppUrl");
        _ds.display(this.sFileMd5, "sFileMd5");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.iRollBack, "iRollBack");
    }
}
