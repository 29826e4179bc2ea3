/*
 * Wraps a single list of MSectionInfo entries under JCE tag 0. writeTo writes the whole list in
 * one call. readFrom reads it back using a static sample list that describes the element type.
 * equals compares the lists through JceUtil and display prints them by name. clone is shallow, so
 * a copy shares the same ArrayList object as the original.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MSectionListRsp extends JceStruct implements Cloneable {

    /**
     * A one-element list holding a blank MSectionInfo, built on the first readFrom and shared by
     * all instances. Its single entry shows the stream the element type, which the generic type
     * cannot supply at run time because of erasure.
     */
    static ArrayList<MSectionInfo> cache_vSections;

    public ArrayList<MSectionInfo> vSections = null;

    public MSectionListRsp() {
        super();
    }

    public MSectionListRsp(ArrayList<MSectionInfo> vSections) {
        super();
        this.vSections = vSections;
    }

    public boolean equals(Object t) {
        if (this == t) {
            return true;
        }
        if (null == t || getClass() != t.getClass()) {
            return false;
        }
        MSectionListRsp other = (MSectionListRsp) t;
        return (JceUtil.equals(this.vSections, other.vSections));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String className() {
        return "HUYA.MSectionListRsp";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MSectionListRsp";
    }

    public @Override
    Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list is omitted entirely, so this struct then writes nothing at all.
        if (null != this.vSections) {
            _os.write(this.vSections, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_vSections) {
            cache_vSections = new ArrayList<MSectionInfo>();
            MSectionInfo _elem = new MSectionInfo();
            cache_vSections.add(_elem);
        }
        this.vSections = (ArrayList<MSectionInfo>) _is.read(cache_vSections, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vSections, "vSections");
    }
}
