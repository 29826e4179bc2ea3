/*
 * Request struct pairing a UserId with an MD5 string, written under JCE tags 0 and 1 by writeTo
 * and read back from the same tags by readFrom. A static UserId template, created lazily on the
 * first readFrom and shared by every instance, tells the stream which type to decode tag 0 into.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetGameNameInfoReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    /**
     * Defaults to an empty string, so a new request writes tag 1 unless the caller sets it to
     * null.
     */
    public String sMd5 = "";

    /**
     * A single object shared across all instances and kept for the life of the class.
     */
    static UserId tIdCache;

    public String getClassName() {
        return "HUYA.GetGameNameInfoReq";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetGameNameInfoReq";
    }

    public GetGameNameInfoReq() {
        this.setTId(tId);
        this.setSMd5(sMd5);
    }

    public GetGameNameInfoReq(UserId tId, String sMd5) {
        this.setTId(tId);
        this.setSMd5(sMd5);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetGameNameInfoReq stGetGameNameInfoReq = (GetGameNameInfoReq) o;

        // Both the user id and the MD5 string must be equal for the requests to match.
        if (!JceUtil.equals(tId, stGetGameNameInfoReq.tId)) return false;
        if (!JceUtil.equals(sMd5, stGetGameNameInfoReq.sMd5)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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
        // A null tId drops tag 0 from the encoding, and a null sMd5 drops tag 1.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sMd5) {
            _os.write(sMd5, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The null check means the template is built only once, on the first decode.
        if (null == tIdCache) {
            tIdCache = new UserId();
        }
        // The decoded struct is cast back to UserId; because the false flag makes tag 0 optional,
        // its absence does not fail the read.
        this.setTId((UserId) _is.read(tIdCache, 0, false));
        this.setSMd5(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sMd5, "sMd5");
    }

}
