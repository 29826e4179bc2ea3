/*
 * Carries one page of video messages together with the next begin time and a more-messages flag
 * used to ask for the following page. The fields map to Jce tags 0, 1 and 2. readFrom appears
 * before writeTo in the file, but both use the same tags. For Parcel transport the Jce bytes go
 * into a single byte array, and CREATOR decodes that array through readFrom into a new instance.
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
 * 获取消息列表
 */
public class GetVideoMessageListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads the byte array written by writeToParcel and decodes it. A Parcel not written by
     * writeToParcel would not hold this layout.
     */
    public static final Parcelable.Creator<GetVideoMessageListRsp> CREATOR = new Parcelable.Creator<GetVideoMessageListRsp>() {
        @Override
        public GetVideoMessageListRsp createFromParcel(Parcel source) {
            final byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            GetVideoMessageListRsp pGetVideoMessageListRsp = new GetVideoMessageListRsp();
            pGetVideoMessageListRsp.readFrom(jceInputStream);
            return pGetVideoMessageListRsp;
        }

        @Override
        public GetVideoMessageListRsp[] newArray(int size) {
            return new GetVideoMessageListRsp[size];
        }

    };
    /**
     * Shared template list with one VideoMessage element. It is built on the first readFrom so the
     * stream knows the element type for tag 0.
     */
    static ArrayList<VideoMessage> cache_vVideoMessages;
    /**
     * 消息列表
     */
    public ArrayList<VideoMessage> vVideoMessages = null;
    /**
     * 下次获取消息开始时间
     */
    public long lNextBeginTime = 0L;
    /**
     * 是否还有更多的消息
     */
    public int iHasMore = 0;

    public String className() {
        return "HUYA.GetVideoMessageListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoMessageListRsp";
    }

    /**
     * Starts with a null message list, lNextBeginTime 0 and iHasMore 0.
     */
    public GetVideoMessageListRsp() {
        setVVideoMessages(this.vVideoMessages);
        setLNextBeginTime(this.lNextBeginTime);
        setIHasMore(this.iHasMore);
    }

    public GetVideoMessageListRsp(ArrayList<VideoMessage> vVideoMessages, long lNextBeginTime, int iHasMore) {
        setVVideoMessages(vVideoMessages);
        setLNextBeginTime(lNextBeginTime);
        setIHasMore(iHasMore);
    }

    public ArrayList<VideoMessage> getVVideoMessages() {
        return vVideoMessages;
    }

    public void setVVideoMessages(ArrayList<VideoMessage> vVideoMessages) {
        this.vVideoMessages = vVideoMessages;
    }

    public long getLNextBeginTime() {
        return lNextBeginTime;
    }

    public void setLNextBeginTime(long lNextBeginTime) {
        this.lNextBeginTime = lNextBeginTime;
    }

    public int getIHasMore() {
        return iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    /**
     * Equality covers the list, the next begin time and the flag, which are the same three values
     * hashCode combines through Arrays.hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetVideoMessageListRsp t = (GetVideoMessageListRsp) o;
        return (JceUtil.equals(this.vVideoMessages, t.vVideoMessages))
                && (JceUtil.equals(this.lNextBeginTime, t.lNextBeginTime))
                && (JceUtil.equals(this.iHasMore, t.iHasMore));
    }

    @Override
    public int hashCode() {
        int[] an = {JceUtil.hashCode(this.vVideoMessages), JceUtil.hashCode(this.lNextBeginTime), JceUtil.hashCode(this.iHasMore)};
        return Arrays.hashCode(an);
    }

    /**
     * Shallow copy: the clone and the original share the same message list.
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
     * The template has to exist before tag 0 is read, so it is created first whenever it is null.
     * Tags 1 and 2 are optional and are read with the current field values as defaults.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vVideoMessages) {
            cache_vVideoMessages = new ArrayList<VideoMessage>();
            VideoMessage videoMessage = new VideoMessage();
            cache_vVideoMessages.add(videoMessage);
        }
        setVVideoMessages((ArrayList<VideoMessage>) _is.read(cache_vVideoMessages, 0, false));
        setLNextBeginTime(_is.read(this.lNextBeginTime, 1, false));
        setIHasMore(_is.read(this.iHasMore, 2, false));
    }

    /**
     * A null message list leaves tag 0 out, while lNextBeginTime and iHasMore are always written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.vVideoMessages) {
            _os.write(this.vVideoMessages, 0);
        }
        _os.write(this.lNextBeginTime, 1);
        _os.write(this.iHasMore, 2);
    }

    /**
     * Appends the three fields with their names at the given indent level.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vVideoMessages, "vVideoMessages");
        _ds.display(this.lNextBeginTime, "lNextBeginTime");
        _ds.display(this.iHasMore, "iHasMore");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the Jce encoding from writeTo goes into the Parcel. flags is ignored, and
     * describeContents reports 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
