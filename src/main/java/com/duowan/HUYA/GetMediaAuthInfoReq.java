/*
 * Holds a request with one UserId and encodes it in the JCE tagged format. writeTo emits the id
 * under tag 0 only when it is non-null, and readFrom reads tag 0 back as optional, using a shared
 * static prototype. equals and hashCode both depend only on tId, so two requests for the same user
 * compare and hash alike.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 用户媒体权限
 */
public class GetMediaAuthInfoReq extends JceStruct implements Cloneable {
    /**
     * Static prototype handed to the input stream so it knows which struct type to decode; it is
     * created lazily on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public String className() {
        return "HUYA.GetMediaAuthInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoReq";
    }

    public GetMediaAuthInfoReq() {
        // The field is still null here, so a default-constructed request carries no user id until
        // setTId is called.
        setTId(this.tId);
    }

    public GetMediaAuthInfoReq(UserId tId) {
        setTId(tId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMediaAuthInfoReq t = (GetMediaAuthInfoReq) o;
        if (JceUtil.equals(this.tId, t.tId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The single field hash is wrapped in a one-element array so the result follows the
        // Arrays.hashCode formula.
        int[] hc = {JceUtil.hashCode(this.tId)};
        return Arrays.hashCode(hc);
    }

    /**
     * Object.clone copies shallowly, so the clone and the original share the same UserId
     * reference.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The third argument false reads tag 0 as not required; the tag number must match the one
        // used in writeTo.
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
    }
}
