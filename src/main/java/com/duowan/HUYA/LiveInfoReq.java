/*
 * Holds a request for live-room details: a user identity, a live id and a uid. writeTo encodes
 * them into the Jce tagged binary format under tags 0, 1 and 2, and readFrom decodes them from
 * those same tags, so both sides must agree on the numbering. To decode tag 0, readFrom hands the
 * stream a static UserId template that all instances share and that is created on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取直播间详情
 */
public final class LiveInfoReq extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.LiveInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoReq";
    }

    /**
     * A template shared by every instance; readFrom creates it once and passes it to the stream so
     * it knows which struct type to decode for tag 0.
     */
    static UserId cache_tId;

    public LiveInfoReq() {}

    public UserId tId = null;
    public long lLiveId = 0L;
    // uid
    public long lUid = 0L;

    public LiveInfoReq(UserId tId, long lLiveId, long lUid) {
        this.tId = tId;
        this.lLiveId = lLiveId;
        this.lUid = lUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || this.getClass() != o.getClass()) {
            return false;
        }
        LiveInfoReq t = (LiveInfoReq) o;
        // Two requests are equal only when all three fields match, compared through
        // JceUtil.equals.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lLiveId, t.lLiveId) && JceUtil.equals(this.lUid, t.lUid);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId is optional. When it is null, tag 0 is left out of the output, so a reader sees it
        // as absent rather than empty.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lLiveId, 1);
        _os.write(this.lUid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The read is non-required (false), which matches writeTo skipping a null tId.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // A missing tag 1 or 2 does not fail, because the field's current value is passed in as
        // the default.
        this.lLiveId = _is.read(this.lLiveId, 1, false);
        this.lUid = _is.read(this.lUid, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each field is appended with its name at the given indent level, in tag order.
        _ds.display(this.tId, "tId");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.lUid, "lUid");
    }
}
