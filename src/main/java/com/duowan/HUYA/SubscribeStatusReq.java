/*
 * Packs a request made of three nested JCE structs, a UserId, a Subscriber and an Activity, under
 * tags 0, 1 and 2. writeTo writes each one only when it is non-null. readFrom decodes each tag
 * using a static prototype of its type, created once and then shared by every request. clone is
 * shallow, so a clone refers to the same three nested objects.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SubscribeStatusReq extends JceStruct implements Cloneable {
    /**
     * Prototype for tag 0 that tells the stream which struct type to decode, built on the first
     * readFrom.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;
    static Activity cache_tTo;
    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;

    public SubscribeStatusReq() {
    }

    public String className() {
        return "HUYA.SubscribeStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusReq";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscribeStatusReq t = (SubscribeStatusReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(tFrom, t.tFrom) && JceUtil.equals(tTo, t.tTo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(tFrom), JceUtil.hashCode(tTo)});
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
     * All three fields start null, so a fresh request writes nothing at all.
     */
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (tFrom != null) {
            _os.write(tFrom, 1);
        }
        if (tTo != null) {
            _os.write(tTo, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The result is cast back to the field's type. A missing tag is allowed because the read
        // is passed false for required.
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_tFrom == null) {
            cache_tFrom = new Subscriber();
        }
        tFrom = (Subscriber) _is.read(cache_tFrom, 1, false);
        if (cache_tTo == null) {
            cache_tTo = new Activity();
        }
        tTo = (Activity) _is.read(cache_tTo, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
    }
}
