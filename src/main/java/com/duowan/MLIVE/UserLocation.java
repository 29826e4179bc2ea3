/*
 * Holds a user's position as longitude and latitude doubles, plus a location string. They are
 * serialized in JCE tagged form under tags 0, 1 and 2. The coordinates are always written and the
 * string only when it is non-null. readFrom reads all three as optional. UserInfo nests it at tag
 * 1.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserLocation extends JceStruct implements Cloneable {
    //经度
    public double longitude = 0;
    //纬度
    public double latitude = 0;
    //地址位置
    public String location = "";

    /**
     * Starts at coordinates 0, 0 with an empty location string.
     */
    public UserLocation() {
        setLongitude(longitude);
        setLatitude(latitude);
        setLocation(location);
    }

    public UserLocation(double _longitude, double _latitude, String _location) {
        setLongitude(_longitude);
        setLatitude(_latitude);
        setLocation(_location);
    }

    public String className() {
        return "MLIVE.UserLocation";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserLocation";
    }

    public void setLongitude(double _longitude) {
        this.longitude = _longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double _latitude) {
        this.latitude = _latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLocation(String _location) {
        this.location = _location;
    }

    public String getLocation() {
        return this.location;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserLocation output = (UserLocation) o;
        // The two doubles and the string are each compared through JceUtil.equals.
        return (JceUtil.equals(longitude, output.longitude)) && (JceUtil.equals(latitude, output.latitude)) && (JceUtil.equals(location, output.location));
    }

    @Override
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
            assert false;
        }
        return o;
    }

    /**
     * Coordinates cannot be null, so a value of 0.0 is still written. Tags must match readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(longitude, 0);
        _os.write(latitude, 1);
        if (null != location) {
            _os.write(location, 2);
        }
    }

    /**
     * A missing coordinate tag keeps the current value, which is 0.0 for a new object.
     */
    public void readFrom(JceInputStream _is) {
        setLongitude(_is.read(longitude, 0, false));
        setLatitude(_is.read(latitude, 1, false));
        setLocation(_is.readString(2, false));
    }

    /**
     * The coordinates are printed under the short labels dLon and dLat.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(longitude, "dLon");
        _ds.display(latitude, "dLat");
        _ds.display(location, "sLocation");
    }

}
