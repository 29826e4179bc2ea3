/*
 * Holds two integer results, a status code and a subscribed count, and moves them to and from the
 * tagged JCE binary form. writeTo puts iStatus at tag 0 and iSubscribedCount at tag 1, and
 * readFrom reads the same tags back, so the two methods must keep matching tag numbers. equals,
 * hashCode and display all cover both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SubscribeStatusResp extends JceStruct implements Cloneable {
    public int iStatus = 0;
    public int iSubscribedCount = 0;

    public SubscribeStatusResp() {
    }

    public String className() {
        return "HUYA.SubscribeStatusResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusResp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscribeStatusResp t = (SubscribeStatusResp) o;
        return JceUtil.equals(iStatus, t.iStatus) && JceUtil.equals(iSubscribedCount, t.iSubscribedCount);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iStatus), JceUtil.hashCode(iSubscribedCount)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so this exception is not expected; if it were thrown
            // with assertions off, clone would return null.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
        _os.write(iSubscribedCount, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the field's current value as the fallback, so a tag missing from the
        // stream leaves that field unchanged, which is 0 on a fresh object.
        iStatus = _is.read(iStatus, 0, false);
        iSubscribedCount = _is.read(iSubscribedCount, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iSubscribedCount, "iSubscribedCount");
    }
}
