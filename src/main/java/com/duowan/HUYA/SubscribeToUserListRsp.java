/*
 * Response carrying a list of SubscriberStat entries at JCE tag 0. writeTo emits the list only
 * when it is non-null, and readFrom rebuilds it from the stream, guided by a shared prototype
 * list. Equality and hashing follow the list's contents through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class SubscribeToUserListRsp extends JceStruct implements Cloneable {
    /**
     * Built once, holding one SubscriberStat, on the first readFrom of any instance; that element
     * names the element type the stream should decode.
     */
    static ArrayList<SubscriberStat> cache_vSubscribers;
    public ArrayList<SubscriberStat> vSubscribers = null;

    public SubscribeToUserListRsp() {
    }

    public String className() {
        return "HUYA.SubscribeToUserListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeToUserListRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscribeToUserListRsp t = (SubscribeToUserListRsp) o;
        return JceUtil.equals(vSubscribers, t.vSubscribers);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vSubscribers)});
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
        if (vSubscribers != null) {
            _os.write(vSubscribers, 0);
        }
    }

    /**
     * The unchecked cast below relies on the stream returning a list of the prototype's element
     * type; this annotation suppresses the compile-time warning the cast causes.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vSubscribers == null) {
            cache_vSubscribers = new ArrayList<SubscriberStat>();
            cache_vSubscribers.add(new SubscriberStat());
        }
        vSubscribers = (ArrayList<SubscriberStat>) _is.read(cache_vSubscribers, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vSubscribers, "vSubscribers");
    }
}
