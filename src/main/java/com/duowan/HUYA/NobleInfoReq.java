/*
 * Holds a request made of a UserId and an int flag, and converts it to and from the JCE tagged
 * binary form. writeTo puts userId under tag 0 and noCache under tag 1, and readFrom reads the
 * same two tags back, so the tag numbers in both methods must stay in step. equals compares both
 * fields, and readFrom relies on a static UserId template to decode tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NobleInfoReq extends JceStruct implements Cloneable {

    public String getClassName() {
        return "HUYA.NobleInfoReq";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.NobleInfoReq";
    }

    public UserId userId = null;

    public int noCache = 0;

    /**
     * Passes the field defaults back through the setters, so a new request starts with a null
     * userId and a noCache of 0.
     */
    public NobleInfoReq() {
        setUserId(this.userId);
        setNoCache(this.noCache);
    }

    public NobleInfoReq(UserId userId, int noCache) {
        setUserId(userId);
        setNoCache(noCache);
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public int getNoCache() {
        return noCache;
    }

    public void setNoCache(int noCache) {
        this.noCache = noCache;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NobleInfoReq jce = (NobleInfoReq) o;
        return (JceUtil.equals(this.userId, jce.userId)) && (JceUtil.equals(this.noCache, jce.noCache));
    }

    /**
     * Each call throws and catches an exception only to print its stack trace, then returns 0, so
     * every instance shares one hash value while equals still compares fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null userId writes nothing, so tag 0 is absent from the output; noCache is a primitive
        // and is written on every call.
        if (this.userId != null) {
            _os.write(this.userId, 0);
        }
        _os.write(this.noCache, 1);
    }

    /**
     * Shared by all instances and built on the first readFrom; it gives the stream the struct type
     * to decode for tag 0.
     */
    static UserId userIdTemplate = null;

    public void readFrom(JceInputStream _is) {
        if (null == userIdTemplate) {
            userIdTemplate = new UserId();
        }
        this.userId = ((UserId) (_is.read(userIdTemplate, 0, false)));
        // The current noCache is passed in as the fallback, so a stream without tag 1 leaves the
        // field unchanged.
        this.noCache = _is.read(this.noCache, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userId, "tUserId");
        _ds.display(this.noCache, "iNoCache");
    }

}
