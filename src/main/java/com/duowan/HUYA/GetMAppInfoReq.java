/*
 * Request message holding only a user identity at Jce tag 0. writeTo omits it when null, and
 * readFrom decodes it through a shared static prototype. equals compares that single field through
 * JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMAppInfoReq extends JceStruct implements Cloneable {

    /**
     * Static template created on the first readFrom and shared by all instances; it tells the
     * stream which struct type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetMAppInfoReq() {
    }

    public String className() {
        return "HUYA.GetMAppInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMAppInfoReq";
    }

    public GetMAppInfoReq(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMAppInfoReq t = (GetMAppInfoReq) o;
        return (JceUtil.equals(tId, t.tId));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy, so the clone shares its tId with the original.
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
        if (tId != null) {
            _os.write(tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Assigns the field directly, and reads with required false, so an absent tag 0 does not
        // throw.
        tId = ((UserId) _is.read(cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }
}
