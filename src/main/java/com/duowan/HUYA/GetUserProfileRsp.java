/*
 * Wraps a single UserProfile at JCE tag 0. writeTo writes it only when non-null. readFrom decodes
 * it using a static UserProfile template that is created on the first read and reused by every
 * instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetUserProfileRsp extends JceStruct implements Cloneable {
    /**
     * A template only: readFrom hands it to the stream so that tag 0 is decoded as a UserProfile.
     */
    static UserProfile cache_tUserProfile;
    public UserProfile tUserProfile = null;

    public GetUserProfileRsp() {
    }

    public String className() {
        return "HUYA.GetUserProfileRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserProfileRsp";
    }

    /**
     * The nested comparison is left to JceUtil.equals, so the result depends on how the two
     * profiles compare there.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserProfileRsp t = (GetUserProfileRsp) o;
        return JceUtil.equals(tUserProfile, t.tUserProfile);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserProfile)});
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
        if (tUserProfile != null) {
            _os.write(tUserProfile, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tUserProfile == null) {
            cache_tUserProfile = new UserProfile();
        }
        // The cast narrows the stream's general struct result to UserProfile.
        tUserProfile = (UserProfile) _is.read(cache_tUserProfile, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserProfile, "tUserProfile");
    }
}
