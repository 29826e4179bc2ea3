/*
 * Describes one subscription entry: a living flag, a nested GameLiveInfo, a nested UserProfile and
 * a long subscribe time, at JCE tags 0 to 3. writeTo always writes the flag and the long and
 * writes each nested struct only when present; readFrom reads the four tags in order, using shared
 * static prototypes to decode the nested structs. It is the element type of the list in
 * SubscribeToUserListRsp.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SubscriberStat extends JceStruct implements Cloneable {
    /**
     * Both cache fields are static, created on the first readFrom and then reused by every
     * instance as decoding prototypes.
     */
    static GameLiveInfo cache_tLive;
    static UserProfile cache_tUserProfile;
    public boolean bLiving = false;
    public GameLiveInfo tLive = null;
    public UserProfile tUserProfile = null;
    public long lSubscribeTime = 0;

    public SubscriberStat() {
    }

    public String className() {
        return "HUYA.SubscriberStat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscriberStat";
    }

    /**
     * Returns the nested object itself, or null while the field has not been set.
     */
    public GameLiveInfo getTLive() {
        return tLive;
    }

    public UserProfile getTUserProfile() {
        return tUserProfile;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscriberStat t = (SubscriberStat) o;
        return JceUtil.equals(bLiving, t.bLiving) && JceUtil.equals(tLive, t.tLive) && JceUtil.equals(tUserProfile, t.tUserProfile) && JceUtil.equals(lSubscribeTime, t.lSubscribeTime);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(bLiving), JceUtil.hashCode(tLive), JceUtil.hashCode(tUserProfile), JceUtil.hashCode(lSubscribeTime)});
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
        _os.write(bLiving, 0);
        if (tLive != null) {
            _os.write(tLive, 1);
        }
        if (tUserProfile != null) {
            _os.write(tUserProfile, 2);
        }
        // The subscribe time is written as a long after the two optional structs, even when it is
        // 0.
        _os.write(lSubscribeTime, 3);
    }

    public void readFrom(JceInputStream _is) {
        // Reading proceeds in ascending tag order, matching the order writeTo uses.
        bLiving = _is.read(bLiving, 0, false);
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        tLive = (GameLiveInfo) _is.read(cache_tLive, 1, false);
        if (cache_tUserProfile == null) {
            cache_tUserProfile = new UserProfile();
        }
        tUserProfile = (UserProfile) _is.read(cache_tUserProfile, 2, false);
        lSubscribeTime = _is.read(lSubscribeTime, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bLiving, "bLiving");
        _ds.display(tLive, "tLive");
        _ds.display(tUserProfile, "tUserProfile");
        _ds.display(lSubscribeTime, "lSubscribeTime");
    }
}
