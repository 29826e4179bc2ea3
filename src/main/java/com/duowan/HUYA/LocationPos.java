/*
 * Stores two int values at JCE tags 0 and 1 and converts them to and from a stream; a constructor
 * sets both at once.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LocationPos extends JceStruct implements Cloneable {
    /**
     * Both are ints, unlike the dLatitude and dLongitude doubles of MGetLiveListReq, and this
     * class applies no scaling when writing them.
     */
    public int iLatitude = 0;
    public int iLongitude = 0;

    public LocationPos() {
    }

    public LocationPos(int iLatitude, int iLongitude) {
        this.iLatitude = iLatitude;
        this.iLongitude = iLongitude;
    }

    public String className() {
        return "HUYA.LocationPos";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LocationPos";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationPos t = (LocationPos) o;
        return JceUtil.equals(iLatitude, t.iLatitude) && JceUtil.equals(iLongitude, t.iLongitude);
    }

    public int hashCode() {
        // Arrays.hashCode over the two per-field hashes a and b yields 31*(31+a)+b, so swapping
        // latitude and longitude usually changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iLatitude), JceUtil.hashCode(iLongitude)});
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
     * Both values are always written, even when 0, because primitives have no null to skip.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iLatitude, 0);
        _os.write(iLongitude, 1);
    }

    /**
     * A missing tag keeps the current value, so on a fresh object that field stays 0.
     */
    public void readFrom(JceInputStream _is) {
        iLatitude = _is.read(iLatitude, 0, false);
        iLongitude = _is.read(iLongitude, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iLatitude, "iLatitude");
        _ds.display(iLongitude, "iLongitude");
    }
}
