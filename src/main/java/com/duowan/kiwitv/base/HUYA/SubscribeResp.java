/*
 * Holds a subscription response as three tagged fields: a subscriber, an activity and an int flag.
 * writeTo and readFrom use the same tags 0, 1 and 2, so a value written by one is read back into
 * the same fields by the other. readFrom decodes the two struct fields against class-wide template
 * objects created on first read. display prints the fields under their own names.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.Subscriber;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 订阅响应
 */
public final class SubscribeResp extends JceStruct implements Cloneable {

    /**
     * Written at tag 0 only when non-null; tTo works the same way at tag 1.
     */
    public Subscriber tFrom = null;
    public Activity tTo = null;
    /**
     * Unlike the two struct fields, this is always written, at tag 2, even when it is 0.
     */
    public int iFlag = 0;

    public String className() {
        return "HUYA.SubscribeResp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.SubscribeResp";
    }

    public SubscribeResp() {
    }

    public SubscribeResp(Subscriber tFrom, Activity tTo, int iFlag) {
        this.tFrom = tFrom;
        this.tTo = tTo;
        this.iFlag = iFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        SubscribeResp t = (SubscribeResp) o;
        // Two responses are equal when all three fields match through JceUtil.equals, so two null
        // struct fields count as equal.
        return (JceUtil.equals(tFrom, t.tFrom) && JceUtil.equals(tTo, t.tTo) && JceUtil.equals(iFlag, t.iFlag));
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
            // The copy comes from super.clone; if that throws, the method returns null, because
            // the assert only fires when assertions are on.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // 不可能走到这里
        }
        return o;
    }

    /**
     * Tags must stay in step with readFrom; changing a number here without changing it there puts
     * data in the wrong field.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tFrom) {
            _os.write(tFrom, 0);
        }
        if (null != tTo) {
            _os.write(tTo, 1);
        }
        _os.write(iFlag, 2);
    }

    /**
     * Static, so every instance and every call of readFrom shares these two templates; each one is
     * created only when it is still null.
     */
    static Subscriber cache_tFrom;

    static Activity cache_tTo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        // Read as not required; the template only tells the stream which type to decode at tag 0.
        tFrom = (Subscriber) _is.read(cache_tFrom, 0, false);
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        tTo = (Activity) _is.read(cache_tTo, 1, false);
        // The current iFlag is passed in as the value of the type to read, again as not required.
        iFlag = _is.read(iFlag, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
        _ds.display(iFlag, "iFlag");
    }

}
