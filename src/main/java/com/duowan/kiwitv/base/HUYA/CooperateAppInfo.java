/*
 * Carries seven descriptive strings for one app entry plus an end time, and converts them to and
 * from the JCE tagged format. writeTo puts the strings under tags 0 to 6 and lEndTime under tag 7,
 * and readFrom reads those tags back in the same order. display and equals cover the same eight
 * fields. iId is a String both here and on the wire.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class CooperateAppInfo extends JceStruct implements Cloneable {

    public CooperateAppInfo() {
    }

    /**
     * Parameters follow tag order 0 to 7. Strings are stored as given, including null, and writeTo
     * then leaves any null one out.
     */
    public CooperateAppInfo(String iId, String sAppName, String sPicture, String sAppPic, String sDownloadLink, String sPublicContent, String sPackageName, long lEndTime) {
        this.iId = iId;
        this.sAppName = sAppName;
        this.sPicture = sPicture;
        this.sAppPic = sAppPic;
        this.sDownloadLink = sDownloadLink;
        this.sPublicContent = sPublicContent;
        this.sPackageName = sPackageName;
        this.lEndTime = lEndTime;
    }

    public String className() {
        return "HUYA.CooperateAppInfo";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.CooperateAppInfo";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CooperateAppInfo t = (CooperateAppInfo) o;
        // Equality covers every field, so two entries with the same iId but different text or end
        // time are not equal.
        return (
                JceUtil.equals(this.iId, t.iId) &&
                        JceUtil.equals(this.sAppName, t.sAppName) &&
                        JceUtil.equals(this.sPicture, t.sPicture) &&
                        JceUtil.equals(this.sAppPic, t.sAppPic) &&
                        JceUtil.equals(this.sDownloadLink, t.sDownloadLink) &&
                        JceUtil.equals(this.sPublicContent, t.sPublicContent) &&
                        JceUtil.equals(this.sPackageName, t.sPackageName) &&
                        JceUtil.equals(this.lEndTime, t.lEndTime)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }

        return o;
    }

    /**
     * The string fields start as empty strings rather than null, so a freshly built instance
     * writes all eight tags.
     */
    public String iId = "";
    public String sAppName = "";
    public String sPicture = "";
    public String sAppPic = "";
    public String sDownloadLink = "";
    public String sPublicContent = "";
    public String sPackageName = "";
    public long lEndTime = 0L;

    /**
     * A null string field is skipped entirely, so the receiver sees that tag as absent. lEndTime
     * is a primitive and is always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != iId) {
            _os.write(iId, 0);
        }
        if (null != sAppName) {
            _os.write(sAppName, 1);
        }
        if (null != sPicture) {
            _os.write(sPicture, 2);
        }
        if (null != sAppPic) {
            _os.write(sAppPic, 3);
        }
        if (null != sDownloadLink) {
            _os.write(sDownloadLink, 4);
        }
        if (null != sPublicContent) {
            _os.write(sPublicContent, 5);
        }
        if (null != sPackageName) {
            _os.write(sPackageName, 6);
        }
        _os.write(lEndTime, 7);
    }

    /**
     * Each tag is read as optional. The strings use readString, and lEndTime passes its current
     * value as the default.
     */
    public void readFrom(JceInputStream _is) {
        this.iId = _is.readString(0, false);
        this.sAppName = _is.readString(1, false);
        this.sPicture = _is.readString(2, false);
        this.sAppPic = _is.readString(3, false);
        this.sDownloadLink = _is.readString(4, false);
        this.sPublicContent = _is.readString(5, false);
        this.sPackageName = _is.readString(6, false);
        this.lEndTime = _is.read(lEndTime, 7, false);
    }

    /**
     * Fields are listed in the same order as their tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(sAppName, "sAppName");
        _ds.display(sPicture, "sPicture");
        _ds.display(sAppPic, "sAppPic");
        _ds.display(sDownloadLink, "sDownloadLink");
        _ds.display(sPublicContent, "sPublicContent");
        _ds.display(sPackageName, "sPackageName");
        _ds.display(lEndTime, "lEndTime");
    }

}
