/*
 * Holds one set of stream-line data as a JCE struct with 25 tagged fields: version bounds, channel
 * and presenter ids, FLV, HLS and P2P address parts with their anti-codes, per-platform priority
 * rates, an FLV IP list and a flag. writeTo encodes the fields in tag order 0 to 24, and readFrom
 * decodes the same tags. For that reason writeTo, readFrom, display, equals and hashCode must all
 * walk the same field list. Android parceling reuses this codec: writeToParcel packs the writeTo
 * bytes into the Parcel, and CREATOR unpacks them through readFrom into a fresh instance, so there
 * is no separate Parcel layout to keep in step.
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
 * Fields are public and can also be reached through setters. No method here validates or copies
 * values, so callers see and share the exact objects stored in the fields.
 */
public class LimitedStreamInfo extends JceStruct implements Cloneable, Parcelable
{
    //---
    //---必须的方法
    //---
    public String className()
    {
        // Short struct name without the Java package prefix; fullClassName below returns the
        // package-qualified name.
        return "HUYA.LimitedStreamInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LimitedStreamInfo";
    }

    //---
    //---自定义的默认构造函数
    //---
    public LimitedStreamInfo()
    {
        // Field initializers run before this body, so each setter call here stores the value the
        // field already holds. A new instance therefore has 0 for numbers, empty strings for text
        // and a null FLV IP list.
        this.setIVerMin(iVerMin);
        this.setIVerMax(iVerMax);
        this.setSCdnType(sCdnType);
        this.setIIsMaster(iIsMaster);
        this.setLChannelId(lChannelId);
        this.setLSubChannelId(lSubChannelId);
        this.setLPresenterUid(lPresenterUid);
        this.setSStreamName(sStreamName);
        this.setSFlvUrl(sFlvUrl);
        this.setSFlvUrlSuffix(sFlvUrlSuffix);
        this.setSFlvAntiCode(sFlvAntiCode);
        this.setSHlsUrl(sHlsUrl);
        this.setSHlsUrlSuffix(sHlsUrlSuffix);
        this.setSHlsAntiCode(sHlsAntiCode);
        this.setILineIndex(iLineIndex);
        this.setIIsMultiStream(iIsMultiStream);
        this.setIPCPriorityRate(iPCPriorityRate);
        this.setIWebPriorityRate(iWebPriorityRate);
        this.setIMobilePriorityRate(iMobilePriorityRate);
        this.setVFlvIPList(vFlvIPList);
        this.setIIsP2PSupport(iIsP2PSupport);
        this.setSP2pUrl(sP2pUrl);
        this.setSP2pUrlSuffix(sP2pUrlSuffix);
        this.setSP2pAntiCode(sP2pAntiCode);
        this.setLFreeFlag(lFreeFlag);
    }
    /**
     * Assigns all 25 fields through their setters in tag order. Object arguments are stored by
     * reference, so a list passed as vFlvIPList stays shared with the caller, and a null string or
     * list is kept and later left out by writeTo.
     */
    public LimitedStreamInfo(int iVerMin, int iVerMax, String sCdnType, int iIsMaster, long lChannelId, long lSubChannelId, long lPresenterUid, String sStreamName, String sFlvUrl, String sFlvUrlSuffix, String sFlvAntiCode, String sHlsUrl, String sHlsUrlSuffix, String sHlsAntiCode, int iLineIndex, int iIsMultiStream, int iPCPriorityRate, int iWebPriorityRate, int iMobilePriorityRate, ArrayList<String> vFlvIPList, int iIsP2PSupport, String sP2pUrl, String sP2pUrlSuffix, String sP2pAntiCode, long lFreeFlag)
    {
        this.setIVerMin(iVerMin);
        this.setIVerMax(iVerMax);
        this.setSCdnType(sCdnType);
        this.setIIsMaster(iIsMaster);
        this.setLChannelId(lChannelId);
        this.setLSubChannelId(lSubChannelId);
        this.setLPresenterUid(lPresenterUid);
        this.setSStreamName(sStreamName);
        this.setSFlvUrl(sFlvUrl);
        this.setSFlvUrlSuffix(sFlvUrlSuffix);
        this.setSFlvAntiCode(sFlvAntiCode);
        this.setSHlsUrl(sHlsUrl);
        this.setSHlsUrlSuffix(sHlsUrlSuffix);
        this.setSHlsAntiCode(sHlsAntiCode);
        this.setILineIndex(iLineIndex);
        this.setIIsMultiStream(iIsMultiStream);
        this.setIPCPriorityRate(iPCPriorityRate);
        this.setIWebPriorityRate(iWebPriorityRate);
        this.setIMobilePriorityRate(iMobilePriorityRate);
        this.setVFlvIPList(vFlvIPList);
        this.setIIsP2PSupport(iIsP2PSupport);
        this.setSP2pUrl(sP2pUrl);
        this.setSP2pUrlSuffix(sP2pUrlSuffix);
        this.setSP2pAntiCode(sP2pAntiCode);
        this.setLFreeFlag(lFreeFlag);
    }

