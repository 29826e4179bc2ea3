/*
 * Holds one record of ten fields (a user id, token and device strings, a type code, version
 * strings, a longitude/latitude pair and a location string) and converts it to and from the JCE
 * tagged binary format. writeTo emits each field under a fixed tag from 0 to 9, and readFrom reads
 * the same tags back through the setters, so both methods must keep identical tag numbers for a
 * record to round-trip. Null strings are skipped on write, while the numeric fields are always
 * written. equals compares all ten fields, and display renders them by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MobilePushTokenInfo extends JceStruct implements Cloneable {
    public long lUid = 0;
    public String sToken = "";
    public String sIMei = "";
    public int iType = 0;
    public String sWayType = "";
    public String sVersion = "";
    public double dLon = 0.0d;
    public double dLat = 0.0d;
    public String sLocation = "";
    public String sSysVersion = "";

    /**
     * Returns the name without the com.duowan package prefix, while fullClassName below returns
     * the Java class name.
     */
    public String className() {
        return "HUYA.MobilePushTokenInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MobilePushTokenInfo";
    }

    /**
     * Field initializers run before this body, so each setter receives the value the field already
     * holds. A new instance starts with lUid 0, empty strings, iType 0 and both coordinates at
     * 0.0.
     */
    public MobilePushTokenInfo() {
        setLUid(this.lUid);
        setSToken(this.sToken);
        setSIMei(this.sIMei);
        setIType(this.iType);
        setSWayType(this.sWayType);
        setSVersion(this.sVersion);
        setDLon(this.dLon);
        setDLat(this.dLat);
        setSLocation(this.sLocation);
        setSSysVersion(this.sSysVersion);
    }

    /**
     * Arguments are stored through the setters exactly as given, so null strings are accepted
     * here; writeTo later leaves them out.
     */
    public MobilePushTokenInfo(long lUid, String sToken, String sIMei, int iType, String sWayType, String sVersion, double dLon, double dLat, String sLocation, String sSysVersion) {
        setLUid(lUid);
        setSToken(sToken);
        setSIMei(sIMei);
        setIType(iType);
        setSWayType(sWayType);
        setSVersion(sVersion);
        setDLon(dLon);
        setDLat(dLat);
        setSLocation(sLocation);
        setSSysVersion(sSysVersion);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSToken() {
        return this.sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSIMei() {
        return this.sIMei;
    }

    public void setSIMei(String sIMei) {
        this.sIMei = sIMei;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSWayType() {
        return this.sWayType;
    }

    public void setSWayType(String sWayType) {
        this.sWayType = sWayType;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public double getDLon() {
        return this.dLon;
    }

    public void setDLon(double dLon) {
        this.dLon = dLon;
    }

    public double getDLat() {
        return this.dLat;
    }

    public void setDLat(double dLat) {
        this.dLat = dLat;
    }

    public String getSLocation() {
        return this.sLocation;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public String getSSysVersion() {
        return this.sSysVersion;
    }

    public void setSSysVersion(String sSysVersion) {
        this.sSysVersion = sSysVersion;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MobilePushTokenInfo mobilePushTokenInfo = (MobilePushTokenInfo) obj;
        // All ten fields must match through JceUtil.equals, and the chain stops at the first
        // mismatch.
        if (JceUtil.equals(this.lUid, mobilePushTokenInfo.lUid) && JceUtil.equals(this.sToken, mobilePushTokenInfo.sToken) && JceUtil.equals(this.sIMei, mobilePushTokenInfo.sIMei) && JceUtil.equals(this.iType, mobilePushTokenInfo.iType) && JceUtil.equals(this.sWayType, mobilePushTokenInfo.sWayType) && JceUtil.equals(this.sVersion, mobilePushTokenInfo.sVersion) && JceUtil.equals(this.dLon, mobilePushTokenInfo.dLon) && JceUtil.equals(this.dLat, mobilePushTokenInfo.dLat) && JceUtil.equals(this.sLocation, mobilePushTokenInfo.sLocation) && JceUtil.equals(this.sSysVersion, mobilePushTokenInfo.sSysVersion)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, so equal objects always share a hash code. Each call also prints
     * the stack trace of the exception it creates.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow field-by-field copy, which is enough here because every field
     * is a primitive or a String. Since the class implements Cloneable, the catch branch is not
     * reached.
     */
    public Object clone() {
        try {
            return (MobilePushTokenInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 9 follow field order, and the other side matches fields by these numbers.
        // Renumbering or reusing a tag breaks compatibility with data already written.
        jceOutputStream.write(this.lUid, 0);
        // Each string is copied to a local and written only when it is non-null, so a null string
        // produces no tag at all rather than an empty value.
        String token = this.sToken;
        if (token != null) {
            jceOutputStream.write(token, 1);
        }
        String imei = this.sIMei;
        if (imei != null) {
            jceOutputStream.write(imei, 2);
        }
        jceOutputStream.write(this.iType, 3);
        String wayType = this.sWayType;
        if (wayType != null) {
            jceOutputStream.write(wayType, 4);
        }
        String version = this.sVersion;
        if (version != null) {
            jceOutputStream.write(version, 5);
        }
        // Coordinates are written unconditionally, so a value of 0.0 travels as an explicit value.
        jceOutputStream.write(this.dLon, 6);
        jceOutputStream.write(this.dLat, 7);
        String location = this.sLocation;
        if (location != null) {
            jceOutputStream.write(location, 8);
        }
        String sysVersion = this.sSysVersion;
        if (sysVersion != null) {
            jceOutputStream.write(sysVersion, 9);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every read is optional (false), and the numeric reads pass the current field value as
        // the fallback. The tag numbers here must stay identical to those in writeTo.
        setLUid(jceInputStream.read(this.lUid, 0, false));
        // String reads pass no fallback value, unlike the numeric reads.
        setSToken(jceInputStream.readString(1, false));
        setSIMei(jceInputStream.readString(2, false));
        setIType(jceInputStream.read(this.iType, 3, false));
        setSWayType(jceInputStream.readString(4, false));
        setSVersion(jceInputStream.readString(5, false));
        setDLon(jceInputStream.read(this.dLon, 6, false));
        setDLat(jceInputStream.read(this.dLat, 7, false));
        setSLocation(jceInputStream.readString(8, false));
        setSSysVersion(jceInputStream.readString(9, false));
    }

    public void display(StringBuilder sb, int i) {
        // Appends each field to sb, labelled with its name, in the same order as the tags. i is
        // passed to JceDisplayer unchanged.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sToken, "sToken");
        jceDisplayer.display(this.sIMei, "sIMei");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sWayType, "sWayType");
        jceDisplayer.display(this.sVersion, "sVersion");
        jceDisplayer.display(this.dLon, "dLon");
        jceDisplayer.display(this.dLat, "dLat");
        jceDisplayer.display(this.sLocation, "sLocation");
        jceDisplayer.display(this.sSysVersion, "sSysVersion");
    }
}
