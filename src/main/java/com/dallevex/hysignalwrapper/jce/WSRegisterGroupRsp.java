/*
 * JceStruct for a registration reply: a result code under tag 0 and, under tag 1, the group ids
 * that support p2p. Both fields are read through getters after readFrom. Equality, hashing,
 * encoding and display cover exactly these two fields.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class WSRegisterGroupRsp extends JceStruct implements Cloneable {
    /**
     * Template list for tag 1; its one empty string fixes the element type as String. It is built
     * on the first decode and shared across instances.
     */
    static ArrayList<String> cache_vSupportP2PGroupId;
    public int iResCode = 0;
    public ArrayList<String> vSupportP2PGroupId = null;

    public WSRegisterGroupRsp() {
    }

    public String className() {
        return "HUYA.WSRegisterGroupRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp";
    }

    public int getIResCode() {
        return iResCode;
    }

    public ArrayList<String> getVSupportP2PGroupId() {
        return vSupportP2PGroupId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSRegisterGroupRsp t = (WSRegisterGroupRsp) o;
        // Equal only when both the result code and the p2p group list match.
        return JceUtil.equals(iResCode, t.iResCode) && JceUtil.equals(vSupportP2PGroupId, t.vSupportP2PGroupId);
    }

    public int hashCode() {
        // Hashes the two field hashes in the same order in which equals compares them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iResCode), JceUtil.hashCode(vSupportP2PGroupId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            // If cloning were refused, null is returned.
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The result code is always written; the group list only when it is non-null, so a reply
        // with no list carries tag 0 alone.
        _os.write(iResCode, 0);
        if (vSupportP2PGroupId != null) {
            _os.write(vSupportP2PGroupId, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The current result code serves as the fallback when tag 0 is absent.
        iResCode = _is.read(iResCode, 0, false);
        if (cache_vSupportP2PGroupId == null) {
            cache_vSupportP2PGroupId = new ArrayList<String>();
            cache_vSupportP2PGroupId.add("");
        }
        // Tag 1 is optional and the untyped result is cast to a list of strings.
        vSupportP2PGroupId = (ArrayList<String>) _is.read(cache_vSupportP2PGroupId, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
        _ds.display(vSupportP2PGroupId, "vSupportP2PGroupId");
    }
}
