/*
 * Describes one playable stream for JCE transport. It holds a list of nested MultiStreamInfo
 * entries, a stream name, FLV and P2P URL parts with their anti-code strings, a list of FLV IP
 * strings, and several numeric flags and rates. writeTo emits the sixteen fields under tags 0 to
 * 15, and readFrom reads them back in the same rising tag order. Two static template lists tell
 * the input stream which element type each list holds. They are built on the first readFrom and
 * then shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class SimpleStreamInfo extends JceStruct implements Cloneable {
    /**
     * Template list for tag 0. readFrom seeds it once with a single empty MultiStreamInfo so the
     * input stream knows the element type to decode.
     */
    static ArrayList<MultiStreamInfo> cache_vMultiStreamInfo;
    /**
     * Template list for tag 6, seeded once with one empty string so the elements are read as
     * strings.
     */
    static ArrayList<String> cache_vFlvIPList;
    /**
     * Stays null until readFrom runs or a caller assigns it, and writeTo leaves tag 0 out while it
     * is null.
     */
    public ArrayList<MultiStreamInfo> vMultiStreamInfo = null;
    public String sStreamName = "";
    public String sFlvUrl = "";
    public String sFlvUrlSuffix = "";
    public String sFlvAntiCode = "";
    public int iLineIndex = 0;
    public ArrayList<String> vFlvIPList = null;
    public int iIsP2PSupport = 0;
    public String sP2pUrl = "";
    public String sP2pUrlSuffix = "";
    public String sP2pAntiCode = "";
    public long lFreeFlag = 0;
    public int iIsHEVCSupport = 0;
    public int iDefaultBitRate = 0;
    public int iHashPolicy = 0;
    public int iBitRate = 0;

    public SimpleStreamInfo() {
    }

    public String className() {
        return "HUYA.SimpleStreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SimpleStreamInfo";
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this object
     * and in the next writeTo.
     */
    public ArrayList<MultiStreamInfo> getVMultiStreamInfo() {
        return vMultiStreamInfo;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    public String getSFlvUrlSuffix() {
        return sFlvUrlSuffix;
    }

    public String getSFlvAntiCode() {
        return sFlvAntiCode;
    }

    public int getILineIndex() {
        return iLineIndex;
    }

    public ArrayList<String> getVFlvIPList() {
        return vFlvIPList;
    }

    public int getIIsP2PSupport() {
        return iIsP2PSupport;
    }

    public String getSP2pUrl() {
        return sP2pUrl;
    }

    public String getSP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public String getSP2pAntiCode() {
        return sP2pAntiCode;
    }

    public long getLFreeFlag() {
        return lFreeFlag;
    }

    public int getIIsHEVCSupport() {
        return iIsHEVCSupport;
    }

    public int getIDefaultBitRate() {
        return iDefaultBitRate;
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleStreamInfo t = (SimpleStreamInfo) o;
        // Compares all sixteen fields, the two lists included.
        return JceUtil.equals(vMultiStreamInfo, t.vMultiStreamInfo) && JceUtil.equals(sStreamName, t.sStreamName) && JceUtil.equals(sFlvUrl, t.sFlvUrl) && JceUtil.equals(sFlvUrlSuffix, t.sFlvUrlSuffix) && JceUtil.equals(sFlvAntiCode, t.sFlvAntiCode) && JceUtil.equals(iLineIndex, t.iLineIndex) && JceUtil.equals(vFlvIPList, t.vFlvIPList) && JceUtil.equals(iIsP2PSupport, t.iIsP2PSupport) && JceUtil.equals(sP2pUrl, t.sP2pUrl) && JceUtil.equals(sP2pUrlSuffix, t.sP2pUrlSuffix) && JceUtil.equals(sP2pAntiCode, t.sP2pAntiCode) && JceUtil.equals(lFreeFlag, t.lFreeFlag) && JceUtil.equals(iIsHEVCSupport, t.iIsHEVCSupport) && JceUtil.equals(iDefaultBitRate, t.iDefaultBitRate) && JceUtil.equals(iHashPolicy, t.iHashPolicy) && JceUtil.equals(iBitRate, t.iBitRate);
    }

    public int hashCode() {
        // Folds the same sixteen field hashes that equals compares, as result = 31*result + h from
        // a start of 1, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vMultiStreamInfo), JceUtil.hashCode(sStreamName), JceUtil.hashCode(sFlvUrl), JceUtil.hashCode(sFlvUrlSuffix), JceUtil.hashCode(sFlvAntiCode), JceUtil.hashCode(iLineIndex), JceUtil.hashCode(vFlvIPList), JceUtil.hashCode(iIsP2PSupport), JceUtil.hashCode(sP2pUrl), JceUtil.hashCode(sP2pUrlSuffix), JceUtil.hashCode(sP2pAntiCode), JceUtil.hashCode(lFreeFlag), JceUtil.hashCode(iIsHEVCSupport), JceUtil.hashCode(iDefaultBitRate), JceUtil.hashCode(iHashPolicy), JceUtil.hashCode(iBitRate)});
    }

    public Object clone() {
        // Object.clone copies each field by reference, so the two lists and their MultiStreamInfo
        // elements stay shared between the clone and its source.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null strings and lists are skipped, while the ints and the long at tag 11 are always
        // written, zeros included.
        if (vMultiStreamInfo != null) {
            _os.write(vMultiStreamInfo, 0);
        }
        if (sStreamName != null) {
            _os.write(sStreamName, 1);
        }
        if (sFlvUrl != null) {
            _os.write(sFlvUrl, 2);
        }
        if (sFlvUrlSuffix != null) {
            _os.write(sFlvUrlSuffix, 3);
        }
        if (sFlvAntiCode != null) {
            _os.write(sFlvAntiCode, 4);
        }
        _os.write(iLineIndex, 5);
        if (vFlvIPList != null) {
            _os.write(vFlvIPList, 6);
        }
        _os.write(iIsP2PSupport, 7);
        if (sP2pUrl != null) {
            _os.write(sP2pUrl, 8);
        }
        if (sP2pUrlSuffix != null) {
            _os.write(sP2pUrlSuffix, 9);
        }
        if (sP2pAntiCode != null) {
            _os.write(sP2pAntiCode, 10);
        }
        _os.write(lFreeFlag, 11);
        _os.write(iIsHEVCSupport, 12);
        _os.write(iDefaultBitRate, 13);
        _os.write(iHashPolicy, 14);
        _os.write(iBitRate, 15);
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Built only while the static field is still null, so later calls on any instance reuse
        // the same template.
        if (cache_vMultiStreamInfo == null) {
            cache_vMultiStreamInfo = new ArrayList<MultiStreamInfo>();
            cache_vMultiStreamInfo.add(new MultiStreamInfo());
        }
        // The stream hands back an Object, so this cast is unchecked, which is why readFrom
        // carries the @SuppressWarnings annotation.
        vMultiStreamInfo = (ArrayList<MultiStreamInfo>) _is.read(cache_vMultiStreamInfo, 0, false);
        sStreamName = _is.readString(1, false);
        sFlvUrl = _is.readString(2, false);
        sFlvUrlSuffix = _is.readString(3, false);
        sFlvAntiCode = _is.readString(4, false);
        // Primitive reads pass the current value as the fallback, so a missing tag keeps it (0 on
        // a new object).
        iLineIndex = _is.read(iLineIndex, 5, false);
        if (cache_vFlvIPList == null) {
            cache_vFlvIPList = new ArrayList<String>();
            cache_vFlvIPList.add("");
        }
        // Same template pattern as tag 0, applied to the list of strings at tag 6.
        vFlvIPList = (ArrayList<String>) _is.read(cache_vFlvIPList, 6, false);
        iIsP2PSupport = _is.read(iIsP2PSupport, 7, false);
        sP2pUrl = _is.readString(8, false);
        sP2pUrlSuffix = _is.readString(9, false);
        sP2pAntiCode = _is.readString(10, false);
        lFreeFlag = _is.read(lFreeFlag, 11, false);
        iIsHEVCSupport = _is.read(iIsHEVCSupport, 12, false);
        iDefaultBitRate = _is.read(iDefaultBitRate, 13, false);
        iHashPolicy = _is.read(iHashPolicy, 14, false);
        iBitRate = _is.read(iBitRate, 15, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Dumps every field with its name in tag order, leaving the formatting of the lists to the
        // displayer.
        _ds.display(vMultiStreamInfo, "vMultiStreamInfo");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(sFlvAntiCode, "sFlvAntiCode");
        _ds.display(iLineIndex, "iLineIndex");
        _ds.display(vFlvIPList, "vFlvIPList");
        _ds.display(iIsP2PSupport, "iIsP2PSupport");
        _ds.display(sP2pUrl, "sP2pUrl");
        _ds.display(sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(sP2pAntiCode, "sP2pAntiCode");
        _ds.display(lFreeFlag, "lFreeFlag");
        _ds.display(iIsHEVCSupport, "iIsHEVCSupport");
        _ds.display(iDefaultBitRate, "iDefaultBitRate");
        _ds.display(iHashPolicy, "iHashPolicy");
        _ds.display(iBitRate, "iBitRate");
    }
}
