/*
 * Carries the details of one cooperating app (name, pictures, download link, public text, package
 * name and an end time) and converts them to and from the tagged JCE form. writeTo and readFrom
 * use tags 0 to 7 in the same order, so a field added to one must be added to the other under the
 * same tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Declared final, so the exact-class test in equals applies uniformly to every instance.
 */
public final class CooperateAppInfo extends JceStruct implements Cloneable {
    public String iId = "";
    public String sAppName = "";
    public String sPicture = "";
    public String sAppPic = "";
    public String sDownloadLink = "";
    public String sPublicContent = "";
    public String sPackageName = "";
    public long lEndTime = 0L;

    public String className() {
        return "HUYA.CooperateAppInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CooperateAppInfo";
    }

    /**
     * Keeps the declared defaults: seven empty strings and an end time of 0.
     */
    public CooperateAppInfo() {
    }

    /**
     * Assigns the fields directly, without setters or checks; null strings are kept, and writeTo
     * then omits those tags.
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

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CooperateAppInfo other = (CooperateAppInfo)o;
            // Compares all eight fields in declaration order, stopping at the first mismatch.
            return JceUtil.equals(this.iId, other.iId) && JceUtil.equals(this.sAppName, other.sAppName) && JceUtil.equals(this.sPicture, other.sPicture) && JceUtil.equals(this.sAppPic, other.sAppPic) && JceUtil.equals(this.sDownloadLink, other.sDownloadLink) && JceUtil.equals(this.sPublicContent, other.sPublicContent) && JceUtil.equals(this.sPackageName, other.sPackageName) && JceUtil.equals(this.lEndTime, other.lEndTime);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Every call builds an exception only to print its stack trace to standard error and then
        // returns 0, so all instances share one hash value. This still agrees with equals, since
        // equal objects always get equal hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            // The copy comes from super.clone(); with Cloneable implemented, the catch is not
            // expected to run, and if it did, null would be returned.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * Each string is written only when it is non-null, so its tag is left out otherwise; lEndTime
     * under tag 7 is always written.
     */
    public void writeTo(JceOutputStream os) {
        if (null != this.iId) {
            os.write(this.iId, 0);
        }

        if (null != this.sAppName) {
            os.write(this.sAppName, 1);
        }

        if (null != this.sPicture) {
            os.write(this.sPicture, 2);
        }

        if (null != this.sAppPic) {
            os.write(this.sAppPic, 3);
        }

        if (null != this.sDownloadLink) {
            os.write(this.sDownloadLink, 4);
        }

        if (null != this.sPublicContent) {
            os.write(this.sPublicContent, 5);
        }

        if (null != this.sPackageName) {
            os.write(this.sPackageName, 6);
        }

        os.write(this.lEndTime, 7);
    }

    public void readFrom(JceInputStream is) {
        // Each string field is replaced with whatever readString returns for its optional tag;
        // lEndTime instead passes its current value as the fallback, so a missing tag 7 keeps it
        // unchanged.
        this.iId = is.readString(0, false);
        this.sAppName = is.readString(1, false);
        this.sPicture = is.readString(2, false);
        this.sAppPic = is.readString(3, false);
        this.sDownloadLink = is.readString(4, false);
        this.sPublicContent = is.readString(5, false);
        this.sPackageName = is.readString(6, false);
        this.lEndTime = is.read(this.lEndTime, 7, false);
    }

    public void display(StringBuilder sb, int level) {
        // Writes each field with its name into sb at the given indentation level, in tag order.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iId, "iId");
        displayer.display(this.sAppName, "sAppName");
        displayer.display(this.sPicture, "sPicture");
        displayer.display(this.sAppPic, "sAppPic");
        displayer.display(this.sDownloadLink, "sDownloadLink");
        displayer.display(this.sPublicContent, "sPublicContent");
        displayer.display(this.sPackageName, "sPackageName");
        displayer.display(this.lEndTime, "lEndTime");
    }
}
