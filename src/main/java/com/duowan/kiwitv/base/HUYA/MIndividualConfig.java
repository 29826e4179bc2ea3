/*
 * Holds per-user client settings and converts them to and from the JCE tagged binary format. The
 * settings are guide links and tips, a live switch, a default stream line and bit rate, section
 * ids, search keys and a version string. writeTo emits each field under a fixed numeric tag from 0
 * to 10, and readFrom reads the same tags back in the same order, so the two methods must change
 * together. Static prototype lists tell the reader which element type to decode for the two list
 * fields. They are built on the first readFrom and then shared by every instance. display renders
 * the same fields as indented text.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MIndividualConfig extends JceStruct implements Cloneable
{
    /**
     * Short name of the struct in the JCE namespace; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.MIndividualConfig";
    }


    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.MIndividualConfig";
    }

    public String sVIPSeatGuideUrl = "";

    public String sVIPSeatGuideTip = "";

    /**
     * These defaults hold after the no-argument constructor. They also survive a readFrom whose
     * stream lacks tags 2, 4 or 5, because those reads pass the current value back as the
     * fallback.
     */
    public int iSJLiveSwitch = 1;

    public String sSJButtonAction = "";

    public int iDefaultStreamLine = 0;

    public int iDefaultBitRate = 1200;

    /**
     * Both lists start null, so writeTo leaves out tags 6 and 8 until they are set.
     */
    public ArrayList<Integer> vShowLiveIconSectionId = null;

    public String sNobleResourceUrl = "";

    public ArrayList<String> vDefaultSearchKey = null;

    public String sLastVersion = "";

    public String sWeekStarGuidUrl = "";
     
    public MIndividualConfig()
    {
    }

    /**
     * Stores the given references directly, so lists passed in stay shared with the caller.
     */
    public MIndividualConfig(String sVIPSeatGuideUrl, String sVIPSeatGuideTip, int iSJLiveSwitch, String sSJButtonAction, int iDefaultStreamLine, int iDefaultBitRate, ArrayList<Integer> vShowLiveIconSectionId, String sNobleResourceUrl, ArrayList<String> vDefaultSearchKey, String sLastVersion, String sWeekStarGuidUrl)
    {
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
     * Two configs are equal only when they are of exactly the same class and all eleven fields
     * match through JceUtil.equals, which is used for the int fields and both lists as well.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        MIndividualConfig t = (MIndividualConfig) o;

        return (JceUtil.equals(this.sVIPSeatGuideUrl, t.sVIPSeatGuideUrl))
                 && (JceUtil.equals(this.sVIPSeatGuideTip, t.sVIPSeatGuideTip))
                 && (JceUtil.equals(this.iSJLiveSwitch, t.iSJLiveSwitch))
                 && (JceUtil.equals(this.sSJButtonAction, t.sSJButtonAction))
                 && (JceUtil.equals(this.iDefaultStreamLine, t.iDefaultStreamLine))
                 && (JceUtil.equals(this.iDefaultBitRate, t.iDefaultBitRate))
                 && (JceUtil.equals(this.vShowLiveIconSectionId, t.vShowLiveIconSectionId))
                 && (JceUtil.equals(this.sNobleResourceUrl, t.sNobleResourceUrl))
                 && (JceUtil.equals(this.vDefaultSearchKey, t.vDefaultSearchKey))
                 && (JceUtil.equals(this.sLastVersion, t.sLastVersion))
                 && (JceUtil.equals(this.sWeekStarGuidUrl, t.sWeekStarGuidUrl));
    }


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
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }


    /**
     * Null strings and lists are left out of the stream entirely, while the int fields at tags 2,
     * 4 and 5 are always written. A reader therefore finds the tag missing for a null field, not
     * an empty value.
     */
    public void writeTo(JceOutputStream _os) {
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
    }

    /**
     * One-element prototype lists shared by all instances; only their element type matters to the
     * reader, not their contents.
     */
    static ArrayList<Integer> cache_vShowLiveIconSectionId;

    static ArrayList<String> cache_vDefaultSearchKey;

    /**
     * Every tag is read as optional, so a stream that carries fewer tags still decodes. For the
     * int fields the current value is passed in and kept when its tag is absent; for example,
     * iDefaultBitRate stays 1200 on a fresh object.
     */
    public void readFrom(JceInputStream _is) {
        this.sVIPSeatGuideUrl = _is.readString(0, false);
        this.sVIPSeatGuideTip = _is.readString(1, false);
        this.iSJLiveSwitch = _is.read(this.iSJLiveSwitch, 2, false);
        this.sSJButtonAction = _is.readString(3, false);
        this.iDefaultStreamLine = _is.read(this.iDefaultStreamLine, 4, false);
        this.iDefaultBitRate = _is.read(this.iDefaultBitRate, 5, false);

        // The prototype is created once, on the first read by any instance, and holds a single
        // Integer so the reader knows to decode int elements for tag 6.
        if (null == cache_vShowLiveIconSectionId) {
            cache_vShowLiveIconSectionId = new ArrayList<Integer>();
            Integer sectionIdPrototype = new Integer(0);
            cache_vShowLiveIconSectionId.add(sectionIdPrototype);
        }
        this.vShowLiveIconSectionId = (ArrayList<Integer>) _is.read(cache_vShowLiveIconSectionId, 6, false);
        this.sNobleResourceUrl = _is.readString(7, false);

        // Likewise a single String marks tag 8 as a list of strings.
        if (null == cache_vDefaultSearchKey) {
            cache_vDefaultSearchKey = new ArrayList<String>();
            String searchKeyPrototype = "";
            cache_vDefaultSearchKey.add(searchKeyPrototype);
        }
        this.vDefaultSearchKey = (ArrayList<String>) _is.read(cache_vDefaultSearchKey, 8, false);
        this.sLastVersion = _is.readString(9, false);
        this.sWeekStarGuidUrl = _is.readString(10, false);
    }


    /**
     * Prints each field under its own name at the given indent level, in the same order as the
     * tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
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
