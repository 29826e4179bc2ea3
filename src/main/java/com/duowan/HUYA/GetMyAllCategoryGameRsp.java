/*
 * Returns an AllGameMd5Info and a list of CategoryInfo entries as JCE tags 0 and 1. writeTo writes
 * each only when non-null. readFrom decodes them through two static templates: a bare
 * AllGameMd5Info for the struct, and a one-element list whose CategoryInfo tells the stream what
 * each list item is. Both templates are built on the first read and shared by all instances
 * afterwards.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetMyAllCategoryGameRsp extends JceStruct implements Cloneable {
    static AllGameMd5Info cache_tAllGameMd5Info;
    /**
     * Once set up it holds exactly one CategoryInfo, which serves as the element-type sample
     * rather than data.
     */
    static ArrayList<CategoryInfo> cache_vCategoryInfo;
    public AllGameMd5Info tAllGameMd5Info = null;
    public ArrayList<CategoryInfo> vCategoryInfo = null;

    public GetMyAllCategoryGameRsp() {
    }

    public String className() {
        return "HUYA.GetMyAllCategoryGameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMyAllCategoryGameRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMyAllCategoryGameRsp t = (GetMyAllCategoryGameRsp) o;
        return JceUtil.equals(tAllGameMd5Info, t.tAllGameMd5Info) && JceUtil.equals(vCategoryInfo, t.vCategoryInfo);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tAllGameMd5Info), JceUtil.hashCode(vCategoryInfo)});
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
        if (tAllGameMd5Info != null) {
            _os.write(tAllGameMd5Info, 0);
        }
        if (vCategoryInfo != null) {
            _os.write(vCategoryInfo, 1);
        }
    }

    /**
     * The annotation covers the cast from the stream's untyped result to ArrayList<CategoryInfo>,
     * which generics cannot check at run time.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tAllGameMd5Info == null) {
            cache_tAllGameMd5Info = new AllGameMd5Info();
        }
        tAllGameMd5Info = (AllGameMd5Info) _is.read(cache_tAllGameMd5Info, 0, false);
        // The sample element is added as soon as the list is created; an empty template would give
        // the stream no element type to decode into.
        if (cache_vCategoryInfo == null) {
            cache_vCategoryInfo = new ArrayList<CategoryInfo>();
            cache_vCategoryInfo.add(new CategoryInfo());
        }
        vCategoryInfo = (ArrayList<CategoryInfo>) _is.read(cache_vCategoryInfo, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tAllGameMd5Info, "tAllGameMd5Info");
        _ds.display(vCategoryInfo, "vCategoryInfo");
    }
}
