/*
 * Holds one splash entry and moves it through the Jce tagged binary format: writeTo emits each
 * field under a fixed tag from 0 to 16, and readFrom reads the same tags back in the same order.
 * Android parceling reuses that encoding, with writeToParcel storing the Jce bytes as one byte
 * array and CREATOR rebuilding a fresh instance from them through readFrom. equals and hashCode
 * both cover all seventeen fields. The static cache_ fields are templates built on the first
 * readFrom and shared by every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Instances are plain mutable holders: every field is public and each setter only assigns, so
 * nothing checks values such as lBeginDate against lEndDate.
 */
public class MSplash extends JceStruct implements Cloneable, Parcelable {




    /**
     * Returning 0 tells Android the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh stream per call keeps parcels independent; the bytes it produces are exactly
        // what writeTo emits.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole encoding goes in as one byte array, so createFromParcel must read it back with
        // createByteArray at the same position in the parcel.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MSplash> CREATOR = new Creator<MSplash>() {
        public MSplash createFromParcel(Parcel source) {
            // Reads the byte array written by writeToParcel, hands it to the stream and fills a
            // new default instance through readFrom, so a parcel round trip behaves like a Jce
            // round trip.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            MSplash pMSplash = new MSplash();
            pMSplash.readFrom(jceInputStream);
            return pMSplash;
        }

        public MSplash[] newArray(int size) {
            return new MSplash[size];
        }
    };
    public String className() {
        return "HUYA.MSplash";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MSplash";
    }
    /**
     * Strings start empty and numbers start at 0. The two lists and tSlotAd start null, and
     * writeTo omits a reference field whenever it is null.
     */
    public String sUrl = "";
    public String sImage = "";
    public String sTitle = "";
    public int iIsSkip = 0;
    public int iKeepTime = 0;
    public long lEndDate = 0;
    public long lBeginDate = 0;
    public String sTraceId = "";
    public int iType = 0;
    public String sResourceUrl = "";
    public int iShowType = 0;
    public int iShowTimes = 0;
    public int iId = 0;
    public String sMd5 = "";
    public ArrayList<String> vClickUrl = null;
    public ArrayList<String> vExposureUrl = null;
    public SlotAd tSlotAd = null;
    

