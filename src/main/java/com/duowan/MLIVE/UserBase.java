/*
 * Carries a user's basic profile: a numeric id, nickname, avatar URL, gender code and show id. It
 * serializes them in JCE tagged form under tags 0 to 4. UserInfo nests it at tag 0.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserBase extends JceStruct implements Cloneable {
    public long uid = 0;
    //昵称
    public String nickName = "";
    //头像
    public String avatarUrl = "";
    //性别
    public int gender = 0;
    //秀场id
    public long showId = 0;

    /**
     * Keeps the declared defaults of zero numbers and empty strings.
     */
    public UserBase() {
        setUid(uid);
        setNickName(nickName);
        setAvatarUrl(avatarUrl);
        setGender(gender);
        setShowId(showId);
    }

    public UserBase(long _uid, String _nickName, String _avatarUrl, int _gender, long _showId) {
        setUid(_uid);
        setNickName(_nickName);
        setAvatarUrl(_avatarUrl);
        setGender(_gender);
        setShowId(_showId);
    }

    public String className() {
        return "MLIVE.UserBase";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.UserBase";
    }

    public void setUid(long _uid) {
        this.uid = _uid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setNickName(String _nickName) {
        this.nickName = _nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setAvatarUrl(String _avatarUrl) {
        this.avatarUrl = _avatarUrl;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setGender(int _gender) {
        this.gender = _gender;
    }

    public int getGender() {
        return this.gender;
    }

    public void setShowId(long _showId) {
        this.showId = _showId;
    }

    public long getShowId() {
        return this.showId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserBase output = (UserBase) o;
        // All five fields must match for two profiles to be equal.
        return (JceUtil.equals(uid, output.uid)) && (JceUtil.equals(nickName, output.nickName)) && (JceUtil.equals(avatarUrl, output.avatarUrl)) && (JceUtil.equals(gender, output.gender)) && (JceUtil.equals(showId, output.showId));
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
     * The three numbers are written on every call, so a uid of 0 still appears in the output. Only
     * a null nickname or avatar URL is skipped.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
        if (null != nickName) {
            _os.write(nickName, 1);
        }
        if (null != avatarUrl) {
            _os.write(avatarUrl, 2);
        }
        _os.write(gender, 3);
        _os.write(showId, 4);
    }

    /**
     * Each numeric read passes the current field value as the default to keep when that tag is
     * absent. For example, a new object read from a stream without tag 4 keeps showId at 0. The
     * string tags are read through readString, which takes no default.
     */
    public void readFrom(JceInputStream _is) {
        setUid(_is.read(uid, 0, false));
        setNickName(_is.readString(1, false));
        setAvatarUrl(_is.readString(2, false));
        setGender(_is.read(gender, 3, false));
        setShowId(_is.read(showId, 4, false));
    }

    /**
     * Prints each field under its tag label, such as lUid and sNickName.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "lUid");
        _ds.display(nickName, "sNickName");
        _ds.display(avatarUrl, "sAvatarUrl");
        _ds.display(gender, "iGender");
        _ds.display(showId, "lShowId");
    }

}
