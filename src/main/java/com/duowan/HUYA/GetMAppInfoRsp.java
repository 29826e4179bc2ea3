/*
 * Response message holding a list of CooperateAppInfo entries at Jce tag 0. writeTo skips the list
 * when it is null. readFrom decodes the list using a static one-element list as a type template.
 * equals compares the list through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMAppInfoRsp extends JceStruct implements Cloneable {
	 
    /**
     * Static template list shared by all instances and built on the first readFrom; it is never
     * handed out as a result value by this code.
     */
    static ArrayList<CooperateAppInfo> cache_vCooperateAppInfo;
    public ArrayList<CooperateAppInfo> vCooperateAppInfo = null;

    public GetMAppInfoRsp() {
    }

    public String className() {
        return "HUYA.GetMAppInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMAppInfoRsp";
    }

    public GetMAppInfoRsp(ArrayList<CooperateAppInfo> vCooperateAppInfo) {
        this.vCooperateAppInfo = vCooperateAppInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMAppInfoRsp t = (GetMAppInfoRsp) o;
        return (JceUtil.equals(vCooperateAppInfo, t.vCooperateAppInfo));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy, so the clone and the original share the same list object.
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
        if (vCooperateAppInfo != null) {
            _os.write(vCooperateAppInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The list holds one placeholder CooperateAppInfo as the sample element type for decoding
        // tag 0; it is built once, because the check only passes while the static field is still
        // null.
        if (null == cache_vCooperateAppInfo) {
            cache_vCooperateAppInfo = new ArrayList<CooperateAppInfo>();
            CooperateAppInfo element = new CooperateAppInfo();
            cache_vCooperateAppInfo.add(element);
        }
        // Unchecked cast: the stream returns Object, and the template decides what element type is
        // decoded.
        vCooperateAppInfo = ((ArrayList<CooperateAppInfo>) _is.read(
                cache_vCooperateAppInfo, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vCooperateAppInfo, "vCooperateAppInfo");
    }
}
