/*
 * Groups three optional nested structs: a recent GameLiveInfo at JCE tag 0, a UserBase at tag 1
 * and a PresenterBase at tag 2. writeTo writes each only when non-null and has no field that is
 * always written, so a profile with all three null encodes to no tags at all. readFrom decodes
 * each tag in turn, creating its static prototype on first use. SubscriberStat nests this struct
 * at its tag 2.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserProfile extends JceStruct implements Cloneable {
    /**
     * Three static prototypes, shared by all instances, that name the struct type the stream
     * should decode for each tag.
     */
    static GameLiveInfo cache_tRecentLive;
    static UserBase cache_tUserBase;
    static PresenterBase cache_tPresenterBase;
    public GameLiveInfo tRecentLive = null;
    public UserBase tUserBase = null;
    public PresenterBase tPresenterBase = null;

    public UserProfile() {
    }

    public String className() {
        return "HUYA.UserProfile";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserProfile";
    }

    /**
     * Each getter returns the nested object itself, or null while that field is unset.
     */
    public GameLiveInfo getTRecentLive() {
        return tRecentLive;
    }

    public UserBase getTUserBase() {
        return tUserBase;
    }

    public PresenterBase getTPresenterBase() {
        return tPresenterBase;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserProfile t = (UserProfile) o;
        return JceUtil.equals(tRecentLive, t.tRecentLive) && JceUtil.equals(tUserBase, t.tUserBase) && JceUtil.equals(tPresenterBase, t.tPresenterBase);
    }

    /**
     * Hashes of the three nested structs are combined in tag order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tRecentLive), JceUtil.hashCode(tUserBase), JceUtil.hashCode(tPresenterBase)});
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
        if (tRecentLive != null) {
            _os.write(tRecentLive, 0);
        }
        if (tUserBase != null) {
            _os.write(tUserBase, 1);
        }
        if (tPresenterBase != null) {
            _os.write(tPresenterBase, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The null check means each prototype is created once; later reads by any instance reuse
        // the same object.
        if (cache_tRecentLive == null) {
            cache_tRecentLive = new GameLiveInfo();
        }
        tRecentLive = (GameLiveInfo) _is.read(cache_tRecentLive, 0, false);
        if (cache_tUserBase == null) {
            cache_tUserBase = new UserBase();
        }
        tUserBase = (UserBase) _is.read(cache_tUserBase, 1, false);
        if (cache_tPresenterBase == null) {
            cache_tPresenterBase = new PresenterBase();
        }
        tPresenterBase = (PresenterBase) _is.read(cache_tPresenterBase, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tRecentLive, "tRecentLive");
        _ds.display(tUserBase, "tUserBase");
        _ds.display(tPresenterBase, "tPresenterBase");
    }
}
