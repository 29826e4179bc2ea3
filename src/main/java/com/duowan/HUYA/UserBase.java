/*
 * Basic user details: avatar URL, nickname, two long identifiers, location and a subscribed count,
 * mapped to JCE tags 0 to 5 in that order. writeTo skips any of the three strings that is null but
 * always writes the two longs and the count; readFrom reads the same six tags in the same order.
 * Getters expose only the avatar URL and nickname. UserProfile nests this struct at its tag 1.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserBase extends JceStruct implements Cloneable {
    public String sAvatarUrl = "";
    public String sNickName = "";
    public long lUid = 0;
    public long lYYId = 0;
    public String sLocation = "";
    public int iSubscribedCount = 0;

    public UserBase() {
    }

    public String className() {
        return "HUYA.UserBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserBase";
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public String getSNickName() {
        return sNickName;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserBase t = (UserBase) o;
        // All six fields must match for equality; they are compared one by one in tag order, and
        // evaluation stops at the first mismatch.
        return JceUtil.equals(sAvatarUrl, t.sAvatarUrl) && JceUtil.equals(sNickName, t.sNickName) && JceUtil.equals(lUid, t.lUid) && JceUtil.equals(lYYId, t.lYYId) && JceUtil.equals(sLocation, t.sLocation) && JceUtil.equals(iSubscribedCount, t.iSubscribedCount);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(sNickName), JceUtil.hashCode(lUid), JceUtil.hashCode(lYYId), JceUtil.hashCode(sLocation), JceUtil.hashCode(iSubscribedCount)});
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

    public void writeTo(JceOutputStream _os) {
        if (sAvatarUrl != null) {
            _os.write(sAvatarUrl, 0);
        }
        if (sNickName != null) {
            _os.write(sNickName, 1);
        }
        // The two identifiers are longs and are written even when zero, so tags 2 and 3 are always
        // present in the output.
        _os.write(lUid, 2);
        _os.write(lYYId, 3);
        if (sLocation != null) {
            _os.write(sLocation, 4);
        }
        _os.write(iSubscribedCount, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Strings are read without a fallback, while the numeric fields below pass their current
        // value as the default for an absent tag.
        sAvatarUrl = _is.readString(0, false);
        sNickName = _is.readString(1, false);
        lUid = _is.read(lUid, 2, false);
        lYYId = _is.read(lYYId, 3, false);
        sLocation = _is.readString(4, false);
        iSubscribedCount = _is.read(iSubscribedCount, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(sNickName, "sNickName");
        _ds.display(lUid, "lUid");
        _ds.display(lYYId, "lYYId");
        _ds.display(sLocation, "sLocation");
        _ds.display(iSubscribedCount, "iSubscribedCount");
    }
}
