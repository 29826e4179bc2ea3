/*
 * Groups a user's profile, location and counters by nesting a UserBase at tag 0, a UserLocation at
 * tag 1 and a UserExtraInfo at tag 2. writeTo passes each non-null part to the stream, which
 * writes it as a nested struct through that part's own writeTo. readFrom reads the parts back as
 * optional, using static templates shared by all instances. equals and display hand each part on
 * to JceUtil and JceDisplayer.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserInfo extends JceStruct implements Cloneable {
    //用户基本信息
    public UserBase base = null;
    //用户位置信息
    public UserLocation location = null;
    //用户额外信息
    public UserExtraInfo extraInfo = null;

    /**
     * All three parts start null, so writeTo on a new instance writes nothing.
     */
    public UserInfo() {
        setBase(base);
        setLocation(location);
        setExtraInfo(extraInfo);
    }

    public UserInfo(UserBase _base, UserLocation _location, UserExtraInfo _extraInfo) {
        setBase(_base);
        setLocation(_location);
        setExtraInfo(_extraInfo);
    }

    public String className() {
        return "MLIVE.UserInfo";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserInfo";
    }

    public void setBase(UserBase _base) {
        this.base = _base;
    }

    public UserBase getBase() {
        return this.base;
    }

    public void setLocation(UserLocation _location) {
        this.location = _location;
    }

    public UserLocation getLocation() {
        return this.location;
    }

    public void setExtraInfo(UserExtraInfo _extraInfo) {
        this.extraInfo = _extraInfo;
    }

    public UserExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserInfo output = (UserInfo) o;
        return (JceUtil.equals(base, output.base)) && (JceUtil.equals(location, output.location)) && (JceUtil.equals(extraInfo, output.extraInfo));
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
     * The casts select the struct overload of write. A null part is left out entirely, so a reader
     * finds no tag for it.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != base) {
            _os.write((JceStruct) base, 0);
        }
        if (null != location) {
            _os.write((JceStruct) location, 1);
        }
        if (null != extraInfo) {
            _os.write((JceStruct) extraInfo, 2);
        }
    }

    /**
     * These templates are built on the first readFrom and then shared by every instance. They only
     * tell the stream which class each tag holds.
     */
    static UserBase cache_base = null;

    static UserLocation cache_location = null;

    static UserExtraInfo cache_extraInfo = null;

    /**
     * The reads follow the same tag order as writeTo. Each template is created only if it is still
     * null.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_base) {
            cache_base = new UserBase();
        }
        setBase((UserBase) _is.read(cache_base, 0, false));

        if (null == cache_location) {
            cache_location = new UserLocation();
        }
        setLocation((UserLocation) _is.read(cache_location, 1, false));

        if (null == cache_extraInfo) {
            cache_extraInfo = new UserExtraInfo();
        }
        setExtraInfo((UserExtraInfo) _is.read(cache_extraInfo, 2, false));
    }

    /**
     * Nested parts are printed through their own display methods under the labels tUserBase,
     * tUserLocation and tUserExtraInfo.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(base, "tUserBase");
        _ds.display(location, "tUserLocation");
        _ds.display(extraInfo, "tUserExtraInfo");
    }

}
