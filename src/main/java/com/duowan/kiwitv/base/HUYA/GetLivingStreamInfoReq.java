/*
 * Holds one request message and converts it to and from the Jce tagged format. writeTo emits tId,
 * lTopSid, lSubSid, lPresenterUid and sTraceSource under tags 0 to 4, and readFrom reads the same
 * tags in the same order, so a field that is added or renumbered must change in both methods.
 * equals compares all five fields, and display renders them as text.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingStreamInfoReq extends JceStruct implements Cloneable {

    public GetLivingStreamInfoReq() {

    }

    /**
     * Stores the given references as they are, so the caller's UserId and String are shared with
     * this object rather than copied.
     */
    public GetLivingStreamInfoReq(UserId tId, long lTopSid, long lSubSid, long lPresenterUid, String sTraceSource) {
        this.tId = tId;
        this.lTopSid = lTopSid;
        this.lSubSid = lSubSid;
        this.lPresenterUid = lPresenterUid;
        this.sTraceSource = sTraceSource;
    }

    public String className() {

        return "HUYA.GetLivingStreamInfoReq";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoReq";
    }

    public UserId tId = null;

    public long lTopSid = 0L;

    public long lSubSid = 0L;

    public long lPresenterUid = 0L;

    public String sTraceSource = "";

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetLivingStreamInfoReq t = (GetLivingStreamInfoReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(lTopSid, t.lTopSid))
                && (JceUtil.equals(lSubSid, t.lSubSid)) && (JceUtil.equals(lPresenterUid, t.lPresenterUid))
                && (JceUtil.equals(sTraceSource, t.sTraceSource));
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

    public void writeTo(JceOutputStream _os) {
        // A null tId or sTraceSource is left out of the output, so a reader finds that tag absent.
        // The three longs are written every time, even when they are 0.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lTopSid, 1);
        _os.write(lSubSid, 2);
        _os.write(lPresenterUid, 3);
        if (null != sTraceSource) {
            _os.write(sTraceSource, 4);
        }

    }

    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        // The static prototype is created on the first readFrom by any instance and reused after
        // that. It is passed to the stream so that tag 0 decodes as a UserId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Each long read passes the field's current value as the default. If tag 1 is missing from
        // the input, lTopSid keeps what it held before, which is 0 for an object from the
        // no-argument constructor.
        lTopSid = _is.read(lTopSid, 1, false);
        lSubSid = _is.read(lSubSid, 2, false);
        lPresenterUid = _is.read(lPresenterUid, 3, false);
        sTraceSource = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lTopSid, "lTopSid");
        _ds.display(lSubSid, "lSubSid");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(sTraceSource, "sTraceSource");
    }

}
