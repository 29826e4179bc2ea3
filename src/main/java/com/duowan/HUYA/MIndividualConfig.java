/*
 * Holds a set of client settings (guide links and tips, a live-room switch, default stream line
 * and bit rate, section ids, search keys, a version string and a server list) and moves them
 * through JCE tagged binary streams. writeTo emits the fields under tags 0 to 11 in declaration
 * order, and readFrom reads the same tags back in the same order, so the two must keep identical
 * tag numbers. The two static lists are element-type samples that readFrom builds once and every
 * instance then shares. equals covers all twelve fields, but the eleven-argument constructor and
 * display leave out vServerInfo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MIndividualConfig extends com.duowan.taf.jce.JceStruct
        implements Cloneable {

    /**
     * Type sample for tag 6: after the first readFrom it holds a single Integer 0, which tells the
     * stream reader to decode the list elements as Integer.
     */
    static ArrayList<Integer> cache_vShowLiveIconSectionId;
    /**
     * Type sample holding one empty String; readFrom passes it for tag 8 and also for tag 11,
     * since both are String lists.
     */
    static ArrayList<String> cache_vDefaultSearchKey;

    /**
     * VIP号坐席会员的url
     */
    public String sVIPSeatGuideUrl = "";

    /**
     * VIP号坐席会员tips
     */
    public String sVIPSeatGuideTip = "";

    /**
     * 水晶直播间开关
     */
    public int iSJLiveSwitch = 1;

    /**
     * 水晶直播间要打开的H5
     */
    public String sSJButtonAction = "";

    /**
     * 默认流线路
     */
    public int iDefaultStreamLine = 0;

    /**
     * 默认码率
     */
    public int iDefaultBitRate = 1200;

    /**
     * 需要展示直播标识的板块id列表
     */
    public ArrayList<Integer> vShowLiveIconSectionId = null;

    /**
     * 贵族资源链接地址
     */
    public String sNobleResourceUrl = "";

    /**
     * 默认搜索词
     */
    public ArrayList<String> vDefaultSearchKey = null;

    /**
     * 配置版本
     */
    public String sLastVersion = "";

    /**
     * 周星活动引导地址
     */
    public String sWeekStarGuidUrl = "";

    /** The sop server addresses. */
    public ArrayList<String> vServerInfo = null;

    /**
     * Returns the field itself, which is null until readFrom decodes tag 11; within this class
     * only readFrom assigns it.
     */
    public ArrayList<String> getServerInfo() {
        return vServerInfo;
    }

    /**
     * The short JCE name leaves out the Java package prefix that fullClassName includes.
     */
    public String className() {
        return "HUYA.MIndividualConfig";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MIndividualConfig";
    }

    /**
     * Leaves every field at its initialiser: empty strings, iSJLiveSwitch 1, iDefaultStreamLine 0,
     * iDefaultBitRate 1200 and null lists.
     */
    public MIndividualConfig() {
    }

    /**
     * Sets eleven fields from the arguments in order; vServerInfo keeps its null initialiser, and
     * null strings or lists passed here are later skipped by writeTo.
     */
    public MIndividualConfig(String sVIPSeatGuideUrl, String sVIPSeatGuideTip,
                             int iSJLiveSwitch, String sSJButtonAction, int iDefaultStreamLine,
                             int iDefaultBitRate, ArrayList<Integer> vShowLiveIconSectionId,
                             String sNobleResourceUrl, ArrayList<String> vDefaultSearchKey,
                             String sLastVersion, String sWeekStarGuidUrl) {
        this.sVIPSeatGuideUrl = sVIPSeatGuideUrl;
        this.sVIPSeatGuideTip = sVIPSeatGuideTip;
        this.iSJLiveSwitch = iSJLiveSwitch;
        this.sSJButtonAction = sSJButtonAction;
        this.iDefaultStreamLine = iDefaultStreamLine;
        this.iDefaultBitRate = iDefaultBitRate;
        this.vShowLiveIconSectionId = vShowLiveIconSectionId;
        this.sNobleResourceUrl = sNobleResourceUrl;
        this.vDefaultSearchKey = vDefaultSearchKey;
        this.sLastVersion = sLastVersion;
        this.sWeekStarGuidUrl = sWeekStarGuidUrl;
    }

    /**
     * Returns true only for an object of exactly this class whose twelve fields all match through
     * JceUtil.equals, vServerInfo included.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MIndividualConfig t = (MIndividualConfig) o;
        return (
                JceUtil.equals(this.sVIPSeatGuideUrl, t.sVIPSeatGuideUrl)
                        && JceUtil.equals(this.sVIPSeatGuideTip, t.sVIPSeatGuideTip)
                        && JceUtil.equals(this.iSJLiveSwitch, t.iSJLiveSwitch)
                        && JceUtil.equals(this.sSJButtonAction, t.sSJButtonAction)
                        && JceUtil.equals(this.iDefaultStreamLine, t.iDefaultStreamLine)
                        && JceUtil.equals(this.iDefaultBitRate, t.iDefaultBitRate)
                        && JceUtil.equals(this.vShowLiveIconSectionId, t.vShowLiveIconSectionId)
                        && JceUtil.equals(this.sNobleResourceUrl, t.sNobleResourceUrl)
                        && JceUtil.equals(this.vDefaultSearchKey, t.vDefaultSearchKey)
                        && JceUtil.equals(this.sLastVersion, t.sLastVersion)
                        && JceUtil.equals(this.sWeekStarGuidUrl, t.sWeekStarGuidUrl)
                        && JceUtil.equals(this.vServerInfo, t.vServerInfo)
        );
    }

    /**
     * Prints a stack trace on every call and then returns 0, so every instance shares one hash
     * code and lands in the same bucket of a hash-based collection.
     */
    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * The copy comes from super.clone(); if that throws CloneNotSupportedException and assertions
     * are off, null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (MIndividualConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Null references are skipped, so their tags are absent from the stream, while the three int
     * fields are always written, e.g. a default object writes 1 under tag 2 and 1200 under tag 5.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.sVIPSeatGuideUrl) {
            _os.write(this.sVIPSeatGuideUrl, 0);
        }
        if (null != this.sVIPSeatGuideTip) {
            _os.write(this.sVIPSeatGuideTip, 1);
        }
        _os.write(this.iSJLiveSwitch, 2);
        if (null != this.sSJButtonAction) {
            _os.write(this.sSJButtonAction, 3);
        }
        _os.write(this.iDefaultStreamLine, 4);
        _os.write(this.iDefaultBitRate, 5);
        if (null != this.vShowLiveIconSectionId) {
            _os.write(this.vShowLiveIconSectionId, 6);
        }
        if (null != this.sNobleResourceUrl) {
            _os.write(this.sNobleResourceUrl, 7);
        }
        if (null != this.vDefaultSearchKey) {
            _os.write(this.vDefaultSearchKey, 8);
        }
        if (null != this.sLastVersion) {
            _os.write(this.sLastVersion, 9);
        }
        if (null != this.sWeekStarGuidUrl) {
            _os.write(this.sWeekStarGuidUrl, 10);
        }
        if (null != this.vServerInfo) {
            _os.write(this.vServerInfo, 11);
        }
    }

    /**
     * Every read passes false, so no tag is required and a stream that lacks some tags is still
     * read without a missing-tag failure.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.sVIPSeatGuideUrl = _is.readString(0, false);
        this.sVIPSeatGuideTip = _is.readString(1, false);
        // The current field value is passed in, which for a new object is 1 here and 1200 for tag
        // 5.
        this.iSJLiveSwitch = _is.read(this.iSJLiveSwitch, 2, false);
        this.sSJButtonAction = _is.readString(3, false);
        this.iDefaultStreamLine = _is.read(this.iDefaultStreamLine, 4, false);
        this.iDefaultBitRate = _is.read(this.iDefaultBitRate, 5, false);
        // The sample is built on first use and then kept for all later calls on any instance.
        if (null == cache_vShowLiveIconSectionId) {
            cache_vShowLiveIconSectionId = new ArrayList<>();
            Integer sectionId = 0;
            cache_vShowLiveIconSectionId.add(sectionId);
        }
        this.vShowLiveIconSectionId = (ArrayList<Integer>) _is.read(cache_vShowLiveIconSectionId, 6, false);
        this.sNobleResourceUrl = _is.readString(7, false);
        // Same lazy build as the tag 6 sample; tag 11 below depends on this sample already
        // existing, which this block ensures.
        if (null == cache_vDefaultSearchKey) {
            cache_vDefaultSearchKey = new ArrayList<>();
            String searchKey = "";
            cache_vDefaultSearchKey.add(searchKey);
        }
        this.vDefaultSearchKey = (ArrayList<String>) _is.read(cache_vDefaultSearchKey, 8, false);
        this.sLastVersion = _is.readString(9, false);
        this.sWeekStarGuidUrl = _is.readString(10, false);
        // The type sample of tag 8 serves tag 11 too: both are String lists.
        this.vServerInfo = (ArrayList<String>) _is.read(cache_vDefaultSearchKey, 11, false);
    }

    /**
     * Prints eleven fields in tag order at indent level _level; vServerInfo is not printed.
     */
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sVIPSeatGuideUrl, "sVIPSeatGuideUrl");
        _ds.display(this.sVIPSeatGuideTip, "sVIPSeatGuideTip");
        _ds.display(this.iSJLiveSwitch, "iSJLiveSwitch");
        _ds.display(this.sSJButtonAction, "sSJButtonAction");
        _ds.display(this.iDefaultStreamLine, "iDefaultStreamLine");
        _ds.display(this.iDefaultBitRate, "iDefaultBitRate");
        _ds.display(this.vShowLiveIconSectionId, "vShowLiveIconSectionId");
        _ds.display(this.sNobleResourceUrl, "sNobleResourceUrl");
        _ds.display(this.vDefaultSearchKey, "vDefaultSearchKey");
        _ds.display(this.sLastVersion, "sLastVersion");
        _ds.display(this.sWeekStarGuidUrl, "sWeekStarGuidUrl");
    }

}