    /**
     * Each getter and setter pair reads or assigns one public field directly with no checks, so
     * calling a setter and assigning the field give the same state.
     */
    public int getIVerMin()
    {
        return iVerMin;
    }

    public void setIVerMin(int iVerMin)
    {
        this.iVerMin= iVerMin;
    }

    public int getIVerMax()
    {
        return iVerMax;
    }

    public void setIVerMax(int iVerMax)
    {
        this.iVerMax= iVerMax;
    }

    public String getSCdnType()
    {
        return sCdnType;
    }

    public void setSCdnType(String sCdnType)
    {
        this.sCdnType= sCdnType;
    }

    public int getIIsMaster()
    {
        return iIsMaster;
    }

    public void setIIsMaster(int iIsMaster)
    {
        this.iIsMaster= iIsMaster;
    }

    public long getLChannelId()
    {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId)
    {
        this.lChannelId= lChannelId;
    }

    public long getLSubChannelId()
    {
        return lSubChannelId;
    }

    public void setLSubChannelId(long lSubChannelId)
    {
        this.lSubChannelId= lSubChannelId;
    }

    public long getLPresenterUid()
    {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid)
    {
        this.lPresenterUid= lPresenterUid;
    }

    public String getSStreamName()
    {
        return sStreamName;
    }

    public void setSStreamName(String sStreamName)
    {
        this.sStreamName= sStreamName;
    }

    public String getSFlvUrl()
    {
        return sFlvUrl;
    }

    public void setSFlvUrl(String sFlvUrl)
    {
        this.sFlvUrl= sFlvUrl;
    }

    public String getSFlvUrlSuffix()
    {
        return sFlvUrlSuffix;
    }

    public void setSFlvUrlSuffix(String sFlvUrlSuffix)
    {
        this.sFlvUrlSuffix= sFlvUrlSuffix;
    }

    public String getSFlvAntiCode()
    {
        return sFlvAntiCode;
    }

    public void setSFlvAntiCode(String sFlvAntiCode)
    {
        this.sFlvAntiCode= sFlvAntiCode;
    }

    public String getSHlsUrl()
    {
        return sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl)
    {
        this.sHlsUrl= sHlsUrl;
    }

    public String getSHlsUrlSuffix()
    {
        return sHlsUrlSuffix;
    }

    public void setSHlsUrlSuffix(String sHlsUrlSuffix)
    {
        this.sHlsUrlSuffix= sHlsUrlSuffix;
    }

    public String getSHlsAntiCode()
    {
        return sHlsAntiCode;
    }

    public void setSHlsAntiCode(String sHlsAntiCode)
    {
        this.sHlsAntiCode= sHlsAntiCode;
    }

    public int getILineIndex()
    {
        return iLineIndex;
    }

    public void setILineIndex(int iLineIndex)
    {
        this.iLineIndex= iLineIndex;
    }

