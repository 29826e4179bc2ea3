/*
 * Response holding a list of PresenterActivity entries at JCE tag 0, which getPresenters returns.
 * writeTo skips the tag when the list is null, and readFrom decodes it using a shared one-element
 * prototype list. equals and hashCode depend only on the list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class SubscribeToPresenterListResp extends JceStruct implements Cloneable {
    /**
     * Prototype list shared by all instances; its single element tells the stream the element type
     * of the list, which generics alone cannot supply because they are erased at runtime.
     */
    static ArrayList<PresenterActivity> cache_vKeys;
    public ArrayList<PresenterActivity> vKeys = null;

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this object and
     * in what writeTo encodes.
     */
    public ArrayList<PresenterActivity> getPresenters() {
        return vKeys;
    }

    public SubscribeToPresenterListResp() {
    }

    public String className() {
        return "HUYA.SubscribeToPresenterListResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeToPresenterListResp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscribeToPresenterListResp t = (SubscribeToPresenterListResp) o;
        return JceUtil.equals(vKeys, t.vKeys);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vKeys)});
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
        if (vKeys != null) {
            _os.write(vKeys, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vKeys == null) {
            cache_vKeys = new ArrayList<PresenterActivity>();
            cache_vKeys.add(new PresenterActivity());
        }
        vKeys = (ArrayList<PresenterActivity>) _is.read(cache_vKeys, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vKeys, "vKeys");
    }
}
