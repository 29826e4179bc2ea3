/*
 * Response struct carrying a list of CategoryInfo under JCE tag 0 and an AllGameMd5Info under tag
 * 1. writeTo omits whichever field is null, and readFrom decodes both tags as optional. The decode
 * path depends on two static templates, built once on the first readFrom and shared by every
 * instance, that tell the stream which element and struct types to produce.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetAllCategoryGameRsp extends JceStruct implements Cloneable {

    /**
     * Null until set or decoded; the list passed to the setter is stored as is, so later changes
     * by the caller show through this field.
     */
    public java.util.ArrayList<CategoryInfo> vCategoryInfo = null;
    public AllGameMd5Info tAllGameMd5Info = null;

    public String getClassName() {
        return "HUYA.GetAllCategoryGameRsp";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetAllCategoryGameRsp";
    }

    public GetAllCategoryGameRsp() {
        this.setVCategoryInfo(vCategoryInfo);
        this.setTAllGameMd5Info(tAllGameMd5Info);
    }

    public GetAllCategoryGameRsp(java.util.ArrayList<CategoryInfo> vCategoryInfo, AllGameMd5Info tAllGameMd5Info) {
        this.setVCategoryInfo(vCategoryInfo);
        this.setTAllGameMd5Info(tAllGameMd5Info);
    }

    public java.util.ArrayList<CategoryInfo> getVCategoryInfo() {
        return vCategoryInfo;
    }

    public void setVCategoryInfo(java.util.ArrayList<CategoryInfo> vCategoryInfo) {
        this.vCategoryInfo = vCategoryInfo;
    }

    public AllGameMd5Info getTAllGameMd5Info() {
        return tAllGameMd5Info;
    }

    public void setTAllGameMd5Info(AllGameMd5Info tAllGameMd5Info) {
        this.tAllGameMd5Info = tAllGameMd5Info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetAllCategoryGameRsp getAllCategoryGameRsp = (GetAllCategoryGameRsp) o;

        // List equality goes through JceUtil.equals, so two responses with equal category lists
        // and equal MD5 info compare equal even when they hold different list objects.
        if (!JceUtil.equals(vCategoryInfo, getAllCategoryGameRsp.vCategoryInfo)) return false;
        if (!JceUtil.equals(tAllGameMd5Info, getAllCategoryGameRsp.tAllGameMd5Info)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list skips tag 0, while an empty non-null list is still written under that tag.
        if (null != vCategoryInfo) {
            _os.write(vCategoryInfo, 0);
        }
        if (null != tAllGameMd5Info) {
            _os.write(tAllGameMd5Info, 1);
        }
    }

    /**
     * Declared as statics, so one pair of templates serves all instances; they exist only to
     * describe types for readFrom and never hold decoded data of their own.
     */
    static java.util.ArrayList<CategoryInfo> cache_vCategoryInfo;
    static AllGameMd5Info cache_tAllGameMd5Info;

    @Override
    public void readFrom(JceInputStream _is) {
        // The template list gets exactly one placeholder CategoryInfo so the read call has an
        // element of the expected type; the null check makes this setup run only once.
        if (null == cache_vCategoryInfo) {
            cache_vCategoryInfo = new java.util.ArrayList<CategoryInfo>();
            CategoryInfo _tmp_cache_vCategoryInfo = new CategoryInfo();
            cache_vCategoryInfo.add(_tmp_cache_vCategoryInfo);
        }
        // The stream's read returns an untyped object, so it is cast back to the concrete list
        // type before being stored.
        this.setVCategoryInfo((java.util.ArrayList<CategoryInfo>) _is.read(cache_vCategoryInfo, 0, false));
        if (null == cache_tAllGameMd5Info) {
            cache_tAllGameMd5Info = new AllGameMd5Info();
        }
        // The same lazy-template step repeats for tag 1, and the decoded struct replaces whatever
        // tAllGameMd5Info held before.
        this.setTAllGameMd5Info((AllGameMd5Info) _is.read(cache_tAllGameMd5Info, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vCategoryInfo, "vCategoryInfo");
        _ds.display(this.tAllGameMd5Info, "tAllGameMd5Info");
    }

}
