/*
 * Response struct carrying one list of BannerItem under JCE tag 0. writeTo writes the list only
 * when it is non-null, and readFrom decodes the tag as optional against a static template list
 * that is built on the first call and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMobileBannerRsp extends JceStruct implements Cloneable {

    /**
     * Null by default, and the setter stores the caller's list by reference.
     */
    public java.util.ArrayList<BannerItem> vBanner = null;

    public String getClassName() {
        return "HUYA.GetMobileBannerRsp";
    }

    public String getFullClassName() {
        return "com.duowan.HUYA.GetMobileBannerRsp";
    }

    public GetMobileBannerRsp() {
        this.setVBanner(vBanner);
    }

    public GetMobileBannerRsp(java.util.ArrayList<BannerItem> vBanner) {
        this.setVBanner(vBanner);
    }

    public java.util.ArrayList<BannerItem> getVBanner() {
        return vBanner;
    }

    public void setVBanner(java.util.ArrayList<BannerItem> vBanner) {
        this.vBanner = vBanner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMobileBannerRsp stGetMobileBannerRsp = (GetMobileBannerRsp) o;

        // Equality depends only on the banner list compared through JceUtil.equals.
        if (!JceUtil.equals(vBanner, stGetMobileBannerRsp.vBanner)) return false;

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
        // A null list leaves tag 0 out entirely; an empty list is still written.
        if (null != vBanner) {
            _os.write(vBanner, 0);
        }
    }

    /**
     * A static template shared by every instance and used only to describe the list's element type
     * when decoding.
     */
    static java.util.ArrayList<BannerItem> cache_vBanner;

    @Override
    public void readFrom(JceInputStream _is) {
        // Seeded with a single placeholder BannerItem so the read has an element type; the null
        // check limits this to the first decode.
        if (null == cache_vBanner) {
            cache_vBanner = new java.util.ArrayList<BannerItem>();
            BannerItem _tmp_cache_vBanner = new BannerItem();
            cache_vBanner.add(_tmp_cache_vBanner);
        }
        // The untyped result is cast back to a BannerItem list and replaces the current vBanner.
        this.setVBanner((java.util.ArrayList<BannerItem>) _is.read(cache_vBanner, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vBanner, "vBanner");
    }

}
