/*
 * Carries a request for one page of a channel's video list: a user id, a page number, a channel id
 * and a free-flow flag. writeTo encodes these as Jce tags 0 to 3 and readFrom decodes the same
 * tags, so the two methods must keep matching tag numbers. writeToParcel puts the Jce bytes into a
 * Parcel as one byte array, and CREATOR reverses that by wrapping the bytes in a JceInputStream
 * and calling readFrom on a fresh instance. The static cache_tId is shared by every instance and
 * is used only as the type template when decoding tag 0.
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

/**
 * 获取频道的视频列表请求
 */
public class GetVideoListByChannelReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds a request from a Parcel filled by writeToParcel. The byte array must hold the whole
     * Jce encoding, because readFrom takes tags 0 to 3 from it and nothing else is read from the
     * Parcel.
     */
    public static final Parcelable.Creator<GetVideoListByChannelReq> CREATOR = new Parcelable.Creator<GetVideoListByChannelReq>(){
        @Override
        public GetVideoListByChannelReq createFromParcel(Parcel source) {
            final byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetVideoListByChannelReq pGetVideoListByChannelReq = new GetVideoListByChannelReq();
            pGetVideoListByChannelReq.readFrom(jceInputStream);
            return pGetVideoListByChannelReq;
        }

        @Override
        public GetVideoListByChannelReq[] newArray(int size) {
            return new GetVideoListByChannelReq[size];
        }

    };

    /**
     * 用户id
     */
    public UserId tId = null;

    /**
     * 页码
     */
    public int iPageNumber = 0;

    /**
     * 频道ID
     */
    public String sChannelId = "";

    /**
     * 免流量标志
     */
    public int iFreeFlag = 0;

    /**
     * Created on the first readFrom and then reused by all instances. It is handed to the stream
     * as the shape of the struct to decode, not as a place to keep data.
     */
    static UserId cache_tId;

    /**
     * Returns the Jce-side name with the HUYA prefix, while fullClassName returns the Java package
     * path.
     */
    public String className() {
        return "HUYA.GetVideoListByChannelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoListByChannelReq";
    }


    /**
     * Each setter receives the field's own initial value, so a new request starts with tId null,
     * page 0, an empty channel id and flag 0.
     */
    public GetVideoListByChannelReq() {
        setTId(this.tId);
        setIPageNumber(this.iPageNumber);
        setSChannelId(this.sChannelId);
        setIFreeFlag(this.iFreeFlag);
    }

    public GetVideoListByChannelReq(UserId tId, int iPageNumber, String sChannelId, int iFreeFlag) {
        setTId(tId);
        setIPageNumber(iPageNumber);
        setSChannelId(sChannelId);
        setIFreeFlag(iFreeFlag);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageNumber() {
        return iPageNumber;
    }

    public void setIPageNumber(int iPageNumber) {
        this.iPageNumber = iPageNumber;
    }

    public String getSChannelId() {
        return sChannelId;
    }

    public void setSChannelId(String sChannelId) {
        this.sChannelId = sChannelId;
    }

    public int getIFreeFlag() {
        return iFreeFlag;
    }

    public void setIFreeFlag(int iFreeFlag) {
        this.iFreeFlag = iFreeFlag;
    }

    /**
     * Compares all four fields, which are the same ones hashCode combines, so equal requests get
     * the same hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetVideoListByChannelReq t = (GetVideoListByChannelReq) o;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.iPageNumber, t.iPageNumber))
                && (JceUtil.equals(this.sChannelId, t.sChannelId))
                && (JceUtil.equals(this.iFreeFlag, t.iFreeFlag));
    }

    @Override
    public int hashCode() {
        int[] an = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPageNumber), JceUtil.hashCode(this.sChannelId), JceUtil.hashCode(this.iFreeFlag)};
        return Arrays.hashCode(an);
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one UserId instance.
     * The catch is not reached because the class implements Cloneable.
     */
    @Override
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
     * A null tId or sChannelId is left out of the stream instead of being written, so a reader
     * finds tag 0 or tag 2 absent. The two int fields are always written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPageNumber, 1);
        if (null != this.sChannelId) {
            _os.write(this.sChannelId, 2);
        }
        _os.write(this.iFreeFlag, 3);
    }

    /**
     * Each read passes false to mark the tag as optional and passes the field's current value as
     * the default. Tag numbers must match writeTo: 0 is tId, 1 is the page, 2 is the channel id
     * and 3 is the free flag.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The template is built once, and later calls on any instance reuse it.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((com.duowan.HUYA.UserId) _is.read(cache_tId, 0, false));
        setIPageNumber(_is.read(this.iPageNumber, 1, false));
        setSChannelId(_is.readString(2, false));
        setIFreeFlag(_is.read(this.iFreeFlag, 3, false));
    }

    /**
     * Appends each field with its name to the builder at the given indent level, in tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPageNumber, "iPageNumber");
        _ds.display(this.sChannelId, "sChannelId");
        _ds.display(this.iFreeFlag, "iFreeFlag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the Jce bytes go into the Parcel, so flags is ignored and CREATOR must read back
     * exactly one byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
