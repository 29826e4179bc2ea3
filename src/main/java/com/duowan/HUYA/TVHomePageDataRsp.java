/*
 * Response that holds a message, a list of TVRecTheme, a list of TVBannerItem and an index,
 * encoded as JCE tags 0 to 3 in that order. writeTo skips the message or either list when it is
 * null but always writes the index. readFrom reads the same tags back, using two static
 * one-element lists as templates for the element types. Those lists are created on the first read
 * and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVHomePageDataRsp extends JceStruct implements Cloneable {

    /**
     * Decoding templates for tags 2 and 1: once built, each list holds one default element that
     * tells the stream which element type to create.
     */
    static ArrayList<TVBannerItem> cache_vBanners;
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;
    public ArrayList<TVBannerItem> vBanners = null;
    /**
     * Always written, so a response built with the default constructor still encodes tag 3 with
     * the value 0.
     */
    public int iBannerRandomIdx = 0;

    public TVHomePageDataRsp() {
    }

    public TVHomePageDataRsp(String sMessage, ArrayList<TVRecTheme> vThemes, ArrayList<TVBannerItem> vBanners, int iBannerRandomIdx) {
        this.sMessage = sMessage;
        this.vThemes = vThemes;
        this.vBanners = vBanners;
        this.iBannerRandomIdx = iBannerRandomIdx;
    }

    public String className() {
        return "HUYA.TVHomePageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVHomePageDataRsp";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TVHomePageDataRsp t = (TVHomePageDataRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage)
                && JceUtil.equals(this.vThemes, t.vThemes)
                && JceUtil.equals(this.vBanners, t.vBanners)
                && JceUtil.equals(this.iBannerRandomIdx, t.iBannerRandomIdx);
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0 for every instance, so all responses share one hash
        // value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vThemes) {
            _os.write(this.vThemes, 1);
        }
        if (null != this.vBanners) {
            _os.write(this.vBanners, 2);
        }
        _os.write(this.iBannerRandomIdx, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order 0 to 3, matching the order writeTo uses.
        this.sMessage = _is.readString(0, false);
        if (null == cache_vThemes) {
            cache_vThemes = new ArrayList<>();
            TVRecTheme theme = new TVRecTheme();
            cache_vThemes.add(theme);
        }
        // The stream returns an untyped object, so the list is cast back to its element type
        // before it is stored.
        this.vThemes = (ArrayList<TVRecTheme>) _is.read(cache_vThemes, 1, false);
        if (null == cache_vBanners) {
            cache_vBanners = new ArrayList<>();
            TVBannerItem bannerItem = new TVBannerItem();
            cache_vBanners.add(bannerItem);
        }
        this.vBanners = (ArrayList<TVBannerItem>) _is.read(cache_vBanners, 2, false);
        // If tag 3 is absent, the current value is kept, which is 0 for a new instance.
        this.iBannerRandomIdx = _is.read(this.iBannerRandomIdx, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
        _ds.display(this.vBanners, "vBanners");
        _ds.display(this.iBannerRandomIdx, "iBannerRandomIdx");
    }
}
