/*
 * Request carrying a user id and an integer type, encoded in JCE with the id under tag 0 and the
 * type under tag 1; readFrom and writeTo must keep these tags matched.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MLuanchConfigReq extends JceStruct implements Cloneable
{
    public String className() {
        return "HUYA.MLuanchConfigReq";
    }


    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MLuanchConfigReq";
    }

    public UserId tId = null;

    public int iType = 0;
     
    public MLuanchConfigReq()
    {
    }

    /**
     * Keeps the given UserId reference as is.
     */
    public MLuanchConfigReq(UserId tId, int iType)
    {
        this.tId = tId;
        this.iType = iType;
    }


    /**
     * Equal only for the exact same class with both the id and the type matching through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigReq t = (MLuanchConfigReq) o;

        return (JceUtil.equals(this.tId, t.tId))
                 && (JceUtil.equals(this.iType, t.iType));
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
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    /**
     * A null tId is left out of the stream, while iType is always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
    }

    /**
     * Shared prototype, created on the first readFrom, that tells the reader to decode tag 0 as a
     * UserId.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // If tag 1 is absent, iType keeps its current value, which is 0 on a fresh object.
        this.iType = _is.read(this.iType, 1, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iType, "iType");

    }

}
