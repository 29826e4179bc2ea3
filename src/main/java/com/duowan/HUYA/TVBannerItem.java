/*
 * Holds one banner entry of 25 fields (ids, weights, flags, names, titles, picture and video
 * addresses and channel numbers) and maps it to and from the tagged JCE binary format. The fields
 * carry tags 0 to 24 in the order they are declared, and writeTo and readFrom must keep that
 * mapping identical for the bytes to decode. Unlike TVAdvertiseOnExit, readFrom assigns fields
 * directly instead of through setters, and this class has no Parcel support. TVHomePageDataRsp
 * decodes lists of these items through its cache_vBanners template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TVBannerItem extends JceStruct implements Cloneable {

    /**
     * Numeric fields default to 0 and strings to empty, so an item built by the default
     * constructor encodes every tag from 0 to 24.
     */
    public long lUid = 0L;
    public int iWeight = 0;
    public int iIsBluRay = 0;
    public String sGameFullName = "";
    public String sGameHostName = "";
    public int iScreenType = 0;
    public String sTitle = "";
    public int iTotalCount = 0;
    public int iIsTop = 0;
    public int iIsPush = 0;
    public long lLiveChannel = 0L;
    public int iBussType = 0;
    public long lYYid = 0L;
    public String sScreenshot = "";
    public int iRecommendSite = 0;
    public String sPic = "";
    public int iLiveSourceType = 0;
    public String sVedioUrl = "";
    public String sPrivateHost = "";
    public String sNick = "";
    public String sAvatar180 = "";
    public int iGid = 0;
    public int iBitRate = 0;
    public long lChannel = 0L;
    public String sIntroduction = "";


    public String className() {
        return "HUYA.TVBannerItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVBannerItem";
    }

    /**
     * Leaves every field at its initializer value.
     */
    public TVBannerItem() {
    }

    /**
     * Stores each argument as given, including nulls; a null string later drops its tag from the
     * output of writeTo.
     */
    public TVBannerItem(long lUid, int iWeight, int iIsBluRay, String sGameFullName, String sGameHostName, int iScreenType, String sTitle, int iTotalCount, int iIsTop, int iIsPush, long lLiveChannel, int iBussType, long lYYid, String sScreenshot, int iRecommendSite, String sPic, int iLiveSourceType, String sVedioUrl, String sPrivateHost, String sNick, String sAvatar180, int iGid, int iBitRate, long lChannel, String sIntroduction) {
        this.lUid = lUid;
        this.iWeight = iWeight;
        this.iIsBluRay = iIsBluRay;
        this.sGameFullName = sGameFullName;
        this.sGameHostName = sGameHostName;
        this.iScreenType = iScreenType;
        this.sTitle = sTitle;
        this.iTotalCount = iTotalCount;
        this.iIsTop = iIsTop;
        this.iIsPush = iIsPush;
        this.lLiveChannel = lLiveChannel;
        this.iBussType = iBussType;
        this.lYYid = lYYid;
        this.sScreenshot = sScreenshot;
        this.iRecommendSite = iRecommendSite;
        this.sPic = sPic;
        this.iLiveSourceType = iLiveSourceType;
        this.sVedioUrl = sVedioUrl;
        this.sPrivateHost = sPrivateHost;
        this.sNick = sNick;
        this.sAvatar180 = sAvatar180;
        this.iGid = iGid;
        this.iBitRate = iBitRate;
        this.lChannel = lChannel;
        this.sIntroduction = sIntroduction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TVBannerItem t = (TVBannerItem) o;
        // True only when both objects have the same runtime class and all 25 fields match under
        // JceUtil.equals.
        return JceUtil.equals(this.lUid, t.lUid)
                && JceUtil.equals(this.iWeight, t.iWeight)
                && JceUtil.equals(this.iIsBluRay, t.iIsBluRay)
                && JceUtil.equals(this.sGameFullName, t.sGameFullName)
                && JceUtil.equals(this.sGameHostName, t.sGameHostName)
                && JceUtil.equals(this.iScreenType, t.iScreenType)
                && JceUtil.equals(this.sTitle, t.sTitle)
                && JceUtil.equals(this.iTotalCount, t.iTotalCount)
                && JceUtil.equals(this.iIsTop, t.iIsTop)
                && JceUtil.equals(this.iIsPush, t.iIsPush)
                && JceUtil.equals(this.lLiveChannel, t.lLiveChannel)
                && JceUtil.equals(this.iBussType, t.iBussType)
                && JceUtil.equals(this.lYYid, t.lYYid)
                && JceUtil.equals(this.sScreenshot, t.sScreenshot)
                && JceUtil.equals(this.iRecommendSite, t.iRecommendSite)
                && JceUtil.equals(this.sPic, t.sPic)
                && JceUtil.equals(this.iLiveSourceType, t.iLiveSourceType)
                && JceUtil.equals(this.sVedioUrl, t.sVedioUrl)
                && JceUtil.equals(this.sPrivateHost, t.sPrivateHost)
                && JceUtil.equals(this.sNick, t.sNick)
                && JceUtil.equals(this.sAvatar180, t.sAvatar180)
                && JceUtil.equals(this.iGid, t.iGid)
                && JceUtil.equals(this.iBitRate, t.iBitRate)
                && JceUtil.equals(this.lChannel, t.lChannel)
                && JceUtil.equals(this.sIntroduction, t.sIntroduction);
    }

    @Override
    public int hashCode() {
        // Creates and catches an exception only to print its stack trace, then returns 0 for every
        // item, so equal items always share a hash and all items land in the same bucket of a
        // hash-based collection.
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
            // Relies on super.clone(); if that threw, the catch leaves o null and null is returned
            // when assertions are disabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int and long fields at tags 0 to 2, 5, 7 to 12, 14, 16 and 21 to 23 are written
        // unconditionally, even when they hold 0.
        _os.write(this.lUid, 0);
        _os.write(this.iWeight, 1);
        _os.write(this.iIsBluRay, 2);
        // Each string is written only when non-null; for example, an item whose sTitle is null
        // writes tags 0 to 5 and then 7 to 24, skipping tag 6.
        if (null != this.sGameFullName) {
            _os.write(this.sGameFullName, 3);
        }
        if (null != this.sGameHostName) {
            _os.write(this.sGameHostName, 4);
        }
        _os.write(this.iScreenType, 5);
        if (null != this.sTitle) {
            _os.write(this.sTitle, 6);
        }
        _os.write(this.iTotalCount, 7);
        _os.write(this.iIsTop, 8);
        _os.write(this.iIsPush, 9);
        _os.write(this.lLiveChannel, 10);
        _os.write(this.iBussType, 11);
        _os.write(this.lYYid, 12);
        if (null != this.sScreenshot) {
            _os.write(this.sScreenshot, 13);
        }
        _os.write(this.iRecommendSite, 14);
        if (null != this.sPic) {
            _os.write(this.sPic, 15);
        }
        _os.write(this.iLiveSourceType, 16);
        if (null != this.sVedioUrl) {
            _os.write(this.sVedioUrl, 17);
        }
        if (null != this.sPrivateHost) {
            _os.write(this.sPrivateHost, 18);
        }
        if (null != this.sNick) {
            _os.write(this.sNick, 19);
        }
        if (null != this.sAvatar180) {
            _os.write(this.sAvatar180, 20);
        }
        _os.write(this.iGid, 21);
        _os.write(this.iBitRate, 22);
        _os.write(this.lChannel, 23);
        if (null != this.sIntroduction) {
            _os.write(this.sIntroduction, 24);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All tags are optional: a missing numeric tag returns the current field value passed in
        // as the default, so a partial stream leaves those fields unchanged, while every string
        // field is overwritten with what readString returns.
        this.lUid = _is.read(this.lUid, 0, false);
        this.iWeight = _is.read(this.iWeight, 1, false);
        this.iIsBluRay = _is.read(this.iIsBluRay, 2, false);
        this.sGameFullName = _is.readString(3, false);
        this.sGameHostName = _is.readString(4, false);
        this.iScreenType = _is.read(this.iScreenType, 5, false);
        this.sTitle = _is.readString(6, false);
        this.iTotalCount = _is.read(this.iTotalCount, 7, false);
        this.iIsTop = _is.read(this.iIsTop, 8, false);
        this.iIsPush = _is.read(this.iIsPush, 9, false);
        this.lLiveChannel = _is.read(this.lLiveChannel, 10, false);
        this.iBussType = _is.read(this.iBussType, 11, false);
        this.lYYid = _is.read(this.lYYid, 12, false);
        this.sScreenshot = _is.readString(13, false);
        this.iRecommendSite = _is.read(this.iRecommendSite, 14, false);
        this.sPic = _is.readString(15, false);
        this.iLiveSourceType = _is.read(this.iLiveSourceType, 16, false);
        this.sVedioUrl = _is.readString(17, false);
        this.sPrivateHost = _is.readString(18, false);
        this.sNick = _is.readString(19, false);
        this.sAvatar180 = _is.readString(20, false);
        this.iGid = _is.read(this.iGid, 21, false);
        this.iBitRate = _is.read(this.iBitRate, 22, false);
        this.lChannel = _is.read(this.lChannel, 23, false);
        this.sIntroduction = _is.readString(24, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes all 25 fields with their names into _os at indentation level _level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iWeight, "iWeight");
        _ds.display(this.iIsBluRay, "iIsBluRay");
        _ds.display(this.sGameFullName, "sGameFullName");
        _ds.display(this.sGameHostName, "sGameHostName");
        _ds.display(this.iScreenType, "iScreenType");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.iTotalCount, "iTotalCount");
        _ds.display(this.iIsTop, "iIsTop");
        _ds.display(this.iIsPush, "iIsPush");
        _ds.display(this.lLiveChannel, "lLiveChannel");
        _ds.display(this.iBussType, "iBussType");
        _ds.display(this.lYYid, "lYYid");
        _ds.display(this.sScreenshot, "sScreenshot");
        _ds.display(this.iRecommendSite, "iRecommendSite");
        _ds.display(this.sPic, "sPic");
        _ds.display(this.iLiveSourceType, "iLiveSourceType");
        _ds.display(this.sVedioUrl, "sVedioUrl");
        _ds.display(this.sPrivateHost, "sPrivateHost");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatar180, "sAvatar180");
        _ds.display(this.iGid, "iGid");
        _ds.display(this.iBitRate, "iBitRate");
        _ds.display(this.lChannel, "lChannel");
        _ds.display(this.sIntroduction, "sIntroduction");
    }
}
