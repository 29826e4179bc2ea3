/*
 * Carries the description of one stream line for JCE transport. It holds a CDN type string, master
 * and multi-stream flags, FLV, P2P and HLS URL parts with their anti-code strings, two IP lists,
 * mobile and web priority rates, and presenter, channel and sub-channel ids. writeTo emits the
 * twenty-four fields under tags 0 to 23, and readFrom reads them back in the same rising order. On
 * first use readFrom builds two static string-list templates that every instance then shares.
 * Besides getters and setters named after the fields, short-named getters return some of the same
 * fields under other names. equals and hashCode cover all twenty-four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class StreamInfo extends JceStruct implements Cloneable {
    /**
     * Template for tag 9, seeded once with one empty string so the stream decodes a list of
     * strings. It is static, so every instance shares it.
     */
    static ArrayList<String> cache_vFlvIPList;
    /**
     * Same kind of template, used for the list at tag 14.
     */
    static ArrayList<String> cache_vP2pIPList;
    public String sCdnType = "";
    public int iIsMaster = 0;
    public String sStreamName = "";
    public String sFlvUrl = "";
    public String sFlvUrlSuffix = "";
    public String sFlvAntiCode = "";
    public int iLineIndex = 0;
    public int iIsMultiStream = 0;
    public int iMobilePriorityRate = 0;
    /**
     * Null until set or read, and writeTo omits tag 9 while it is null.
     */
    public ArrayList<String> vFlvIPList = null;
    public int iIsP2PSupport = 0;
    public String sP2pUrl = "";
    public String sP2pUrlSuffix = "";
    public String sP2pAntiCode = "";
    /**
     * Null until readFrom fills it from tag 14, and writeTo omits the tag while it is null.
     */
    public ArrayList<String> vP2pIPList = null;
    public String sHlsUrl = "";
    public String sHlsUrlSuffix = "";
    public long lFreeFlag = 0;
    public int iIsHEVCSupport = 0;
    public long lPresenterUid = 0;
    public long lChannelId = 0;
    public long lSubChannelId = 0;
    public String sHlsAntiCode = "";
    public int iWebPriorityRate = 0;

    public StreamInfo() {
    }

    public String className() {
        return "HUYA.StreamInfo";
    }

    public String fullClassName() {
        // Package-qualified name, whereas className gives the shorter dotted form.
        return "com.duowan.HUYA.StreamInfo";
    }

    // The older tv control bar's names; a line's room id (rid) is the presenter's uid.
    public int getMasterFlag() {
        // Gives the same value as getIIsMaster, since both read iIsMaster.
        return iIsMaster;
    }

    /**
     * Same value as getLChannelId.
     */
    public long getChannelId() {
        return lChannelId;
    }

    /**
     * Same value as getLSubChannelId.
     */
    public long getSubChannelId() {
        return lSubChannelId;
    }

    /**
     * Returns lPresenterUid, the same value getLPresenterUid gives.
     */
    public long getRid() {
        return lPresenterUid;
    }

    /**
     * Same value as getILineIndex.
     */
    public int getLineIndex() {
        return iLineIndex;
    }

    /**
     * Same value as getIIsMultiStream.
     */
    public int getMultiStreamFlag() {
        return iIsMultiStream;
    }

    /**
     * Returns the mobile priority rate, the same as getIMobilePriorityRate. iWebPriorityRate plays
     * no part here.
     */
    public int getPriorityRate() {
        return iMobilePriorityRate;
    }

    public String getSCdnType() {
        return sCdnType;
    }

    public int getIIsMaster() {
        return iIsMaster;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    /**
     * Stores the reference as given, null included, and a null name is then left out of tag 2 by
     * writeTo.
     */
    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    public void setSFlvUrl(String sFlvUrl) {
        this.sFlvUrl = sFlvUrl;
    }

    public String getSFlvUrlSuffix() {
        return sFlvUrlSuffix;
    }

    public void setSFlvUrlSuffix(String sFlvUrlSuffix) {
        this.sFlvUrlSuffix = sFlvUrlSuffix;
    }

    public String getSFlvAntiCode() {
        return sFlvAntiCode;
    }

    public void setSFlvAntiCode(String sFlvAntiCode) {
        this.sFlvAntiCode = sFlvAntiCode;
    }

    public int getILineIndex() {
        return iLineIndex;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public int getIIsMultiStream() {
        return iIsMultiStream;
    }

    public void setIIsMultiStream(int iIsMultiStream) {
        this.iIsMultiStream = iIsMultiStream;
    }

    public int getIMobilePriorityRate() {
        return iMobilePriorityRate;
    }

    public void setIMobilePriorityRate(int iMobilePriorityRate) {
        this.iMobilePriorityRate = iMobilePriorityRate;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter what writeTo later sends.
     */
    public ArrayList<String> getVFlvIPList() {
        return vFlvIPList;
    }

    /**
     * Keeps the caller's list by reference. Passing null drops tag 9 from the next writeTo.
     */
    public void setVFlvIPList(ArrayList<String> vFlvIPList) {
        this.vFlvIPList = vFlvIPList;
    }

    public int getIIsP2PSupport() {
        return iIsP2PSupport;
    }

    public void setIIsP2PSupport(int iIsP2PSupport) {
        this.iIsP2PSupport = iIsP2PSupport;
    }

    public String getSP2pUrl() {
        return sP2pUrl;
    }

    public void setSP2pUrl(String sP2pUrl) {
        this.sP2pUrl = sP2pUrl;
    }

    public String getSP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public void setSP2pUrlSuffix(String sP2pUrlSuffix) {
        this.sP2pUrlSuffix = sP2pUrlSuffix;
    }

    public String getSP2pAntiCode() {
        return sP2pAntiCode;
    }

    public void setSP2pAntiCode(String sP2pAntiCode) {
        this.sP2pAntiCode = sP2pAntiCode;
    }

    public ArrayList<String> getVP2pIPList() {
        return vP2pIPList;
    }

    public String getSHlsUrl() {
        return sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    public String getSHlsUrlSuffix() {
        return sHlsUrlSuffix;
    }

    public void setSHlsUrlSuffix(String sHlsUrlSuffix) {
        this.sHlsUrlSuffix = sHlsUrlSuffix;
    }

    public long getLFreeFlag() {
        return lFreeFlag;
    }

    public void setLFreeFlag(long lFreeFlag) {
        this.lFreeFlag = lFreeFlag;
    }

    public int getIIsHEVCSupport() {
        return iIsHEVCSupport;
    }

    public void setIIsHEVCSupport(int iIsHEVCSupport) {
        this.iIsHEVCSupport = iIsHEVCSupport;
    }

    /**
     * Same value that getRid returns.
     */
    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public long getLSubChannelId() {
        return lSubChannelId;
    }

    public void setLSubChannelId(long lSubChannelId) {
        this.lSubChannelId = lSubChannelId;
    }

    /**
     * Setting null removes tag 22 from the next writeTo.
     */
    public void setSHlsAntiCode(String sHlsAntiCode) {
        this.sHlsAntiCode = sHlsAntiCode;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamInfo t = (StreamInfo) o;
        // Compares all twenty-four fields, so two lines that match in every URL but differ in
        // iWebPriorityRate are unequal.
        return JceUtil.equals(sCdnType, t.sCdnType) && JceUtil.equals(iIsMaster, t.iIsMaster) && JceUtil.equals(sStreamName, t.sStreamName) && JceUtil.equals(sFlvUrl, t.sFlvUrl) && JceUtil.equals(sFlvUrlSuffix, t.sFlvUrlSuffix) && JceUtil.equals(sFlvAntiCode, t.sFlvAntiCode) && JceUtil.equals(iLineIndex, t.iLineIndex) && JceUtil.equals(iIsMultiStream, t.iIsMultiStream) && JceUtil.equals(iMobilePriorityRate, t.iMobilePriorityRate) && JceUtil.equals(vFlvIPList, t.vFlvIPList) && JceUtil.equals(iIsP2PSupport, t.iIsP2PSupport) && JceUtil.equals(sP2pUrl, t.sP2pUrl) && JceUtil.equals(sP2pUrlSuffix, t.sP2pUrlSuffix) && JceUtil.equals(sP2pAntiCode, t.sP2pAntiCode) && JceUtil.equals(vP2pIPList, t.vP2pIPList) && JceUtil.equals(sHlsUrl, t.sHlsUrl) && JceUtil.equals(sHlsUrlSuffix, t.sHlsUrlSuffix) && JceUtil.equals(lFreeFlag, t.lFreeFlag) && JceUtil.equals(iIsHEVCSupport, t.iIsHEVCSupport) && JceUtil.equals(lPresenterUid, t.lPresenterUid) && JceUtil.equals(lChannelId, t.lChannelId) && JceUtil.equals(lSubChannelId, t.lSubChannelId) && JceUtil.equals(sHlsAntiCode, t.sHlsAntiCode) && JceUtil.equals(iWebPriorityRate, t.iWebPriorityRate);
    }

    public int hashCode() {
        // Arrays.hashCode folds the twenty-four field hashes as result = 31*result + h from a
        // start of 1. Reordering the array therefore changes every hash, though equals is
        // unaffected.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sCdnType), JceUtil.hashCode(iIsMaster), JceUtil.hashCode(sStreamName), JceUtil.hashCode(sFlvUrl), JceUtil.hashCode(sFlvUrlSuffix), JceUtil.hashCode(sFlvAntiCode), JceUtil.hashCode(iLineIndex), JceUtil.hashCode(iIsMultiStream), JceUtil.hashCode(iMobilePriorityRate), JceUtil.hashCode(vFlvIPList), JceUtil.hashCode(iIsP2PSupport), JceUtil.hashCode(sP2pUrl), JceUtil.hashCode(sP2pUrlSuffix), JceUtil.hashCode(sP2pAntiCode), JceUtil.hashCode(vP2pIPList), JceUtil.hashCode(sHlsUrl), JceUtil.hashCode(sHlsUrlSuffix), JceUtil.hashCode(lFreeFlag), JceUtil.hashCode(iIsHEVCSupport), JceUtil.hashCode(lPresenterUid), JceUtil.hashCode(lChannelId), JceUtil.hashCode(lSubChannelId), JceUtil.hashCode(sHlsAntiCode), JceUtil.hashCode(iWebPriorityRate)});
    }

    public Object clone() {
        // Object.clone copies each field by reference, so both IP lists stay shared between the
        // clone and the source, and editing one's list alters the other.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null strings and lists are skipped. Every int and long, at tags 1, 6 to 8, 10, 17 to 21
        // and 23, is written even at 0.
        if (sCdnType != null) {
            _os.write(sCdnType, 0);
        }
        _os.write(iIsMaster, 1);
        if (sStreamName != null) {
            _os.write(sStreamName, 2);
        }
        if (sFlvUrl != null) {
            _os.write(sFlvUrl, 3);
        }
        if (sFlvUrlSuffix != null) {
            _os.write(sFlvUrlSuffix, 4);
        }
        if (sFlvAntiCode != null) {
            _os.write(sFlvAntiCode, 5);
        }
        _os.write(iLineIndex, 6);
        _os.write(iIsMultiStream, 7);
        _os.write(iMobilePriorityRate, 8);
        if (vFlvIPList != null) {
            _os.write(vFlvIPList, 9);
        }
        _os.write(iIsP2PSupport, 10);
        if (sP2pUrl != null) {
            _os.write(sP2pUrl, 11);
        }
        if (sP2pUrlSuffix != null) {
            _os.write(sP2pUrlSuffix, 12);
        }
        if (sP2pAntiCode != null) {
            _os.write(sP2pAntiCode, 13);
        }
        if (vP2pIPList != null) {
            _os.write(vP2pIPList, 14);
        }
        if (sHlsUrl != null) {
            _os.write(sHlsUrl, 15);
        }
        if (sHlsUrlSuffix != null) {
            _os.write(sHlsUrlSuffix, 16);
        }
        _os.write(lFreeFlag, 17);
        _os.write(iIsHEVCSupport, 18);
        // The presenter uid and both channel ids go out as longs at tags 19 to 21.
        _os.write(lPresenterUid, 19);
        _os.write(lChannelId, 20);
        _os.write(lSubChannelId, 21);
        if (sHlsAntiCode != null) {
            _os.write(sHlsAntiCode, 22);
        }
        _os.write(iWebPriorityRate, 23);
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Fields are read in rising tag order, matching writeTo. A new field needs the next free
        // tag, 24, in both methods.
        sCdnType = _is.readString(0, false);
        // Primitive reads pass the current value as the fallback, so a tag absent from the stream
        // keeps that value.
        iIsMaster = _is.read(iIsMaster, 1, false);
        sStreamName = _is.readString(2, false);
        sFlvUrl = _is.readString(3, false);
        sFlvUrlSuffix = _is.readString(4, false);
        sFlvAntiCode = _is.readString(5, false);
        iLineIndex = _is.read(iLineIndex, 6, false);
        iIsMultiStream = _is.read(iIsMultiStream, 7, false);
        iMobilePriorityRate = _is.read(iMobilePriorityRate, 8, false);
        // The template is built only while the static field is still null, and later reads on any
        // instance reuse it.
        if (cache_vFlvIPList == null) {
            cache_vFlvIPList = new ArrayList<String>();
            cache_vFlvIPList.add("");
        }
        // The returned Object is cast unchecked, which the annotation on readFrom silences.
        vFlvIPList = (ArrayList<String>) _is.read(cache_vFlvIPList, 9, false);
        iIsP2PSupport = _is.read(iIsP2PSupport, 10, false);
        sP2pUrl = _is.readString(11, false);
        sP2pUrlSuffix = _is.readString(12, false);
        sP2pAntiCode = _is.readString(13, false);
        // Second template, for the P2P IP list at tag 14, built the same way.
        if (cache_vP2pIPList == null) {
            cache_vP2pIPList = new ArrayList<String>();
            cache_vP2pIPList.add("");
        }
        vP2pIPList = (ArrayList<String>) _is.read(cache_vP2pIPList, 14, false);
        sHlsUrl = _is.readString(15, false);
        sHlsUrlSuffix = _is.readString(16, false);
        lFreeFlag = _is.read(lFreeFlag, 17, false);
        iIsHEVCSupport = _is.read(iIsHEVCSupport, 18, false);
        lPresenterUid = _is.read(lPresenterUid, 19, false);
        lChannelId = _is.read(lChannelId, 20, false);
        lSubChannelId = _is.read(lSubChannelId, 21, false);
        sHlsAntiCode = _is.readString(22, false);
        iWebPriorityRate = _is.read(iWebPriorityRate, 23, false);
    }

    public void display(StringBuilder _os, int _level) {
        // Writes every field with its name in tag order through a displayer set to level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCdnType, "sCdnType");
        _ds.display(iIsMaster, "iIsMaster");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(sFlvAntiCode, "sFlvAntiCode");
        _ds.display(iLineIndex, "iLineIndex");
        _ds.display(iIsMultiStream, "iIsMultiStream");
        _ds.display(iMobilePriorityRate, "iMobilePriorityRate");
        _ds.display(vFlvIPList, "vFlvIPList");
        _ds.display(iIsP2PSupport, "iIsP2PSupport");
        _ds.display(sP2pUrl, "sP2pUrl");
        _ds.display(sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(sP2pAntiCode, "sP2pAntiCode");
        _ds.display(vP2pIPList, "vP2pIPList");
        _ds.display(sHlsUrl, "sHlsUrl");
        _ds.display(sHlsUrlSuffix, "sHlsUrlSuffix");
        _ds.display(lFreeFlag, "lFreeFlag");
        _ds.display(iIsHEVCSupport, "iIsHEVCSupport");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubChannelId, "lSubChannelId");
        _ds.display(sHlsAntiCode, "sHlsAntiCode");
        _ds.display(iWebPriorityRate, "iWebPriorityRate");
    }
}
