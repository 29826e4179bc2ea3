/*
 * Identifies a user by a numeric uid, three strings (guid, ua and token) and an anonymous flag
 * that starts true. It serializes them in JCE tagged form under tags 0 to 4. The uid and the flag
 * are always written, and each string only when it is non-null. All five tags are read back as
 * optional.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserId extends JceStruct implements Cloneable {
    public long uid = 0;
    public String guid = "";
    public String ua = "";
    public String token = "";
    //是否匿名用户
    public boolean anonymous = true;

    /**
     * A new instance is anonymous, with uid 0 and empty strings.
     */
    public UserId() {
        setUid(uid);
        setGuid(guid);
        setUa(ua);
        setToken(token);
        setAnonymous(anonymous);
    }

    public UserId(long _uid, String _guid, String _ua, String _token, boolean _anonymous) {
        setUid(_uid);
        setGuid(_guid);
        setUa(_ua);
        setToken(_token);
        setAnonymous(_anonymous);
    }

    public String className() {
        return "MLIVE.UserId";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserId";
    }

    public void setUid(long _uid) {
        this.uid = _uid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setGuid(String _guid) {
        this.guid = _guid;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setUa(String _ua) {
        this.ua = _ua;
    }

    public String getUa() {
        return this.ua;
    }

    public void setToken(String _token) {
        this.token = _token;
    }

    public String getToken() {
        return this.token;
    }

    public void setAnonymous(boolean _anonymous) {
        this.anonymous = _anonymous;
    }

    public boolean getAnonymous() {
        return this.anonymous;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserId output = (UserId) o;
        // Two ids are equal only when the uid, all three strings and the anonymous flag all match.
        return (JceUtil.equals(uid, output.uid)) && (JceUtil.equals(guid, output.guid)) && (JceUtil.equals(ua, output.ua)) && (JceUtil.equals(token, output.token)) && (JceUtil.equals(anonymous, output.anonymous));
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
     * The flag at tag 4 is written even when it holds its default of true.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
        if (null != guid) {
            _os.write(guid, 1);
        }
        if (null != ua) {
            _os.write(ua, 2);
        }
        if (null != token) {
            _os.write(token, 3);
        }
        _os.write(anonymous, 4);
    }

    /**
     * When tag 4 is absent the current flag is kept, which is true for a new object. The three
     * string tags are read through readString.
     */
    public void readFrom(JceInputStream _is) {
        setUid(_is.read(uid, 0, false));
        setGuid(_is.readString(1, false));
        setUa(_is.readString(2, false));
        setToken(_is.readString(3, false));
        setAnonymous(_is.read(anonymous, 4, false));
    }

    /**
     * The printed labels, such as sUA and bAnonymous, are the tag names and not the field names.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "lUid");
        _ds.display(guid, "sGuid");
        _ds.display(ua, "sUA");
        _ds.display(token, "sToken");
        _ds.display(anonymous, "bAnonymous");
    }

}
