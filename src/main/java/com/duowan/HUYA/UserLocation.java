/*
 * Holds a longitude, a latitude and a location text as a JCE struct, encoded under tags 0, 1 and
 * 2. writeTo always emits both doubles and emits the text only when it is non-null. readFrom reads
 * the three tags back, in the same ascending order, through the setters. equals compares all three
 * fields through JceUtil, and the fields start at 0.0, 0.0 and the empty string.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserLocation extends JceStruct implements Cloneable {
    public double dLon = 0.0d;
    public double dLat = 0.0d;
    public String sLocation = "";

    public String className() {
        return "HUYA.UserLocation";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLocation";
    }

    public UserLocation() {
        // Routes the initial values 0.0, 0.0 and "" through the setters, so a default location
        // holds exactly those values.
        setDLon(this.dLon);
        setDLat(this.dLat);
        setSLocation(this.sLocation);
    }

    public UserLocation(double _dLon, double _dLat, String _sLocation) {
        setDLon(_dLon);
        setDLat(_dLat);
        setSLocation(_sLocation);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dLon, "dLon");
        _ds.display(this.dLat, "dLat");
        _ds.display(this.sLocation, "sLocation");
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

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserLocation t = (UserLocation) o;
        if (!JceUtil.equals(this.dLon, t.dLon) || !JceUtil.equals(this.dLat, t.dLat) || !JceUtil.equals(this.sLocation, t.sLocation)) {
            return false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy. The sLocation reference is shared with the clone, and Java Strings are
            // immutable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Primitive doubles cannot be null, so tags 0 and 1 are written on every call. For
        // example, with dLon 116.4, dLat 39.9 and a null sLocation, only tags 0 and 1 are emitted.
        _os.write(this.dLon, 0);
        _os.write(this.dLat, 1);
        if (this.sLocation != null) {
            // An empty string is still written here, because only null is left out.
            _os.write(this.sLocation, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current field value is passed in, which selects the double overload of read for this
        // tag.
        setDLon(_is.read(this.dLon, 0, false));
        setDLat(_is.read(this.dLat, 1, false));
        // The false argument marks tag 2 as optional, just as for the two doubles above.
        setSLocation(_is.readString(2, false));
    }
}
