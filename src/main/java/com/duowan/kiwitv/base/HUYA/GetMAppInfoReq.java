/*
 * Request message with a single field, tId, which writeTo encodes as Jce tag 0 and readFrom
 * decodes from tag 0. equals and display cover only that field.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMAppInfoReq extends JceStruct implements Cloneable {

    public GetMAppInfoReq() {

    }

    public GetMAppInfoReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {

        return "HUYA.GetMAppInfoReq";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetMAppInfoReq";
    }

    public UserId tId = null;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetMAppInfoReq t = (GetMAppInfoReq) o;
        return (JceUtil.equals(tId, t.tId));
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

    /**
     * Delegates to the superclass clone. The result is null only if that call throws
     * CloneNotSupportedException and assertions are disabled.
     */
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
        // With tId null, nothing at all is written, so the struct body is empty.
        if (null != tId) {
            _os.write(tId, 0);
        }

    }

    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        // The prototype lets the stream decode tag 0 as a UserId. It is built on the first read
        // and kept for all later ones.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

}
