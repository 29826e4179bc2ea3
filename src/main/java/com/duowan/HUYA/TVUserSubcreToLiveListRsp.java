/*
 * Holds a reply with a list of TV items, a list of subscriber stats for entries that are not live,
 * and a count of not-live entries, all in the JCE tagged format. writeTo and readFrom must agree
 * on tags 0, 1 and 2 for the three fields. readFrom builds the static cache lists once and reuses
 * them for every instance as type samples for the input stream. equals, display and clone cover
 * the same three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVUserSubcreToLiveListRsp extends JceStruct implements Cloneable {

    public ArrayList<TVListItem> vItems = null;
    public ArrayList<SubscriberStat> vUnLiveSubscribers = null;
    public int iTotalUnlive = 0;

    public String className() {
        return "HUYA.TVUserSubcreToLiveListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVUserSubcreToLiveListRsp";
    }

    public TVUserSubcreToLiveListRsp() {
    }

    public TVUserSubcreToLiveListRsp(ArrayList<TVListItem> vItems, ArrayList<SubscriberStat> vUnLiveSubscribers, int iTotalUnlive) {
        this.vItems = vItems;
        this.vUnLiveSubscribers = vUnLiveSubscribers;
        this.iTotalUnlive = iTotalUnlive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        TVUserSubcreToLiveListRsp t = (TVUserSubcreToLiveListRsp) o;
        // Compares field by field through JceUtil after the getClass check has ruled out other
        // types, so two instances with equal lists and an equal count are equal.
        return (JceUtil.equals(vItems, t.vItems) && JceUtil.equals(vUnLiveSubscribers, t.vUnLiveSubscribers) && JceUtil.equals(iTotalUnlive, t.iTotalUnlive));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on every call and returns 0 for every instance, which still agrees
        // with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // 不可能走到这里
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list is skipped, so its tag does not appear in the output. The int at tag 2 is
        // always written, even when it is 0.
        if (null != vItems) {
            _os.write(vItems, 0);
        }
        if (null != vUnLiveSubscribers) {
            _os.write(vUnLiveSubscribers, 1);
        }
        _os.write(iTotalUnlive, 2);
    }

    /**
     * These are shared by all instances and built lazily on the first readFrom. They are passed to
     * the stream only as type samples, not as storage for this object.
     */
    static ArrayList<TVListItem> cache_vItems;

    static ArrayList<SubscriberStat> cache_vUnLiveSubscribers;

    public void readFrom(JceInputStream _is) {
        if (null == cache_vItems) {
            cache_vItems = new ArrayList<TVListItem>();
            // One empty element sits in the list so the stream knows which element type to decode
            // for tag 0.
            TVListItem _tmp_cache_TVListItem = new TVListItem();
            cache_vItems.add(_tmp_cache_TVListItem);
        }
        // Passing false marks the field optional, so a missing tag 0 does not raise an error.
        vItems = (ArrayList<TVListItem>) _is.read(cache_vItems, 0, false);
        if (null == cache_vUnLiveSubscribers) {
            cache_vUnLiveSubscribers = new ArrayList<SubscriberStat>();
            SubscriberStat _tmp_cache_SubscriberStat = new SubscriberStat();
            cache_vUnLiveSubscribers.add(_tmp_cache_SubscriberStat);
        }
        vUnLiveSubscribers = (ArrayList<SubscriberStat>) _is.read(cache_vUnLiveSubscribers, 1, false);
        // The current value is passed as the default, so if tag 2 is absent a fresh instance keeps
        // 0.
        iTotalUnlive = _is.read(iTotalUnlive, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vItems, "vItems");
        _ds.display(vUnLiveSubscribers, "vUnLiveSubscribers");
        _ds.display(iTotalUnlive, "iTotalUnlive");
    }

}