    public int getIIsMultiStream()
    {
        return iIsMultiStream;
    }

    public void setIIsMultiStream(int iIsMultiStream)
    {
        this.iIsMultiStream= iIsMultiStream;
    }

    public int getIPCPriorityRate()
    {
        return iPCPriorityRate;
    }

    public void setIPCPriorityRate(int iPCPriorityRate)
    {
        this.iPCPriorityRate= iPCPriorityRate;
    }

    public int getIWebPriorityRate()
    {
        return iWebPriorityRate;
    }

    public void setIWebPriorityRate(int iWebPriorityRate)
    {
        this.iWebPriorityRate= iWebPriorityRate;
    }

    public int getIMobilePriorityRate()
    {
        return iMobilePriorityRate;
    }

    public void setIMobilePriorityRate(int iMobilePriorityRate)
    {
        this.iMobilePriorityRate= iMobilePriorityRate;
    }

    public ArrayList<String> getVFlvIPList()
    {
        return vFlvIPList;
    }

    /**
     * The list is stored by reference, not copied. Later changes the caller makes to it show up in
     * this object, in its clones and in anything written afterwards.
     */
    public void setVFlvIPList(ArrayList<String> vFlvIPList)
    {
        this.vFlvIPList= vFlvIPList;
    }

    public int getIIsP2PSupport()
    {
        return iIsP2PSupport;
    }

    public void setIIsP2PSupport(int iIsP2PSupport)
    {
        this.iIsP2PSupport= iIsP2PSupport;
    }

    public String getSP2pUrl()
    {
        return sP2pUrl;
    }

    public void setSP2pUrl(String sP2pUrl)
    {
        this.sP2pUrl= sP2pUrl;
    }

    public String getSP2pUrlSuffix()
    {
        return sP2pUrlSuffix;
    }

    public void setSP2pUrlSuffix(String sP2pUrlSuffix)
    {
        this.sP2pUrlSuffix= sP2pUrlSuffix;
    }

    public String getSP2pAntiCode()
    {
        return sP2pAntiCode;
    }

    public void setSP2pAntiCode(String sP2pAntiCode)
    {
        this.sP2pAntiCode= sP2pAntiCode;
    }

    public long getLFreeFlag()
    {
        return lFreeFlag;
    }

    public void setLFreeFlag(long lFreeFlag)
    {
        this.lFreeFlag= lFreeFlag;
    }

    //---
    //---equals方法
    //---
    public boolean equals(Object o)
    {
        // The same-reference check returns early, before any field is compared.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // LimitedStreamInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        LimitedStreamInfo t = (LimitedStreamInfo) o;
        // Compares all 25 fields through JceUtil. Any field added here must also go into hashCode
        // so that equal objects keep equal hashes.
        return (
                JceUtil.equals(iVerMin, t.iVerMin) && 
                JceUtil.equals(iVerMax, t.iVerMax) && 
                JceUtil.equals(sCdnType, t.sCdnType) && 
                JceUtil.equals(iIsMaster, t.iIsMaster) && 
                JceUtil.equals(lChannelId, t.lChannelId) && 
                JceUtil.equals(lSubChannelId, t.lSubChannelId) && 
                JceUtil.equals(lPresenterUid, t.lPresenterUid) && 
                JceUtil.equals(sStreamName, t.sStreamName) && 
                JceUtil.equals(sFlvUrl, t.sFlvUrl) && 
                JceUtil.equals(sFlvUrlSuffix, t.sFlvUrlSuffix) && 
                JceUtil.equals(sFlvAntiCode, t.sFlvAntiCode) && 
                JceUtil.equals(sHlsUrl, t.sHlsUrl) && 
                JceUtil.equals(sHlsUrlSuffix, t.sHlsUrlSuffix) && 
                JceUtil.equals(sHlsAntiCode, t.sHlsAntiCode) && 
                JceUtil.equals(iLineIndex, t.iLineIndex) && 
                JceUtil.equals(iIsMultiStream, t.iIsMultiStream) && 
                JceUtil.equals(iPCPriorityRate, t.iPCPriorityRate) && 
                JceUtil.equals(iWebPriorityRate, t.iWebPriorityRate) && 
                JceUtil.equals(iMobilePriorityRate, t.iMobilePriorityRate) && 
                JceUtil.equals(vFlvIPList, t.vFlvIPList) && 
                JceUtil.equals(iIsP2PSupport, t.iIsP2PSupport) && 
                JceUtil.equals(sP2pUrl, t.sP2pUrl) && 
                JceUtil.equals(sP2pUrlSuffix, t.sP2pUrlSuffix) && 
                JceUtil.equals(sP2pAntiCode, t.sP2pAntiCode) && 
                JceUtil.equals(lFreeFlag, t.lFreeFlag)
                );
    }

