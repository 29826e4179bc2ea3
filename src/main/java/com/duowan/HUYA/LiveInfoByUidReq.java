/*
 * Pairs a UserId with a list of Long values and converts both to and from a JCE stream at tags 0
 * and 1. readFrom hands the stream static template objects so it knows which types to build. These
 * templates are created on the first read and then shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveInfoByUidReq extends JceStruct implements Cloneable {
    static UserId cache_tId;
    static ArrayList<Long> cache_vUids;
    public UserId tId = null;
    public ArrayList<Long> vUids = null;

    public LiveInfoByUidReq() {
    }

    /**
     * Stores both references as given, so the caller's list is the one that writeTo later writes.
     */
    public LiveInfoByUidReq(UserId tId, ArrayList<Long> vUids) {
        this.tId = tId;
        this.vUids = vUids;
    }

    public String className() {
        return "HUYA.LiveInfoByUidReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoByUidReq";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveInfoByUidReq t = (LiveInfoByUidReq) o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(vUids, t.vUids);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(vUids)});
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
        if (vUids != null) {
            _os.write(vUids, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // The single 0L element gives the stream the element type for the list. It is added only
        // once, when the template is first built.
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<Long>();
            cache_vUids.add(0L);
        }
        vUids = (ArrayList<Long>) _is.read(cache_vUids, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vUids, "vUids");
    }
}
