/*
 * Request message holding a single user identity at Jce tag 0, reachable through getTId and setTId
 * as well as the public field. writeTo leaves out a null tId, and readFrom decodes tag 0 through a
 * static prototype. equals compares tId through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileHotKeywordReq extends JceStruct implements Cloneable {

    /**
     * Static prototype created on the first readFrom and shared by all instances; it tells the
     * stream which struct type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;

    /**
     * The setter gets the field's own initializer, so tId stays null.
     */
    public GetMobileHotKeywordReq() {
    	setTId(this.tId);
    }

    public String className() {
        return "HUYA.GetMobileHotKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotKeywordReq";
    }

    public GetMobileHotKeywordReq(UserId tId) {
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
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMobileHotKeywordReq t = (GetMobileHotKeywordReq) o;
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
        // Reads tag 0 as optional and stores the result through setTId, so any logic added to the
        // setter also applies to decoded values.
        setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }
}
