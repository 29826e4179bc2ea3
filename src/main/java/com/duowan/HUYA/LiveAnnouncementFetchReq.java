/*
 * Builds a request with a UserId and a long lUId, filled through two setters and encoded as JCE
 * tags 0 and 1. writeTo skips a null tId but always writes lUId. readFrom decodes tId through a
 * static UserId template created once and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveAnnouncementFetchReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;
    public long lUId = 0;

    public LiveAnnouncementFetchReq() {
    }

    public String className() {
        return "HUYA.LiveAnnouncementFetchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAnnouncementFetchReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * lUId is kept apart from tId, goes at tag 1, and is still written when it is zero.
     */
    public void setLUId(long lUId) {
        this.lUId = lUId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveAnnouncementFetchReq t = (LiveAnnouncementFetchReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lUId, t.lUId);
    }

    /**
     * Two hashes go through Arrays.hashCode, so field hashes 2 and 3 give 31*(31+2)+3 = 1026.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lUId)});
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
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lUId, 1);
    }

    public void readFrom(JceInputStream _is) {
        // The template is built on the first read and reused afterwards; only its type matters to
        // the stream.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lUId = _is.read(lUId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUId, "lUId");
    }
}
