/*
 * Pairs one VideoChannel with a list of VideoTopic entries and serialises them as Jce tags 0 and
 * 1, with each element's own encoding nested inside. readFrom hands the stream two static template
 * objects that tell it which types to decode into. These templates are built on first use and then
 * shared by all instances. Parcels carry the same Jce bytes. clone is shallow, so a clone shares
 * the channel object and the topic list with its source.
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
 * 视频频道+topic结构
 */
public class VideoChannelWithTopic extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static templates are passed to the stream in readFrom. They are created lazily, once per
     * class, and shared across every instance and every call.
     */
    static VideoChannel cache_tVideoChannel;
    static ArrayList<VideoTopic> cache_vVideoTopics;
    /**
     * Both fields default to null, so a default instance writes no tags at all.
     */
    public VideoChannel tVideoChannel = null;    /* 频道信息 */
    public ArrayList<VideoTopic> vVideoTopics = null;    /* 主题列表 */

    public String className() {
        return "HUYA.VideoChannelWithTopic";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoChannelWithTopic";
    }

    /**
     * The setters reapply the null defaults, so both fields stay unset until a setter or readFrom
     * fills them.
     */
    public VideoChannelWithTopic() {
        setTVideoChannel(tVideoChannel);
        setVVideoTopics(vVideoTopics);
    }

    public VideoChannelWithTopic(VideoChannel tVideoChannel, ArrayList<VideoTopic> vVideoTopics) {
        setTVideoChannel(tVideoChannel);
        setVVideoTopics(vVideoTopics);
    }

    public VideoChannel getTVideoChannel() {
        return tVideoChannel;
    }

    public void setTVideoChannel(VideoChannel tVideoChannel) {
        this.tVideoChannel = tVideoChannel;
    }

    public ArrayList<VideoTopic> getVVideoTopics() {
        return vVideoTopics;
    }

    public void setVVideoTopics(ArrayList<VideoTopic> vVideoTopics) {
        this.vVideoTopics = vVideoTopics;
    }


    /**
     * The getClass check rules out subclasses. After that, both the channel and the topic list
     * must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;

        VideoChannelWithTopic t = (VideoChannelWithTopic) o;
        return (JceUtil.equals(tVideoChannel, t.tVideoChannel) && JceUtil.equals(vVideoTopics, t.vVideoTopics));
    }

    public int hashCode() {
        int[] __h = {JceUtil.hashCode(tVideoChannel), JceUtil.hashCode(vVideoTopics)};
        return Arrays.hashCode(__h);
    }


    /**
     * Object.clone copies references only, so the clone and the original share one VideoChannel
     * and one topic list. A change made through either one is visible in the other.
     */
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
     * A null channel or list leaves its tag out of the output entirely, and readers then see that
     * field as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tVideoChannel) {
            _os.write(tVideoChannel, 0);
        }
        if (null != vVideoTopics) {
            _os.write(vVideoTopics, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The template channel is built once and kept. Its type tells the stream to decode tag 0
        // as a VideoChannel.
        if (null == cache_tVideoChannel) {
            cache_tVideoChannel = new VideoChannel();
        }
        setTVideoChannel((VideoChannel) _is.read(cache_tVideoChannel, 0, false));
        if (null == cache_vVideoTopics) {
            /* one sample element tells the stream the list's element type */
            cache_vVideoTopics = new ArrayList<VideoTopic>();
            VideoTopic videoTopic = new VideoTopic();
            cache_vVideoTopics.add(videoTopic);
        }
        // The unchecked cast assumes the stream returns an ArrayList of VideoTopic shaped like the
        // template list.
        setVVideoTopics((ArrayList<VideoTopic>) _is.read(cache_vVideoTopics, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tVideoChannel, "tVideoChannel");
        _ds.display(vVideoTopics, "vVideoTopics");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested structs and the list are encoded inside the same Jce buffer, so the parcel
        // carries the whole tree as one byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<VideoChannelWithTopic> CREATOR = new Parcelable.Creator<VideoChannelWithTopic>() {
        @Override
        public VideoChannelWithTopic[] newArray(int size) {
            return new VideoChannelWithTopic[size];
        }

        @Override
        public VideoChannelWithTopic createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // Decoding goes through readFrom, so the first parcel read may also create the shared
            // static templates.
            VideoChannelWithTopic pVideoChannelWithTopic = new VideoChannelWithTopic();
            pVideoChannelWithTopic.readFrom(jceInputStream);
            return pVideoChannelWithTopic;
        }
    };
}
