/*
 * JceStruct that holds one list of group ids under tag 0. Encoding, decoding, equality, hashing
 * and display all involve only that list, which defaults to null and is filled through setVGroupId
 * before sending.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class WSEnterP2P extends JceStruct implements Cloneable {
    /**
     * One-element list used as the reader's template; its single empty string marks the element
     * type as String. It is built on the first decode and shared by all instances.
     */
    static ArrayList<String> cache_vGroupId;
    public ArrayList<String> vGroupId = null;

    public WSEnterP2P() {
    }

    public String className() {
        return "HUYA.WSEnterP2P";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSEnterP2P";
    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WSEnterP2P t = (WSEnterP2P) o;
        // Two instances are equal exactly when their group id lists compare equal.
        return JceUtil.equals(vGroupId, t.vGroupId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vGroupId)});
    }

    /**
     * If cloning were refused, null is returned.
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
        // A null list writes nothing, so a fresh instance encodes to an empty struct.
        if (vGroupId != null) {
            _os.write(vGroupId, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vGroupId == null) {
            cache_vGroupId = new ArrayList<String>();
            cache_vGroupId.add("");
        }
        // The reader returns an untyped result, hence the cast and the suppressed unchecked
        // warning.
        vGroupId = (ArrayList<String>) _is.read(cache_vGroupId, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGroupId, "vGroupId");
    }
}
