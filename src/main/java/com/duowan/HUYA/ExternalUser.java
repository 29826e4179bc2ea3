/*
 * Holds an external user's id, token and an extra-info string as a JCE struct whose three fields
 * are all strings on tags 0, 1 and 2. Both constructors and readFrom set each field through its
 * setter. writeTo skips any field that is null, so the written form holds anywhere from zero to
 * three tags. display prints the fields under the labels sId, sToken and sOther, which are not the
 * Java names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户信息
 */
public final class ExternalUser extends JceStruct implements Cloneable {

    //用户ID
    public String userId = "";

    //用户密钥
    public String token = "";

    //扩展字段
    public String otherInfo = "";

    /**
     * All three strings start empty rather than null, so a default instance writes every tag.
     */
    public ExternalUser() {
        this.setUserId(this.userId);

        this.setToken(this.token);

        this.setOtherInfo(this.otherInfo);


    }

    /**
     * Any argument may be null; that field is then omitted when the struct is written.
     */
    public ExternalUser(String userId, String token, String otherInfo) {
        this.setUserId(userId);

        this.setToken(token);

        this.setOtherInfo(otherInfo);


    }

    /**
     * 用户ID
     *
     * @return String
     */
    public String getUserId() {
        return this.userId;


    }

    /**
     * 用户ID
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;


    }

    /**
     * 用户密钥
     *
     * @return String
     */
    public String getToken() {
        return this.token;


    }

    /**
     * 用户密钥
     *
     * @param token
     */
    public void setToken(String token) {
        this.token = token;


    }

    /**
     * 扩展字段
     *
     * @return String
     */
    public String getOtherInfo() {
        return this.otherInfo;


    }

    /**
     * 扩展字段
     *
     * @param otherInfo
     */
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;


    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null and objects of any other class are unequal; only then are the three strings
        // compared.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ExternalUser t = (ExternalUser) o;
        return (JceUtil.equals(this.userId, t.userId) &&
                JceUtil.equals(this.token, t.token) &&
                JceUtil.equals(this.otherInfo, t.otherInfo));

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;


    }

    public java.lang.Object clone() {
        Object o = null;
        try {
            // Shallow copy of three immutable strings, so resetting a field on the clone leaves
            // the original unchanged.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    /**
     * Tags must stay in step with readFrom: 0 for the id, 1 for the token and 2 for the extra
     * info.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }

        if (null != this.token) {
            _os.write(this.token, 1);
        }

        if (null != this.otherInfo) {
            _os.write(this.otherInfo, 2);
        }

    }

    /**
     * Tags are read in the ascending order 0, 1, 2, the same order in which writeTo emits them,
     * and false marks each one optional.
     */
    public void readFrom(JceInputStream _is) {
        this.setUserId(_is.readString(0, false));

        this.setToken(_is.readString(1, false));

        this.setOtherInfo(_is.readString(2, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.userId, "sId");

        _ds.display(this.token, "sToken");

        _ds.display(this.otherInfo, "sOther");


    }

    public String jceShortName() {
        return "HUYA.ExternalUser";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.ExternalUser";


    }

}
