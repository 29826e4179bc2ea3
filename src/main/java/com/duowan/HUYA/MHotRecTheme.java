/*
 * Pairs a title with a list of live entries as a JCE struct, with the title under tag 0 and the
 * list under tag 1. readFrom reads both in that tag order. Before reading the list, it builds a
 * static prototype list so the list decoder knows to create GameLiveInfo elements. equals and
 * hashCode compare both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class MHotRecTheme extends JceStruct implements Cloneable {
    /**
     * Shared by all instances and filled once with a single blank element, which only serves as
     * the element type for decoding tag 1.
     */
    static ArrayList<GameLiveInfo> cache_vLiveInfos;
    public String sTitle = "";
    public ArrayList<GameLiveInfo> vLiveInfos = null;

    public MHotRecTheme() {
    }

    public String getTitle() {
        return sTitle;
    }

    public ArrayList<GameLiveInfo> getLiveInfos() {
        return vLiveInfos;
    }

    public String className() {
        return "HUYA.MHotRecTheme";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MHotRecTheme";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MHotRecTheme t = (MHotRecTheme) o;
        return JceUtil.equals(sTitle, t.sTitle) && JceUtil.equals(vLiveInfos, t.vLiveInfos);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sTitle), JceUtil.hashCode(vLiveInfos)});
    }

    /**
     * Shallow copy: the clone and this object share the same vLiveInfos list.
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
        // A null title or list is skipped, so a reader sees that tag as absent.
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (vLiveInfos != null) {
            _os.write(vLiveInfos, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sTitle = _is.readString(0, false);
        if (cache_vLiveInfos == null) {
            cache_vLiveInfos = new ArrayList<GameLiveInfo>();
            cache_vLiveInfos.add(new GameLiveInfo());
        }
        vLiveInfos = (ArrayList<GameLiveInfo>) _is.read(cache_vLiveInfos, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(vLiveInfos, "vLiveInfos");
    }
}
