/*
 * Holds three counters for a user, namely fans, follows and favorites, as longs. They are
 * serialized in JCE tagged form under tags 0, 1 and 2. writeTo writes all three on every call, and
 * readFrom reads each as optional. UserInfo nests it at tag 2.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserExtraInfo extends JceStruct implements Cloneable {
    //粉丝数
    public long fansTotal = 0;
    //关注数
    public long followTotal = 0;
    //收藏数
    public long favorTotal = 0;

    /**
     * All three counters start at 0.
     */
    public UserExtraInfo() {
        setFansTotal(fansTotal);
        setFollowTotal(followTotal);
        setFavorTotal(favorTotal);
    }

    public UserExtraInfo(long _fansTotal, long _followTotal, long _favorTotal) {
        setFansTotal(_fansTotal);
        setFollowTotal(_followTotal);
        setFavorTotal(_favorTotal);
    }

    public String className() {
        return "MLIVE.UserExtraInfo";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserExtraInfo";
    }

    public void setFansTotal(long _fansTotal) {
        this.fansTotal = _fansTotal;
    }

    public long getFansTotal() {
        return this.fansTotal;
    }

    public void setFollowTotal(long _followTotal) {
        this.followTotal = _followTotal;
    }

    public long getFollowTotal() {
        return this.followTotal;
    }

    public void setFavorTotal(long _favorTotal) {
        this.favorTotal = _favorTotal;
    }

    public long getFavorTotal() {
        return this.favorTotal;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserExtraInfo output = (UserExtraInfo) o;
        return (JceUtil.equals(fansTotal, output.fansTotal)) && (JceUtil.equals(followTotal, output.followTotal)) && (JceUtil.equals(favorTotal, output.favorTotal));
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
     * No field can be null, so every counter is written each time, zero values included.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(fansTotal, 0);
        _os.write(followTotal, 1);
        _os.write(favorTotal, 2);
    }

    /**
     * Tags must match writeTo. If tag 1 is missing from the stream, followTotal keeps whatever it
     * held before the call, which is 0 for a new object.
     */
    public void readFrom(JceInputStream _is) {
        setFansTotal(_is.read(fansTotal, 0, false));
        setFollowTotal(_is.read(followTotal, 1, false));
        setFavorTotal(_is.read(favorTotal, 2, false));
    }

    /**
     * Prints the counters under the labels lFansTotal, lFollowTotal and lFavorTotal.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(fansTotal, "lFansTotal");
        _ds.display(followTotal, "lFollowTotal");
        _ds.display(favorTotal, "lFavorTotal");
    }

}
