/*
 * Builds a request from a UserId, the longs lSubSid, lTopSid and lPresenterUid, a password and a
 * trace-source string, and serialises it in JCE tagged form. Callers fill it through the setters,
 * then writeTo writes tags 0 to 5 in field order. readFrom decodes the same tags, so the tag
 * numbers in both methods must stay paired. equals and hashCode cover all six fields, and display
 * prints them with their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetLivingInfoReq extends JceStruct implements Cloneable {
    /**
     * Lazily created template shared by all instances; readFrom passes it so that the stream
     * decodes tag 0 as a UserId.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lSubSid = 0;
    public long lTopSid = 0;
    public String sPassword = "";
    public String sTraceSource = "";
    public long lPresenterUid = 0;

    public GetLivingInfoReq() {
    }

    public String className() {
        return "HUYA.GetLivingInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoReq";
    }

    /**
     * Stores the reference as given, so later changes to that UserId show up in this request and
     * in what writeTo emits.
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLSubSid() {
        return lSubSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    public long getLTopSid() {
        return lTopSid;
    }

    public void setLTopSid(long lTopSid) {
        this.lTopSid = lTopSid;
    }

    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public void setSTraceSource(String sTraceSource) {
        this.sTraceSource = sTraceSource;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    /**
     * Two requests are equal only when both are exactly this class and all six fields match under
     * JceUtil.equals. hashCode uses the same fields, so equal requests hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetLivingInfoReq t = (GetLivingInfoReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lSubSid, t.lSubSid) && JceUtil.equals(lTopSid, t.lTopSid) && JceUtil.equals(sPassword, t.sPassword) && JceUtil.equals(sTraceSource, t.sTraceSource) && JceUtil.equals(lPresenterUid, t.lPresenterUid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lSubSid), JceUtil.hashCode(lTopSid), JceUtil.hashCode(sPassword), JceUtil.hashCode(sTraceSource), JceUtil.hashCode(lPresenterUid)});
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
        // tId, sPassword and sTraceSource are omitted from the stream when null, whereas the three
        // longs are always written, even at zero.
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lSubSid, 1);
        _os.write(lTopSid, 2);
        if (sPassword != null) {
            _os.write(sPassword, 3);
        }
        if (sTraceSource != null) {
            _os.write(sTraceSource, 4);
        }
        _os.write(lPresenterUid, 5);
    }

    public void readFrom(JceInputStream _is) {
        // The template is built only on the first read and is then reused by every instance.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast is needed because the stream's struct read returns the general struct type
        // rather than UserId.
        tId = (UserId) _is.read(cache_tId, 0, false);
        lSubSid = _is.read(lSubSid, 1, false);
        lTopSid = _is.read(lTopSid, 2, false);
        // Both strings are read with the required flag false, matching writeTo, which may have
        // skipped them.
        sPassword = _is.readString(3, false);
        sTraceSource = _is.readString(4, false);
        lPresenterUid = _is.read(lPresenterUid, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lSubSid, "lSubSid");
        _ds.display(lTopSid, "lTopSid");
        _ds.display(sPassword, "sPassword");
        _ds.display(sTraceSource, "sTraceSource");
        _ds.display(lPresenterUid, "lPresenterUid");
    }
}
