/*
 * Holds the answer to a channel video list request: a list of MomentInfo entries, the channel with
 * its topic, and the flag named iLeftFlag. writeTo and readFrom map these to Jce tags 0, 1 and 2,
 * and the Parcelable methods carry that same Jce encoding inside a single Parcel byte array.
 * readFrom relies on two static templates, built on first use and shared across instances, that
 * tell the stream which element type and which struct type to decode.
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
 * 获取频道的视频列表响应
 */
public class GetVideoListByChannelRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decodes a response from the byte array that writeToParcel stored. The array is wrapped with
     * warp and read into a new instance.
     */
    public static final Parcelable.Creator<GetVideoListByChannelRsp> CREATOR = new Parcelable.Creator<GetVideoListByChannelRsp>(){
        @Override
        public GetVideoListByChannelRsp createFromParcel(Parcel source) {
            final byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetVideoListByChannelRsp pGetVideoListByChannelRsp = new GetVideoListByChannelRsp();
            pGetVideoListByChannelRsp.readFrom(jceInputStream);
            return pGetVideoListByChannelRsp;
        }

        @Override
        public GetVideoListByChannelRsp[] newArray(int size) {
            return new GetVideoListByChannelRsp[size];
        }

    };

    /**
     * 动态列表
     */
    public ArrayList<MomentInfo> vVideoList = null;

    /**
     * 频道信息
     */
    public VideoChannelWithTopic tVideoChannel = null;

    /**
     * 剩余标志
     */
    public int iLeftFlag = 0;

    /**
     * List template holding one MomentInfo, built on the first readFrom. Its single element tells
     * the stream the element type for tag 0.
     */
    static ArrayList<MomentInfo> cache_vVideoList;
    /**
     * Struct template for tag 1, also built once and shared by all instances.
     */
    static VideoChannelWithTopic cache_tVideoChannel;

    public String className() {
        return "HUYA.GetVideoListByChannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoListByChannelRsp";
    }


    /**
     * Passing each field its own initial value leaves vVideoList and tVideoChannel null and
     * iLeftFlag 0.
     */
    public GetVideoListByChannelRsp() {
        setVVideoList(this.vVideoList);
        setTVideoChannel(this.tVideoChannel);
        setILeftFlag(this.iLeftFlag);
    }

    public GetVideoListByChannelRsp(ArrayList<MomentInfo> vVideoList, VideoChannelWithTopic tVideoChannel, int iLeftFlag) {
        setVVideoList(vVideoList);
        setTVideoChannel(tVideoChannel);
        setILeftFlag(iLeftFlag);
    }

    /**
     * Returns the list itself rather than a copy, so changes the caller makes to it show up in
     * this response.
     */
    public ArrayList<MomentInfo> getVVideoList() {
        return vVideoList;
    }

    public void setVVideoList(ArrayList<MomentInfo> vVideoList) {
        this.vVideoList = vVideoList;
    }

    public VideoChannelWithTopic getTVideoChannel() {
        return tVideoChannel;
    }

    public void setTVideoChannel(VideoChannelWithTopic tVideoChannel) {
        this.tVideoChannel = tVideoChannel;
    }

    public int getILeftFlag() {
        return iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag) {
        this.iLeftFlag = iLeftFlag;
    }

    /**
     * Checks the list, the channel and the flag through JceUtil.equals, which matches the fields
     * hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetVideoListByChannelRsp t = (GetVideoListByChannelRsp) o;
        return (JceUtil.equals(this.vVideoList, t.vVideoList))
                && (JceUtil.equals(this.tVideoChannel, t.tVideoChannel))
                && (JceUtil.equals(this.iLeftFlag, t.iLeftFlag));
    }

    @Override
    public int hashCode() {
        int[] an = {JceUtil.hashCode(this.vVideoList), JceUtil.hashCode(this.tVideoChannel), JceUtil.hashCode(this.iLeftFlag)};
        return Arrays.hashCode(an);
    }

    /**
     * Shallow copy: the clone shares the same list and channel objects, so editing the list
     * through one also changes the other.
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
     * A null list or channel is skipped. This means an empty list and a null list encode
     * differently: the empty list writes tag 0 and the null list omits it.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vVideoList) {
            _os.write(this.vVideoList, 0);
        }
        if (null != this.tVideoChannel) {
            _os.write(this.tVideoChannel, 1);
        }
        _os.write(this.iLeftFlag, 2);
    }

    /**
     * Tags are read in the order writeTo writes them, and none of them is required. Each cast
     * matches the type of the template passed to read.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The template must exist before the read that uses it, and on the first call the cache is
        // still null.
        if (null == cache_vVideoList) {
            cache_vVideoList = new ArrayList<MomentInfo>();
            MomentInfo momentInfo = new MomentInfo();
            cache_vVideoList.add(momentInfo);
        }
        setVVideoList((ArrayList<MomentInfo>) _is.read(cache_vVideoList, 0, false));
        if (null == cache_tVideoChannel) {
            cache_tVideoChannel = new VideoChannelWithTopic();
        }
        setTVideoChannel((VideoChannelWithTopic) _is.read(cache_tVideoChannel, 1, false));
        setILeftFlag(_is.read(this.iLeftFlag, 2, false));
    }

    /**
     * Writes the three fields, each with its label, into the builder at the given level.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vVideoList, "vVideoList");
        _ds.display(this.tVideoChannel, "tVideoChannel");
        _ds.display(this.iLeftFlag, "iLeftFlag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo, so any tag change there also changes what the Parcel holds.
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
