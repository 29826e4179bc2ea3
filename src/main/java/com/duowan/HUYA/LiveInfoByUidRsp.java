/*
 * Wraps one list of GameLiveInfo entries and converts it to and from a JCE stream at tag 0. The
 * list starts null and is not written until set. readFrom decodes it with a static one-element
 * template list built on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveInfoByUidRsp extends JceStruct implements Cloneable {
    static ArrayList<GameLiveInfo> cache_vGameLiveInfos;
    /**
     * Null until it is set or read; while null, writeTo emits nothing, so the encoded struct has
     * no fields.
     */
    public ArrayList<GameLiveInfo> vGameLiveInfos = null;

    public LiveInfoByUidRsp() {
    }

    public String className() {
        return "HUYA.LiveInfoByUidRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoByUidRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveInfoByUidRsp t = (LiveInfoByUidRsp) o;
        return JceUtil.equals(vGameLiveInfos, t.vGameLiveInfos);
    }

    public int hashCode() {
        // With one field, Arrays.hashCode gives 31 + h, where h is the JceUtil hash of the list.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vGameLiveInfos)});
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
        if (vGameLiveInfos != null) {
            _os.write(vGameLiveInfos, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vGameLiveInfos == null) {
            cache_vGameLiveInfos = new ArrayList<GameLiveInfo>();
            // A blank GameLiveInfo in the template tells the stream what kind of element to decode
            // for each list entry.
            cache_vGameLiveInfos.add(new GameLiveInfo());
        }
        vGameLiveInfos = (ArrayList<GameLiveInfo>) _is.read(cache_vGameLiveInfos, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGameLiveInfos, "vGameLiveInfos");
    }
}
