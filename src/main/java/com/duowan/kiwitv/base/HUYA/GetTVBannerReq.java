/*
 * Wraps a single UserId and converts it to and from the Jce tagged format under tag 0. readFrom
 * lazily creates the static cache_tId and hands it to the stream as the prototype for that tag.
 * writeTo skips the tag when tId is null, and because the read is not required, a message without
 * tag 0 still decodes.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVBannerReq extends JceStruct
        implements Cloneable {
    static UserId cache_tId;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetTVBannerReq";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetTVBannerReq";
    }

    public GetTVBannerReq() {
    }

    public GetTVBannerReq(UserId tId) {
        this.tId = tId;
    }

    /**
     * Equality depends only on tId, compared with JceUtil.equals, and requires the exact same
     * runtime class.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetTVBannerReq t = (GetTVBannerReq) o;
        return JceUtil.equals(this.tId, t.tId);
    }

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
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    /**
     * Appends tId under its field name, at the given indent level, to the caller's builder.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }
}
