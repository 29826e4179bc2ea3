/*
 * Holds a banner's image URL, title and tag strings at JCE tags 0, 1 and 2. Getters expose them to
 * display code, while writeTo and readFrom carry them over the wire in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class BannerItem extends JceStruct implements Cloneable {
    public String sImageUrl = "";
    public String sTitle = "";
    public String sTag = "";

    public BannerItem() {
    }

    /**
     * Stores the arguments as given, so a null passed here survives until writeTo, which then
     * leaves that tag out.
     */
    public BannerItem(String sImageUrl, String sTitle, String sTag) {
        this.sImageUrl = sImageUrl;
        this.sTitle = sTitle;
        this.sTag = sTag;
    }

    public String className() {
        return "HUYA.BannerItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BannerItem";
    }

    public String getImageUrl() {
        return sImageUrl;
    }

    public String getTitle() {
        return sTitle;
    }

    public String getTag() {
        return sTag;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BannerItem t = (BannerItem) o;
        // Two banners are equal only when all three strings match through JceUtil.equals.
        return JceUtil.equals(sImageUrl, t.sImageUrl) && JceUtil.equals(sTitle, t.sTitle) && JceUtil.equals(sTag, t.sTag);
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal banners get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sImageUrl), JceUtil.hashCode(sTitle), JceUtil.hashCode(sTag)});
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

    /**
     * Each null string is skipped: a banner built with a null title writes tags 0 and 2 only.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sImageUrl) {
            _os.write(sImageUrl, 0);
        }
        if (null != sTitle) {
            _os.write(sTitle, 1);
        }
        if (null != sTag) {
            _os.write(sTag, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each tag is read in writeTo's order, and its result replaces the empty-string default.
        this.sImageUrl = _is.readString(0, false);
        this.sTitle = _is.readString(1, false);
        this.sTag = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(sTitle, "sTitle");
        _ds.display(sTag, "sTag");
    }
}