    //---
    //---hashCode方法
    //---
    @Override
    public int hashCode()
    {
        // One hash per field, in the same order as equals, so two objects that are equal there
        // produce the same array.
        int[] hc={
                JceUtil.hashCode(this.iVerMin),
                JceUtil.hashCode(this.iVerMax),
                JceUtil.hashCode(this.sCdnType),
                JceUtil.hashCode(this.iIsMaster),
                JceUtil.hashCode(this.lChannelId),
                JceUtil.hashCode(this.lSubChannelId),
                JceUtil.hashCode(this.lPresenterUid),
                JceUtil.hashCode(this.sStreamName),
                JceUtil.hashCode(this.sFlvUrl),
                JceUtil.hashCode(this.sFlvUrlSuffix),
                JceUtil.hashCode(this.sFlvAntiCode),
                JceUtil.hashCode(this.sHlsUrl),
                JceUtil.hashCode(this.sHlsUrlSuffix),
                JceUtil.hashCode(this.sHlsAntiCode),
                JceUtil.hashCode(this.iLineIndex),
                JceUtil.hashCode(this.iIsMultiStream),
                JceUtil.hashCode(this.iPCPriorityRate),
                JceUtil.hashCode(this.iWebPriorityRate),
                JceUtil.hashCode(this.iMobilePriorityRate),
                JceUtil.hashCode(this.vFlvIPList),
                JceUtil.hashCode(this.iIsP2PSupport),
                JceUtil.hashCode(this.sP2pUrl),
                JceUtil.hashCode(this.sP2pUrlSuffix),
                JceUtil.hashCode(this.sP2pAntiCode),
                JceUtil.hashCode(this.lFreeFlag)
        };
        // Arrays.hashCode starts from 1 and, for each element, multiplies the running result by 31
        // and adds the element. Reordering the fields therefore changes the hash.
        return Arrays.hashCode(hc);
    }

