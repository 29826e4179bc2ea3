/*
 * Request for a recommendation list: a user identity at JCE tag 0, an opaque byte-array context at
 * tag 1, a source string at tag 2 and an integer game id at tag 3. writeTo writes the game id
 * always and the other fields only when non-null; readFrom reads them back in tag order.
 * setVContext and getVContext share the array reference with the caller instead of copying it.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserRecListReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    /**
     * A one-byte array whose static type selects the byte-array overload of read for tag 1.
     */
    static byte[] cache_vContext;
    public UserId tId = null;
    public byte[] vContext = null;
    public String sSource = "";
    public int iGameId = 0;

    public UserRecListReq() {
    }

    public String className() {
        return "HUYA.UserRecListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecListReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public byte[] getVContext() {
        return vContext;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array alter what writeTo sends.
     */
    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    public String getSSource() {
        return sSource;
    }

    public int getIGameId() {
        return iGameId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserRecListReq t = (UserRecListReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(vContext, t.vContext) && JceUtil.equals(sSource, t.sSource) && JceUtil.equals(iGameId, t.iGameId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(vContext), JceUtil.hashCode(sSource), JceUtil.hashCode(iGameId)});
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
        if (vContext != null) {
            _os.write(vContext, 1);
        }
        if (sSource != null) {
            _os.write(sSource, 2);
        }
        _os.write(iGameId, 3);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_vContext == null) {
            cache_vContext = new byte[1];
        }
        // No cast is needed here because the byte-array overload of read already returns byte[].
        vContext = _is.read(cache_vContext, 1, false);
        sSource = _is.readString(2, false);
        iGameId = _is.read(iGameId, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vContext, "vContext");
        _ds.display(sSource, "sSource");
        _ds.display(iGameId, "iGameId");
    }
}
