/*
 * Reply message holding one list of CooperateAppInfo entries at Jce tag 0. writeTo emits the list
 * only when it is non-null. readFrom decodes it with a shared one-element sample list that shows
 * the stream the element type. equals compares the list, and display prints it.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMAppInfoRsp extends JceStruct implements Cloneable {

    public GetMAppInfoRsp() {

    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up in this object and in
     * what writeTo emits.
     */
    public GetMAppInfoRsp(ArrayList<CooperateAppInfo> vCooperateAppInfo) {
        this.vCooperateAppInfo = vCooperateAppInfo;
    }

    public String className() {

        return "HUYA.GetMAppInfoRsp";
    }

    public String fullClassName() {

        return "com.duowan.kiwitv.base.HUYA.GetMAppInfoRsp";
    }

    public ArrayList<CooperateAppInfo> vCooperateAppInfo = null;

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        GetMAppInfoRsp t = (GetMAppInfoRsp) o;
        return (JceUtil.equals(vCooperateAppInfo, t.vCooperateAppInfo));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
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
        if (null != vCooperateAppInfo) {
            _os.write(vCooperateAppInfo, 0);
        }

    }

    /**
     * A static sample list shared by all instances. Its single default element exists only to show
     * the decoder what type each list item has.
     */
    static ArrayList<CooperateAppInfo> cache_vCooperateAppInfo;

    public void readFrom(JceInputStream _is) {
        if (null == cache_vCooperateAppInfo) {
            // Filled once with one default CooperateAppInfo; every later readFrom, from any
            // instance, reuses the same sample.
            cache_vCooperateAppInfo = new ArrayList<CooperateAppInfo>();
            CooperateAppInfo cooperateAppInfo = new CooperateAppInfo();
            cache_vCooperateAppInfo.add(cooperateAppInfo);
        }
        // The required flag is false, so input without tag 0 is accepted here instead of being
        // treated as an error.
        vCooperateAppInfo = (ArrayList<CooperateAppInfo>) _is.read(cache_vCooperateAppInfo, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vCooperateAppInfo, "vCooperateAppInfo");
    }

}
