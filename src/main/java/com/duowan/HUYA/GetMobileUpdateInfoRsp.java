/*
 * Holds an eleven-field response mapped one-to-one onto JCE tags 0 to 10. The fields are strings
 * such as sMd5, sInfo, sNewVersion, sAppUrl and sFileMd5, and ints such as iIsUpdate, iTipType,
 * iVersionCode and iRuleId. writeTo emits the ints unconditionally and each string only when
 * non-null. readFrom reads the tags back in the same order, so each field's tag must match in both
 * methods. Getters return the fields directly, and equals, hashCode and display each cover all
 * eleven.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Instances start with empty strings and zero ints, so writeTo on a fresh object writes all eleven
 * tags.
 */
public final class GetMobileUpdateInfoRsp extends JceStruct implements Cloneable {
    public String sMd5 = "";
    public int iIsUpdate = 0;
    public String sInfo = "";
    public String sNewVersion = "";
    public int iIsUpdateType = 0;
    public int iTipType = 0;
    public String sAppUrl = "";
    public int iVersionCode = 0;
    public int iIsSilenceDown = 0;
    public int iRuleId = 0;
    public String sFileMd5 = "";

    public GetMobileUpdateInfoRsp() {
    }

    public String className() {
        return "HUYA.GetMobileUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileUpdateInfoRsp";
    }

    public String getSMd5() {
        return sMd5;
    }

    public int getIIsUpdate() {
        return iIsUpdate;
    }

    public String getSInfo() {
        return sInfo;
    }

    public String getSNewVersion() {
        return sNewVersion;
    }

    public int getITipType() {
        return iTipType;
    }

    public String getSAppUrl() {
        return sAppUrl;
    }

    public int getIVersionCode() {
        return iVersionCode;
    }

    public int getIIsSilenceDown() {
        return iIsSilenceDown;
    }

    public int getIRuleId() {
        return iRuleId;
    }

    public String getSFileMd5() {
        return sFileMd5;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileUpdateInfoRsp t = (GetMobileUpdateInfoRsp) o;
        // Compares all eleven fields in declaration order with JceUtil.equals; the && chain stops
        // at the first mismatch.
        return JceUtil.equals(sMd5, t.sMd5) && JceUtil.equals(iIsUpdate, t.iIsUpdate) && JceUtil.equals(sInfo, t.sInfo) && JceUtil.equals(sNewVersion, t.sNewVersion) && JceUtil.equals(iIsUpdateType, t.iIsUpdateType) && JceUtil.equals(iTipType, t.iTipType) && JceUtil.equals(sAppUrl, t.sAppUrl) && JceUtil.equals(iVersionCode, t.iVersionCode) && JceUtil.equals(iIsSilenceDown, t.iIsSilenceDown) && JceUtil.equals(iRuleId, t.iRuleId) && JceUtil.equals(sFileMd5, t.sFileMd5);
    }

    /**
     * Builds one int per field in the same order as equals, so objects that equals accepts get the
     * same hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMd5), JceUtil.hashCode(iIsUpdate), JceUtil.hashCode(sInfo), JceUtil.hashCode(sNewVersion), JceUtil.hashCode(iIsUpdateType), JceUtil.hashCode(iTipType), JceUtil.hashCode(sAppUrl), JceUtil.hashCode(iVersionCode), JceUtil.hashCode(iIsSilenceDown), JceUtil.hashCode(iRuleId), JceUtil.hashCode(sFileMd5)});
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
     * Tag numbers follow declaration order from 0. A new field needs the same new number here and
     * in readFrom, because changing only one side would pair values with the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        if (sMd5 != null) {
            _os.write(sMd5, 0);
        }
        _os.write(iIsUpdate, 1);
        if (sInfo != null) {
            _os.write(sInfo, 2);
        }
        if (sNewVersion != null) {
            _os.write(sNewVersion, 3);
        }
        _os.write(iIsUpdateType, 4);
        _os.write(iTipType, 5);
        if (sAppUrl != null) {
            _os.write(sAppUrl, 6);
        }
        _os.write(iVersionCode, 7);
        _os.write(iIsSilenceDown, 8);
        _os.write(iRuleId, 9);
        if (sFileMd5 != null) {
            _os.write(sFileMd5, 10);
        }
    }

    /**
     * Strings are read with readString, and ints with read using the current value as the
     * fallback. Every read passes the required flag false, so missing tags do not abort the
     * decode.
     */
    public void readFrom(JceInputStream _is) {
        sMd5 = _is.readString(0, false);
        iIsUpdate = _is.read(iIsUpdate, 1, false);
        sInfo = _is.readString(2, false);
        sNewVersion = _is.readString(3, false);
        iIsUpdateType = _is.read(iIsUpdateType, 4, false);
        iTipType = _is.read(iTipType, 5, false);
        sAppUrl = _is.readString(6, false);
        iVersionCode = _is.read(iVersionCode, 7, false);
        iIsSilenceDown = _is.read(iIsSilenceDown, 8, false);
        iRuleId = _is.read(iRuleId, 9, false);
        sFileMd5 = _is.readString(10, false);
    }

    /**
     * Prints each field under its own name, in the same order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMd5, "sMd5");
        _ds.display(iIsUpdate, "iIsUpdate");
        _ds.display(sInfo, "sInfo");
        _ds.display(sNewVersion, "sNewVersion");
        _ds.display(iIsUpdateType, "iIsUpdateType");
        _ds.display(iTipType, "iTipType");
        _ds.display(sAppUrl, "sAppUrl");
        _ds.display(iVersionCode, "iVersionCode");
        _ds.display(iIsSilenceDown, "iIsSilenceDown");
        _ds.display(iRuleId, "iRuleId");
        _ds.display(sFileMd5, "sFileMd5");
    }
}
