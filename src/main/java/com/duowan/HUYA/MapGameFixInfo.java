/*
 * Wraps one map from integer keys to GameFixInfo values as a JCE struct under tag 0. On first use,
 * readFrom builds a static one-entry prototype map so the map decoder knows both the key and value
 * types. It then replaces mGameFixInfo with the decoded map.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MapGameFixInfo extends JceStruct implements Cloneable {
    /**
     * The single entry, key 0 with a blank GameFixInfo, only tells the decoder the key and value
     * types; one map is shared by every instance.
     */
    static Map<Integer, GameFixInfo> cache_mGameFixInfo;
    public Map<Integer, GameFixInfo> mGameFixInfo = null;

    public MapGameFixInfo() {
    }

    public String className() {
        return "HUYA.MapGameFixInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MapGameFixInfo";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MapGameFixInfo t = (MapGameFixInfo) o;
        return JceUtil.equals(mGameFixInfo, t.mGameFixInfo);
    }

    /**
     * Hashes a one-element array holding the map's hash, matching the single field that equals
     * compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mGameFixInfo)});
    }

    /**
     * Shallow: the clone refers to the same map object as this one.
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
        // A null map writes nothing, so the struct then encodes to an empty body.
        if (mGameFixInfo != null) {
            _os.write(mGameFixInfo, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_mGameFixInfo == null) {
            cache_mGameFixInfo = new HashMap<Integer, GameFixInfo>();
            cache_mGameFixInfo.put(0, new GameFixInfo());
        }
        mGameFixInfo = (Map<Integer, GameFixInfo>) _is.read(cache_mGameFixInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mGameFixInfo, "mGameFixInfo");
    }
}
