/*
 * A batch request that pairs a user identity with a list of numeric uids to subscribe, carried in
 * the Jce tagged format with the identity at tag 0 and the list at tag 1. readFrom depends on two
 * static prototype objects to tell the stream which types to decode. These prototypes are shared
 * by all instances and built on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 添加订阅号(批量)
 */
public final class AddSubscribeBatchReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public ArrayList<Long> vUid = null;

    public AddSubscribeBatchReq() {
        setTId(this.tId);
        setVUid(this.vUid);
    }

    public AddSubscribeBatchReq(UserId tId, ArrayList<Long> vUid) {
        setTId(tId);
        setVUid(vUid);
    }

    public String className() {
        return "HUYA.AddSubscribeBatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AddSubscribeBatchReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Long> getVUid() {
        return vUid;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AddSubscribeBatchReq t = (AddSubscribeBatchReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vUid, t.vUid));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow: it shares the same UserId and ArrayList objects with the original, so
     * changes to the list show in both.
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

    /**
     * A null tId or vUid is left out of the output entirely, so its tag is absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != vUid) {
            _os.write(vUid, 1);
        }
    }

    /**
     * Prototype passed to the stream read for tag 0. It is created on the first readFrom and
     * reused by every later call.
     */
    static UserId cache_tId;

    static ArrayList<Long> cache_vUid;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_vUid) {
            // The single 0L element gives the stream a sample from which to decode the list's
            // elements as long values, since the generic element type is erased at runtime.
            cache_vUid = new ArrayList<Long>();
            long _e0 = 0L;
            cache_vUid.add(_e0);
        }
        this.setVUid((ArrayList<Long>) _is.read(cache_vUid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vUid, "vUid");
    }
}
