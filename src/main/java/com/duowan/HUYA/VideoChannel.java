/*
 * Carries a video channel's id and name as two strings in Jce form, and reuses that encoding for
 * Android parcels. writeTo puts the id under tag 0 and the name under tag 1, and readFrom reads
 * them back by those tags. writeToParcel and CREATOR wrap the same encoding in a byte array.
 * Equality and hashing follow both strings, and clone copies the two references.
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
 * 视频频道信息
 */
public class VideoChannel extends JceStruct implements Cloneable, Parcelable {

    /**
     * Both start as empty strings rather than null, so a default instance writes both tags. A null
     * set later through a setter makes writeTo leave that tag out.
     */
    public String sChannelId = "";    /* 频道id */
    public String sChannelName = "";    /* 频道名称 */

    public String className() {
        return "HUYA.VideoChannel";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoChannel";
    }

    public VideoChannel() {
        setSChannelId(sChannelId);
        setSChannelName(sChannelName);
    }

    public VideoChannel(String sChannelId, String sChannelName) {
        setSChannelId(sChannelId);
        setSChannelName(sChannelName);
    }

    public String getSChannelId() {
        return sChannelId;
    }

    public void setSChannelId(String sChannelId) {
        this.sChannelId = sChannelId;
    }

    public String getSChannelName() {
        return sChannelName;
    }

    public void setSChannelName(String sChannelName) {
        this.sChannelName = sChannelName;
    }


    /**
     * Both strings are compared through JceUtil.equals, but only after the exact runtime classes
     * match, so subclasses are never equal to this class.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;

        VideoChannel t = (VideoChannel) o;
        return (JceUtil.equals(sChannelId, t.sChannelId) && JceUtil.equals(sChannelName, t.sChannelName));
    }

    public int hashCode() {
        // Arrays.hashCode combines the two string hashes as 31*(31+h0)+h1, which matches the
        // fields that equals uses.
        int[] __h = {JceUtil.hashCode(sChannelId), JceUtil.hashCode(sChannelName)};
        return Arrays.hashCode(__h);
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
     * Null fields are skipped rather than written. A channel whose name is null therefore encodes
     * only tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sChannelId) {
            _os.write(sChannelId, 0);
        }
        if (null != sChannelName) {
            _os.write(sChannelName, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each string is read by its tag and none is required. The tags here must stay aligned
        // with writeTo.
        setSChannelId(_is.readString(0, false));
        setSChannelName(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sChannelId, "sChannelId");
        _ds.display(sChannelName, "sChannelName");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the Jce bytes produced by writeTo, so any change to the tags
        // changes the parcel format as well.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<VideoChannel> CREATOR = new Parcelable.Creator<VideoChannel>() {
        @Override
        public VideoChannel[] newArray(int size) {
            return new VideoChannel[size];
        }

        @Override
        public VideoChannel createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // A fresh default instance is filled from the wrapped bytes, so any tag missing from
            // those bytes is read with the required flag false.
            VideoChannel pVideoChannel = new VideoChannel();
            pVideoChannel.readFrom(jceInputStream);
            return pVideoChannel;
        }
    };
}
