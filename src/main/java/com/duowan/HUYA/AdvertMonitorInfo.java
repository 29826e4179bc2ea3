/*
 * Carries device identifiers and a location for advertising monitoring, serialized as a tagged JCE
 * struct. writeTo writes the five strings under tags 0 to 4 and the location under tag 5, skipping
 * any field that is null, and readFrom reads the same tags back with none of them required. The
 * nested LocationPos is read through a static instance created on first use, which tells the
 * stream what type to decode. equals compares all six fields, while hashCode ignores them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * <p>
 * Title: com.duowan.HUYA.AdvertMonitorInfo.java
 * </p>
 */
public final class AdvertMonitorInfo extends JceStruct implements Cloneable {

    public String sIMEI = "";
    public String sMAC = "";
    public String sIDFA = "";
    public String sMid = "";
    public String sMachine = "";
    /**
     * The only reference field that starts null, so a default instance writes tags 0 to 4 and
     * leaves out tag 5.
     */
    public LocationPos tLatitude = null;

    public String className() {
        return "HUYA.AdvertMonitorInfo";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.AdvertMonitorInfo";
    } 


    /**
     * Passes each field's declared default back through its setter, so a new instance has empty
     * strings and no location.
     */
    public AdvertMonitorInfo() {
        setSIMEI(this.sIMEI);
        setSMAC(this.sMAC);
        setSIDFA(this.sIDFA);
        setSMid(this.sMid);
        setSMachine(this.sMachine);
        setTLatitude(this.tLatitude);
    }

    public AdvertMonitorInfo(String sIMEI, String sMAC, String sIDFA, String sMid, String sMachine, LocationPos tLatitude) {
        setSIMEI(sIMEI);
        setSMAC(sMAC);
        setSIDFA(sIDFA);
        setSMid(sMid);
        setSMachine(sMachine);
        setTLatitude(tLatitude);
    }

    public String getSIMEI() {
        return sIMEI;
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public String getSMAC() {
        return sMAC;
    }

    public void setSMAC(String sMAC) {
        this.sMAC = sMAC;
    }

    public String getSIDFA() {
        return sIDFA;
    }

    public void setSIDFA(String sIDFA) {
        this.sIDFA = sIDFA;
    }

    public String getSMid() {
        return sMid;
    }

    public void setSMid(String sMid) {
        this.sMid = sMid;
    }

    public String getSMachine() {
        return sMachine;
    }

    public void setSMachine(String sMachine) {
        this.sMachine = sMachine;
    }

    public LocationPos getTLatitude() {
        return tLatitude;
    }

    public void setTLatitude(LocationPos tLatitude) {
        this.tLatitude = tLatitude;
    }

    /**
     * The class must match exactly, then all six fields are compared pairwise through
     * JceUtil.equals and must all agree.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        @SuppressWarnings("unchecked")
        AdvertMonitorInfo t = (AdvertMonitorInfo) o;
        return (JceUtil.equals(sIMEI, t.sIMEI) &&
                JceUtil.equals(sMAC, t.sMAC) &&
                JceUtil.equals(sIDFA, t.sIDFA) &&
                JceUtil.equals(sMid, t.sMid) &&
                JceUtil.equals(sMachine, t.sMachine) &&
                JceUtil.equals(tLatitude, t.tLatitude));
    }
    
    /**
     * Prints a stack trace and returns 0 on every call, whatever the field values.
     */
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
            assert false; // 不可能走到这里
        }
        return o;
    }

    /**
     * A null field is left out of the output entirely rather than written as an empty value; a
     * field set to "" is still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sIMEI) {
            _os.write(sIMEI, 0);
        }
        if (null != sMAC) {
            _os.write(sMAC, 1);
        }
        if (null != sIDFA) {
            _os.write(sIDFA, 2);
        }
        if (null != sMid) {
            _os.write(sMid, 3);
        }
        if (null != sMachine) {
            _os.write(sMachine, 4);
        }
        if (null != tLatitude) {
            _os.write(tLatitude, 5);
        }
    }

    /**
     * Shared across instances as the type sample for tag 5; created once by readFrom.
     */
    static LocationPos cache_tLatitude;

    public void readFrom(JceInputStream _is) {
        this.setSIMEI(_is.readString(0, false));
        this.setSMAC(_is.readString(1, false));
        this.setSIDFA(_is.readString(2, false));
        this.setSMid(_is.readString(3, false));
        this.setSMachine(_is.readString(4, false));
        if (cache_tLatitude == null) {
            cache_tLatitude = new LocationPos();
        }
        // The stream decodes tag 5 into a LocationPos, using the cached object for its type; the
        // false flag means an absent tag does not fail the read.
        this.setTLatitude((LocationPos) _is.read(cache_tLatitude, 5, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sMAC, "sMAC");
        _ds.display(sIDFA, "sIDFA");
        _ds.display(sMid, "sMid");
        _ds.display(sMachine, "sMachine");
        _ds.display(tLatitude, "tLatitude");
    }

}
