/*
 * Reply message carrying a list of Integer values, vGameId, at Jce tag 0. writeTo omits the list
 * when it is null. readFrom decodes it with a shared sample list whose single element tells the
 * stream to decode integers. equals and display work on that one list.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMUserFavorSectionRsp extends JceStruct implements Cloneable {

    public GetMUserFavorSectionRsp() {

    }

    /**
     * The list is stored by reference, so the caller and this object see the same contents.
     */
    public GetMUserFavorSectionRsp(ArrayList<Integer> vGameId) {
        this.vGameId = vGameId;
    }

    public String className() {

        return "HUYA.GetMUserFavorSectionRsp";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetMUserFavorSectionRsp";
    }

    public ArrayList<Integer> vGameId = null;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetMUserFavorSectionRsp t = (GetMUserFavorSectionRsp) o;
        return (JceUtil.equals(vGameId, t.vGameId));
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
        if (null != vGameId) {
            _os.write(vGameId, 0);
        }

    }

    /**
     * Static and shared by every instance. It is filled with a single Integer 0 the first time any
     * instance reads.
     */
    static ArrayList<Integer> cache_vGameId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_vGameId) {
            cache_vGameId = new ArrayList<Integer>();
            // The 0 only marks the item type for the decoder.
            int e = 0;
            cache_vGameId.add(e);
        }
        vGameId = (ArrayList<Integer>) _is.read(cache_vGameId, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGameId, "vGameId");
    }

}
