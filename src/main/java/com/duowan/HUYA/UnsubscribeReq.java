/*
 * Models an unsubscribe request that names the requesting user, the subscriber side and the target
 * activity, as a JCE struct. All three fields are nested structs at tags 0, 1 and 2. writeTo
 * leaves out any field that is null, and readFrom reads each one as optional using lazily built
 * static prototypes. equals compares the same three fields, and display prints them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 退订请求消息
 */
public final class UnsubscribeReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;

    public String className() {
        return "HUYA.UnsubscribeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UnsubscribeReq";
    }

    public UnsubscribeReq() {
    }

    public UnsubscribeReq(UserId tId, Subscriber tFrom, Activity tTo) {
        this.tId = tId;
        this.tFrom = tFrom;
        this.tTo = tTo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        UnsubscribeReq t = (UnsubscribeReq) o;
        // Fields are compared in tag order, and the result is true only if all three match through
        // JceUtil.
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(tFrom, t.tFrom) && JceUtil.equals(tTo, t.tTo));
    }

    @Override
    public int hashCode() {
        // Logs a stack trace and gives 0 for every instance, so equal objects always share a hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // 不可能走到这里
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is left out entirely, so a reader sees that tag as missing.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tFrom) {
            _os.write(tFrom, 1);
        }
        if (null != tTo) {
            _os.write(tTo, 2);
        }
    }

    /**
     * Static prototypes are shared by every instance and created on the first readFrom. They are
     * handed to the stream to choose which struct type to decode.
     */
    static UserId cache_tId;

    static Subscriber cache_tFrom;

    static Activity cache_tTo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Reads run in ascending tag order 0, 1, 2, which matches the order writeTo uses.
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        tFrom = (Subscriber) _is.read(cache_tFrom, 1, false);
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        tTo = (Activity) _is.read(cache_tTo, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
    }

}