    /**
     * Field initializers have already run, so these calls store the same defaults again; any logic
     * later placed in a setter also runs here.
     */
    public MSplash() {
        this.setSUrl(sUrl);
        this.setSImage(sImage);
        this.setSTitle(sTitle);
        this.setIIsSkip(iIsSkip);
        this.setIKeepTime(iKeepTime);
        this.setLEndDate(lEndDate);
        this.setLBeginDate(lBeginDate);
        this.setSTraceId(sTraceId);
        this.setIType(iType);
        this.setSResourceUrl(sResourceUrl);
        this.setIShowType(iShowType);
        this.setIShowTimes(iShowTimes);
        this.setIId(iId);
        this.setSMd5(sMd5);
        this.setVClickUrl(vClickUrl);
        this.setVExposureUrl(vExposureUrl);
        this.setTSlotAd(tSlotAd);
    }
    /**
     * Stores each argument as given: the lists and tSlotAd are kept by reference, not copied, and
     * null is accepted, which makes writeTo skip that tag.
     */
    public MSplash(String sUrl, String sImage, String sTitle, int iIsSkip, int iKeepTime, long lEndDate, long lBeginDate, String sTraceId, int iType, String sResourceUrl, int iShowType, int iShowTimes, int iId, String sMd5, ArrayList<String> vClickUrl, ArrayList<String> vExposureUrl, SlotAd tSlotAd) {
        this.setSUrl(sUrl);
        this.setSImage(sImage);
        this.setSTitle(sTitle);
        this.setIIsSkip(iIsSkip);
        this.setIKeepTime(iKeepTime);
        this.setLEndDate(lEndDate);
        this.setLBeginDate(lBeginDate);
        this.setSTraceId(sTraceId);
        this.setIType(iType);
        this.setSResourceUrl(sResourceUrl);
        this.setIShowType(iShowType);
        this.setIShowTimes(iShowTimes);
        this.setIId(iId);
        this.setSMd5(sMd5);
        this.setVClickUrl(vClickUrl);
        this.setVExposureUrl(vExposureUrl);
        this.setTSlotAd(tSlotAd);
    }
    public String getSUrl() {
        return sUrl;
    }
    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }
    public String getSImage() {
        return sImage;
    }
    public void setSImage(String sImage) {
        this.sImage = sImage;
    }
    public String getSTitle() {
        return sTitle;
    }
    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }
    public int getIIsSkip() {
        return iIsSkip;
    }
    public void setIIsSkip(int iIsSkip) {
        this.iIsSkip = iIsSkip;
    }
    public int getIKeepTime() {
        return iKeepTime;
    }
    public void setIKeepTime(int iKeepTime) {
        this.iKeepTime = iKeepTime;
    }
    public long getLEndDate() {
        return lEndDate;
    }
    public void setLEndDate(long lEndDate) {
        this.lEndDate = lEndDate;
    }
    public long getLBeginDate() {
        return lBeginDate;
    }
    public void setLBeginDate(long lBeginDate) {
        this.lBeginDate = lBeginDate;
    }
    public String getSTraceId() {
        return sTraceId;
    }
    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }
    public int getIType() {
        return iType;
    }
    public void setIType(int iType) {
        this.iType = iType;
    }
    public String getSResourceUrl() {
        return sResourceUrl;
    }
    public void setSResourceUrl(String sResourceUrl) {
        this.sResourceUrl = sResourceUrl;
    }
    public int getIShowType() {
        return iShowType;
    }
    public void setIShowType(int iShowType) {
        this.iShowType = iShowType;
    }
    public int getIShowTimes() {
        return iShowTimes;
    }
    public void setIShowTimes(int iShowTimes) {
        this.iShowTimes = iShowTimes;
    }
    public int getIId() {
        return iId;
    }
    public void setIId(int iId) {
        this.iId = iId;
    }
    public String getSMd5() {
        return sMd5;
    }
    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }
    public ArrayList<String> getVClickUrl() {
        return vClickUrl;
    }
    public void setVClickUrl(ArrayList<String> vClickUrl) {
        this.vClickUrl = vClickUrl;
    }
    public ArrayList<String> getVExposureUrl() {
        return vExposureUrl;
    }
    public void setVExposureUrl(ArrayList<String> vExposureUrl) {
        this.vExposureUrl = vExposureUrl;
    }
    public SlotAd getTSlotAd() {
        return tSlotAd;
    }
    public void setTSlotAd(SlotAd tSlotAd) {
        this.tSlotAd = tSlotAd;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an MSplash.
        if (o == null || getClass() != o.getClass())
            return false;

        MSplash t = (MSplash) o;
        // All seventeen fields must match; the lists and tSlotAd go through JceUtil.equals just
        // like the scalars.
        return (JceUtil.equals(sUrl, t.sUrl)) && (JceUtil.equals(sImage, t.sImage)) && (JceUtil.equals(sTitle, t.sTitle)) && (JceUtil.equals(iIsSkip, t.iIsSkip)) && (JceUtil.equals(iKeepTime, t.iKeepTime)) && (JceUtil.equals(lEndDate, t.lEndDate)) && (JceUtil.equals(lBeginDate, t.lBeginDate)) && (JceUtil.equals(sTraceId, t.sTraceId)) && (JceUtil.equals(iType, t.iType)) && (JceUtil.equals(sResourceUrl, t.sResourceUrl)) && (JceUtil.equals(iShowType, t.iShowType)) && (JceUtil.equals(iShowTimes, t.iShowTimes)) && (JceUtil.equals(iId, t.iId)) && (JceUtil.equals(sMd5, t.sMd5)) && (JceUtil.equals(vClickUrl, t.vClickUrl)) && (JceUtil.equals(vExposureUrl, t.vExposureUrl)) && (JceUtil.equals(tSlotAd, t.tSlotAd));
    }

    /**
     * Hashes the same seventeen fields that equals compares, so equal objects get equal codes.
     * Arrays.hashCode folds them as 31 * running + next, starting from 1; for example, two field
     * hashes 2 and 5 give 31 * (31 * 1 + 2) + 5 = 1028.
     */
    public int hashCode() {
        int[] value = new int[] {
            JceUtil.hashCode(sUrl),                JceUtil.hashCode(sImage),                JceUtil.hashCode(sTitle),                JceUtil.hashCode(iIsSkip),                JceUtil.hashCode(iKeepTime),                JceUtil.hashCode(lEndDate),                JceUtil.hashCode(lBeginDate),                JceUtil.hashCode(sTraceId),                JceUtil.hashCode(iType),                JceUtil.hashCode(sResourceUrl),                JceUtil.hashCode(iShowType),                JceUtil.hashCode(iShowTimes),                JceUtil.hashCode(iId),                JceUtil.hashCode(sMd5),                JceUtil.hashCode(vClickUrl),                JceUtil.hashCode(vExposureUrl),                JceUtil.hashCode(tSlotAd)            };
        return Arrays.hashCode(value);
    }

    /**
     * super.clone gives a shallow copy: the clone shares the same list objects and the same SlotAd
     * with the original, so changing one of those lists shows in both. The class implements
     * Cloneable, so the catch branch is not reached.
     */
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
    /**
     * Tags 0 to 16 follow the field order and must stay identical to those in readFrom. Primitive
     * fields are always written. String, list and SlotAd fields are written only when non-null, so
     * a null field leaves its tag absent from the output.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sUrl) {
            _os.write(sUrl, 0);
        }
        if (null != sImage) {
            _os.write(sImage, 1);
        }
        if (null != sTitle) {
            _os.write(sTitle, 2);
        }
        _os.write(iIsSkip, 3);
        _os.write(iKeepTime, 4);
        _os.write(lEndDate, 5);
        _os.write(lBeginDate, 6);
        if (null != sTraceId) {
            _os.write(sTraceId, 7);
        }
        _os.write(iType, 8);
        if (null != sResourceUrl) {
            _os.write(sResourceUrl, 9);
        }
        _os.write(iShowType, 10);
        _os.write(iShowTimes, 11);
        _os.write(iId, 12);
        if (null != sMd5) {
            _os.write(sMd5, 13);
        }
        if (null != vClickUrl) {
            _os.write(vClickUrl, 14);
        }
        if (null != vExposureUrl) {
            _os.write(vExposureUrl, 15);
        }
        if (null != tSlotAd) {
            _os.write(tSlotAd, 16);
        }
    }
    /**
     * Element template for cache_vClickUrl: a list holding one String tells the stream which
     * element type to decode for tag 14.
     */
    static String cache_vClickUrl_ele = "";

    static ArrayList<String> cache_vClickUrl;
    static String cache_vExposureUrl_ele = "";

    static ArrayList<String> cache_vExposureUrl;
    /**
     * Shared SlotAd template for tag 16, created on the first readFrom and then reused by every
     * instance.
     */
    static SlotAd cache_tSlotAd;

    /**
     * Reads tags 0 to 16 in the same order writeTo writes them. The false argument marks each tag
     * optional, and for the int and long fields the current value is passed in to be kept when
     * that tag is absent.
     */
    public void readFrom(JceInputStream _is) {
              this.setSUrl(_is.readString(0, false));
              this.setSImage(_is.readString(1, false));
              this.setSTitle(_is.readString(2, false));
              this.setIIsSkip(_is.read(iIsSkip, 3, false));
              this.setIKeepTime(_is.read(iKeepTime, 4, false));
              this.setLEndDate(_is.read(lEndDate, 5, false));
              this.setLBeginDate(_is.read(lBeginDate, 6, false));
              this.setSTraceId(_is.readString(7, false));
              this.setIType(_is.read(iType, 8, false));
              this.setSResourceUrl(_is.readString(9, false));
              this.setIShowType(_is.read(iShowType, 10, false));
              this.setIShowTimes(_is.read(iShowTimes, 11, false));
              this.setIId(_is.read(iId, 12, false));
              this.setSMd5(_is.readString(13, false));
              // Each template is built once, on the first readFrom call of any instance, and is
              // not rebuilt afterwards.
              if (cache_vClickUrl == null) {
            cache_vClickUrl = new ArrayList<String>();
            cache_vClickUrl.add(cache_vClickUrl_ele);
        }
        // The unchecked cast relies on tag 14 holding a list of strings, which is what the
        // template describes.
        this.setVClickUrl((ArrayList<String>) _is.read(cache_vClickUrl, 14, false));
              if (cache_vExposureUrl == null) {
            cache_vExposureUrl = new ArrayList<String>();
            cache_vExposureUrl.add(cache_vExposureUrl_ele);
        }
        this.setVExposureUrl((ArrayList<String>) _is.read(cache_vExposureUrl, 15, false));
              if (cache_tSlotAd == null) {
            cache_tSlotAd = new SlotAd();
        }
        // The setter replaces the previous tSlotAd reference with whatever read returns for tag
        // 16.
        this.setTSlotAd((SlotAd) _is.read(cache_tSlotAd, 16, false));
    }
    /**
     * Writes each field with its name, in declaration order, through one JceDisplayer built on the
     * given builder and level. The output is text, separate from the binary form that writeTo
     * produces.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
        _ds.display(sImage, "sImage");
        _ds.display(sTitle, "sTitle");
        _ds.display(iIsSkip, "iIsSkip");
        _ds.display(iKeepTime, "iKeepTime");
        _ds.display(lEndDate, "lEndDate");
        _ds.display(lBeginDate, "lBeginDate");
        _ds.display(sTraceId, "sTraceId");
        _ds.display(iType, "iType");
        _ds.display(sResourceUrl, "sResourceUrl");
        _ds.display(iShowType, "iShowType");
        _ds.display(iShowTimes, "iShowTimes");
        _ds.display(iId, "iId");
        _ds.display(sMd5, "sMd5");
        _ds.display(vClickUrl, "vClickUrl");
        _ds.display(vExposureUrl, "vExposureUrl");
        _ds.display(tSlotAd, "tSlotAd");
    }

}
