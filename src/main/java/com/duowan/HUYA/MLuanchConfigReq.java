/*
 * Request holding a user identifier and an int type, written under tags 0 and 1 and read back with
 * both tags optional. Every constructor and readFrom goes through the setters instead of writing
 * the fields directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 请求
 */
public final class MLuanchConfigReq extends JceStruct
        implements Cloneable {

    /**
     * Type sample for tag 0, created on the first readFrom and shared by all instances afterwards.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public int iType = 0;

    /**
     * Passes each field's own initial value to its setter, so tId stays null and iType stays 0.
     */
    public MLuanchConfigReq() {
        setTId(this.tId);
        setIType(this.iType);
    }

    public MLuanchConfigReq(UserId tId, int iType) {
        setTId(tId);
        setIType(iType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigReq t = (MLuanchConfigReq) o;
        return (
                JceUtil.equals(this.tId, t.tId)
                        && JceUtil.equals(this.iType, t.iType)
        );
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
     */
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = (MLuanchConfigReq) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * tId is left out when null; iType is always written, even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // The current iType is passed in as the first argument, which for a new request is 0.
        setIType(_is.read(this.iType, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iType, "iType");
    }

    public String className() {
        return "HUYA.MLuanchConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigReq";
    }

}