    //---
    //---克隆对象
    //---
    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone makes a shallow field-by-field copy: primitives and references are
            // copied, so the clone shares the same vFlvIPList instance with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw here; the catch exists
            // only because the exception is checked.
            assert false;
        }
        return o;
    }
    //---
    //---写入类流
    //---
    public void writeTo(JceOutputStream _os)
    {
        // Tags 0 to 24 follow field declaration order. A peer decoding this struct matches fields
        // by these numbers, so changing one breaks the data exchanged with it.
        _os.write(iVerMin, 0);
        _os.write(iVerMax, 1);
        // Null strings and a null list are skipped, so their tag is simply absent from the output.
        // Primitives are always written because they cannot be null.
        if(null != sCdnType)
        {
            _os.write(sCdnType, 2);
        }
        _os.write(iIsMaster, 3);
        _os.write(lChannelId, 4);
        _os.write(lSubChannelId, 5);
        _os.write(lPresenterUid, 6);
        if(null != sStreamName)
        {
            _os.write(sStreamName, 7);
        }
        if(null != sFlvUrl)
        {
            _os.write(sFlvUrl, 8);
        }
        if(null != sFlvUrlSuffix)
        {
            _os.write(sFlvUrlSuffix, 9);
        }
        if(null != sFlvAntiCode)
        {
            _os.write(sFlvAntiCode, 10);
        }
        if(null != sHlsUrl)
        {
            _os.write(sHlsUrl, 11);
        }
        if(null != sHlsUrlSuffix)
        {
            _os.write(sHlsUrlSuffix, 12);
        }
        if(null != sHlsAntiCode)
        {
            _os.write(sHlsAntiCode, 13);
        }
        _os.write(iLineIndex, 14);
        _os.write(iIsMultiStream, 15);
        _os.write(iPCPriorityRate, 16);
        _os.write(iWebPriorityRate, 17);
        _os.write(iMobilePriorityRate, 18);
        // The list field starts as null, so a default instance writes no tag 19 at all.
        if(null != vFlvIPList)
        {
            _os.write(vFlvIPList, 19);
        }
        _os.write(iIsP2PSupport, 20);
        if(null != sP2pUrl)
        {
            _os.write(sP2pUrl, 21);
        }
        if(null != sP2pUrlSuffix)
        {
            _os.write(sP2pUrlSuffix, 22);
        }
        if(null != sP2pAntiCode)
        {
            _os.write(sP2pAntiCode, 23);
        }
        // This is the last tag; readFrom reads the tags in the same ascending order.
        _os.write(lFreeFlag, 24);
    }

    /**
     * Shared by every instance and built only on the first readFrom call. It is handed to the list
     * read for tag 19 as a sample holding one String element.
     */
    static ArrayList<String> cache_vFlvIPList;

    //---
    //---读取类流
    //---
    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the field's current value as the fallback and false as "not
        // required", so a missing tag leaves that field as it was. For example, iVerMin stays 0 on
        // a fresh instance.
        this.setIVerMin(_is.read(iVerMin, 0, false));
        this.setIVerMax(_is.read(iVerMax, 1, false));
        // Strings are read without a fallback argument; like every tag here, tag 2 is marked not
        // required.
        this.setSCdnType(_is.readString(2, false));
        this.setIIsMaster(_is.read(iIsMaster, 3, false));
        this.setLChannelId(_is.read(lChannelId, 4, false));
        this.setLSubChannelId(_is.read(lSubChannelId, 5, false));
        this.setLPresenterUid(_is.read(lPresenterUid, 6, false));
        this.setSStreamName(_is.readString(7, false));
        this.setSFlvUrl(_is.readString(8, false));
        this.setSFlvUrlSuffix(_is.readString(9, false));
        this.setSFlvAntiCode(_is.readString(10, false));
        this.setSHlsUrl(_is.readString(11, false));
        this.setSHlsUrlSuffix(_is.readString(12, false));
        this.setSHlsAntiCode(_is.readString(13, false));
        this.setILineIndex(_is.read(iLineIndex, 14, false));
        this.setIIsMultiStream(_is.read(iIsMultiStream, 15, false));
        this.setIPCPriorityRate(_is.read(iPCPriorityRate, 16, false));
        this.setIWebPriorityRate(_is.read(iWebPriorityRate, 17, false));
        this.setIMobilePriorityRate(_is.read(iMobilePriorityRate, 18, false));
        // The null check runs on every call, but the list is built only while the static field is
        // still unset.
        if(cache_vFlvIPList == null)
        {
            cache_vFlvIPList = new ArrayList<String>();
			String __var_852 = "";
            cache_vFlvIPList.add(__var_852);
        }
        // The returned object is cast to ArrayList<String> and stored through the setter,
        // replacing any previous list reference.
        this.setVFlvIPList( (ArrayList<String>)_is.read(cache_vFlvIPList, 19, false));
        this.setIIsP2PSupport(_is.read(iIsP2PSupport, 20, false));
        this.setSP2pUrl(_is.readString(21, false));
        this.setSP2pUrlSuffix(_is.readString(22, false));
        this.setSP2pAntiCode(_is.readString(23, false));
        this.setLFreeFlag(_is.read(lFreeFlag, 24, false));
    }

    //---
    //---显示对象
    //---
    public void display(StringBuilder _os, int _level)
    {
        // Appends each field and its name to _os at indentation _level, in tag order. It only
        // reads the fields and changes nothing.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iVerMin, "iVerMin");
        _ds.display(iVerMax, "iVerMax");
        _ds.display(sCdnType, "sCdnType");
        _ds.display(iIsMaster, "iIsMaster");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubChannelId, "lSubChannelId");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(sFlvAntiCode, "sFlvAntiCode");
        _ds.display(sHlsUrl, "sHlsUrl");
        _ds.display(sHlsUrlSuffix, "sHlsUrlSuffix");
        _ds.display(sHlsAntiCode, "sHlsAntiCode");
        _ds.display(iLineIndex, "iLineIndex");
        _ds.display(iIsMultiStream, "iIsMultiStream");
        _ds.display(iPCPriorityRate, "iPCPriorityRate");
        _ds.display(iWebPriorityRate, "iWebPriorityRate");
        _ds.display(iMobilePriorityRate, "iMobilePriorityRate");
        _ds.display(vFlvIPList, "vFlvIPList");
        _ds.display(iIsP2PSupport, "iIsP2PSupport");
        _ds.display(sP2pUrl, "sP2pUrl");
        _ds.display(sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(sP2pAntiCode, "sP2pAntiCode");
        _ds.display(lFreeFlag, "lFreeFlag");
    }


    /**
     * Rebuilds an instance from the byte array that writeToParcel stored, so parcel round trips go
     * through the same JCE tags as any other encoded data.
     */
    public static final Parcelable.Creator<LimitedStreamInfo> CREATOR = new Parcelable.Creator<LimitedStreamInfo>() {
        @Override
        public LimitedStreamInfo createFromParcel(Parcel source) {
            // createByteArray reads back the array that writeByteArray stored on the writing side.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // The stream's method for attaching a byte buffer is named warp.
            jceInputStream.warp(objByte);
            // A fresh default instance supplies the fallback values for numeric tags that are
            // absent from the bytes.
            LimitedStreamInfo pLimitedStreamInfo = new LimitedStreamInfo();
            pLimitedStreamInfo.readFrom(jceInputStream);
            return pLimitedStreamInfo;
        }

        @Override
        public LimitedStreamInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new LimitedStreamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a byte array is written and no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a fresh output stream and stores the result as one byte
        // array, so the Parcel holds no per-field entries.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Numeric initializers are the values readFrom falls back on for missing tags in a fresh
     * instance, and the values writeTo emits for an untouched one.
     */
    public int iVerMin = 0;

    public int iVerMax = 0;

    /**
     * Strings default to empty rather than null, so writeTo writes them unless a caller sets them
     * to null.
     */
    public String sCdnType = "";

    public int iIsMaster = 0;

    public long lChannelId = 0;

    public long lSubChannelId = 0;

    public long lPresenterUid = 0;

    public String sStreamName = "";

    public String sFlvUrl = "";

    public String sFlvUrlSuffix = "";

    public String sFlvAntiCode = "";

    public String sHlsUrl = "";

    public String sHlsUrlSuffix = "";

    public String sHlsAntiCode = "";

    public int iLineIndex = 0;

    public int iIsMultiStream = 0;

    public int iPCPriorityRate = 0;

    public int iWebPriorityRate = 0;

    public int iMobilePriorityRate = 0;

    /**
     * Unlike the strings, the list defaults to null, so writeTo omits it until a list is set.
     */
    public ArrayList<String> vFlvIPList = null;

    public int iIsP2PSupport = 0;

    /*
     * p2p技术播放地址
     */
    public String sP2pUrl = "";

    /*
     * p2p技术播放地址后缀
     */
    public String sP2pUrlSuffix = "";

    /*
     * p2p播放的防盗链码
     */
    public String sP2pAntiCode = "";

    /**
     * Tag 24, the last field written and read.
     */
    public long lFreeFlag = 0;

}
