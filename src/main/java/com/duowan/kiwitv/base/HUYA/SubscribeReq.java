/*
 * JCE message carrying four tagged fields, 0 to 3: user id, subscriber, target activity and
 * action. writeTo emits the tags in ascending order and readFrom reads the same tags back, so both
 * must keep the same numbering for peers to agree. equals compares all four fields through
 * JceUtil.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 订阅请求消息: who subscribes (tFrom) to what (tTo), iAction 1 = subscribe.
 */
public final class SubscribeReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;
    public int iAction = 0;

    /**
     * Name on the protocol side; fullClassName below gives the Java class path in this package.
     */
    public String className() {
        return "HUYA.SubscribeReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.SubscribeReq";
    }

    public SubscribeReq() {
    }

    public SubscribeReq(UserId tId, Subscriber tFrom, Activity tTo, int iAction) {
        this.tId = tId;
        this.tFrom = tFrom;
        this.tTo = tTo;
        this.iAction = iAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        SubscribeReq t = (SubscribeReq) o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(tFrom, t.tFrom) && JceUtil.equals(tTo, t.tTo) && JceUtil.equals(iAction, t.iAction));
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

    /**
     * Null struct fields are left out, so the reader sees them as absent; iAction is always
     * written and is 0 by default.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tFrom) {
            _os.write(tFrom, 1);
        }
        if (null != tTo) {
            _os.write(tTo, 2);
        }
        _os.write(iAction, 3);
    }

    /**
     * Shared templates passed to the stream to tell it which struct type to decode at each tag;
     * each is made on the first readFrom and then reused.
     */
    static UserId cache_tId;

    static Subscriber cache_tFrom;

    static Activity cache_tTo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The false argument marks the tag as not required, so a missing field does not fail the
        // read.
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        tFrom = (Subscriber) _is.read(cache_tFrom, 1, false);
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        tTo = (Activity) _is.read(cache_tTo, 2, false);
        // The current iAction is passed as the value to keep when tag 3 is missing.
        iAction = _is.read(iAction, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field under its name at the given nesting level, for readable dumps.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
        _ds.display(iAction, "iAction");
    }

}
