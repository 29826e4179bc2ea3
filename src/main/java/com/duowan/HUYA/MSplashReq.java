/*
 * Request struct of six fields that writeTo encodes under Jce tags 0 to 5 and readFrom decodes
 * from the same tags. Parcel transfer reuses that encoding as a single byte array. Reference
 * fields left null are skipped on write, while the two int fields are always written. readFrom
 * relies on static templates, built on first use and shared across instances, to tell the stream
 * which type to decode for the struct and byte-array tags.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MSplashReq extends JceStruct implements Cloneable, Parcelable {




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds a request from the single byte array that writeToParcel stored, decoding it with
     * readFrom into a new default instance.
     */
    public static final Creator<MSplashReq> CREATOR = new Creator<MSplashReq>() {
        public MSplashReq createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            MSplashReq pMSplashReq = new MSplashReq();
            pMSplashReq.readFrom(jceInputStream);
            return pMSplashReq;
        }

        public MSplashReq[] newArray(int size) {
            return new MSplashReq[size];
        }
    };
    public String className() {
        return "HUYA.MSplashReq";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MSplashReq";
    }
    /**
     * tId, vContext and tDeviceInfo start null, so a default request carries only tags 1, 4 and 5
     * when written.
     */
    public UserId tId = null;
    public int iType = 0;
    public byte[] vContext = null;
    public AdvertMonitorInfo tDeviceInfo = null;
    public String sPhoneInfo = "";
    public int iSource = 0;
    

    public MSplashReq() {
        this.setTId(tId);
        this.setIType(iType);
        this.setVContext(vContext);
        this.setTDeviceInfo(tDeviceInfo);
        this.setSPhoneInfo(sPhoneInfo);
        this.setISource(iSource);
    }
    /**
     * Arguments are stored by reference, so the vContext array and the nested structs are shared
     * with the caller.
     */
    public MSplashReq(UserId tId, int iType, byte[] vContext, AdvertMonitorInfo tDeviceInfo, String sPhoneInfo, int iSource) {
        this.setTId(tId);
        this.setIType(iType);
        this.setVContext(vContext);
        this.setTDeviceInfo(tDeviceInfo);
        this.setSPhoneInfo(sPhoneInfo);
        this.setISource(iSource);
    }
    public UserId getTId() {
        return tId;
    }
    public void setTId(UserId tId) {
        this.tId = tId;
    }
    public int getIType() {
        return iType;
    }
    public void setIType(int iType) {
        this.iType = iType;
    }
    public byte[] getVContext() {
        return vContext;
    }
    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }
    public AdvertMonitorInfo getTDeviceInfo() {
        return tDeviceInfo;
    }
    public void setTDeviceInfo(AdvertMonitorInfo tDeviceInfo) {
        this.tDeviceInfo = tDeviceInfo;
    }
    public String getSPhoneInfo() {
        return sPhoneInfo;
    }
    public void setSPhoneInfo(String sPhoneInfo) {
        this.sPhoneInfo = sPhoneInfo;
    }
    public int getISource() {
        return iSource;
    }
    public void setISource(int iSource) {
        this.iSource = iSource;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        MSplashReq t = (MSplashReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(iType, t.iType)) && (JceUtil.equals(vContext, t.vContext)) && (JceUtil.equals(tDeviceInfo, t.tDeviceInfo)) && (JceUtil.equals(sPhoneInfo, t.sPhoneInfo)) && (JceUtil.equals(iSource, t.iSource));
    }

    /**
     * Built from the same six fields as equals, so equal requests hash alike.
     */
    public int hashCode() {
        int[] value = new int[] {
            JceUtil.hashCode(tId),                JceUtil.hashCode(iType),                JceUtil.hashCode(vContext),                JceUtil.hashCode(tDeviceInfo),                JceUtil.hashCode(sPhoneInfo),                JceUtil.hashCode(iSource)            };
        return Arrays.hashCode(value);
    }

    /**
     * The shallow copy shares tId, tDeviceInfo and the vContext array with the original.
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
     * Tag numbers here must match readFrom. iType at tag 1 and iSource at tag 5 are always
     * written; the other four fields are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iType, 1);
        if (null != vContext) {
            _os.write(vContext, 2);
        }
        if (null != tDeviceInfo) {
            _os.write(tDeviceInfo, 3);
        }
        if (null != sPhoneInfo) {
            _os.write(sPhoneInfo, 4);
        }
        _os.write(iSource, 5);
    }
    /**
     * Static templates for tags 0, 2 and 3, created lazily by readFrom and shared by every
     * instance of the class.
     */
    static UserId cache_tId;

    static byte[] cache_vContext;
    static AdvertMonitorInfo cache_tDeviceInfo;

    /**
     * Decodes tags 0 to 5 in order, each one optional. For iType and iSource, the current value is
     * passed in as the value to keep if the tag is missing.
     */
    public void readFrom(JceInputStream _is) {
              if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
              this.setIType(_is.read(iType, 1, false));
              // A one-byte array holding 0 serves as the template that tells read to decode a byte
              // array for tag 2.
              if (cache_vContext == null) {
            cache_vContext = new byte[1];
            byte contextByte = 0;
            cache_vContext[0] = contextByte;
        }
        this.setVContext(_is.read(cache_vContext, 2, false));
              if (cache_tDeviceInfo == null) {
            cache_tDeviceInfo = new AdvertMonitorInfo();
        }
        this.setTDeviceInfo((AdvertMonitorInfo) _is.read(cache_tDeviceInfo, 3, false));
              this.setSPhoneInfo(_is.readString(4, false));
              this.setISource(_is.read(iSource, 5, false));
    }
    /**
     * Produces readable text for the six fields in declaration order, separate from the binary
     * form.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iType, "iType");
        _ds.display(vContext, "vContext");
        _ds.display(tDeviceInfo, "tDeviceInfo");
        _ds.display(sPhoneInfo, "sPhoneInfo");
        _ds.display(iSource, "iSource");
    }

}
