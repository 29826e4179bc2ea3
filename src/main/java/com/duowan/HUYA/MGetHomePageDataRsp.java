/*
 * Holds two lists, MHotRecTheme entries at tag 0 and TVBannerItem entries at tag 1, and converts
 * them to and from a JCE stream. Both lists start null and are written only when set. On first
 * use, readFrom builds one static template list per field, each holding a single blank element of
 * the right type, and shares these templates across instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class MGetHomePageDataRsp extends JceStruct implements Cloneable {
    static ArrayList<MHotRecTheme> cache_hotRecThemes;
    static ArrayList<TVBannerItem> cache_banners;
    /**
     * There are no setters or getters, so these public fields are set and read directly.
     */
    public ArrayList<MHotRecTheme> hotRecThemes = null;
    public ArrayList<TVBannerItem> banners = null;


    public MGetHomePageDataRsp() {
    }

    public String className() {
        return "HUYA.MGetHomePageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGetHomePageDataRsp";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MGetHomePageDataRsp t = (MGetHomePageDataRsp) o;
        return JceUtil.equals(hotRecThemes, t.hotRecThemes) && JceUtil.equals(banners, t.banners);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(hotRecThemes), JceUtil.hashCode(banners)});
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
        // Each list is checked on its own, so either one can be missing from the encoded struct.
        if (hotRecThemes != null) {
            _os.write(hotRecThemes, 0);
        }
        if (banners != null) {
            _os.write(banners, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_hotRecThemes == null) {
            cache_hotRecThemes = new ArrayList<MHotRecTheme>();
            cache_hotRecThemes.add(new MHotRecTheme());
        }
        hotRecThemes = (ArrayList<MHotRecTheme>) _is.read(cache_hotRecThemes, 0, false);
        // This template is built independently of the hotRecThemes one, and the tag-1 list is read
        // only after tag 0.
        if (cache_banners == null) {
            cache_banners = new ArrayList<TVBannerItem>();
            cache_banners.add(new TVBannerItem());
        }
        banners = (ArrayList<TVBannerItem>) _is.read(cache_banners, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(hotRecThemes, "hotRecThemes");
        _ds.display(banners, "banners");
    }
}
