/*
 * Pairs one replay video with a list of related videos and carries them across Android Parcels by
 * reusing Jce serialization. writeToParcel runs writeTo into a JceOutputStream and writes the
 * bytes as one array; CREATOR reads that array back, wraps it in a JceInputStream and fills a new
 * instance through readFrom, so the two paths stay in step only while writeTo and readFrom agree
 * on tags 0 and 1. readFrom decodes against static template objects that all instances share.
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

public class ReplayAndRelatedVideoItem extends JceStruct implements Cloneable, Parcelable
{
    static public final Parcelable.Creator<ReplayAndRelatedVideoItem> CREATOR = new Parcelable.Creator<ReplayAndRelatedVideoItem>()
    {

        @Override
        public ReplayAndRelatedVideoItem createFromParcel(Parcel source)
        {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            ReplayAndRelatedVideoItem pReplayAndRelatedVideoItem = new ReplayAndRelatedVideoItem();
            pReplayAndRelatedVideoItem.readFrom(jceInputStream);
            return pReplayAndRelatedVideoItem;
        }

        @Override
        public ReplayAndRelatedVideoItem[] newArray(int size)
        {
            return new ReplayAndRelatedVideoItem[size];
        }
    };

    public String className()
    {
        return "HUYA.ReplayAndRelatedVideoItem";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ReplayAndRelatedVideoItem";
    }

    /**
     * Both fields are already null from their initializers, so these calls leave them null, and
     * writeTo on such an instance writes no tags.
     */
    public ReplayAndRelatedVideoItem()
    {
        setTReplayVideo(tReplayVideo);
        setVRelatedVideo(vRelatedVideo);
    }

    public ReplayAndRelatedVideoItem(VideoListItem tReplayVideo, ArrayList<VideoListItem> vRelatedVideo)
    {
        setTReplayVideo(tReplayVideo);
        setVRelatedVideo(vRelatedVideo);
    }

    public VideoListItem getTReplayVideo()
    {
        return tReplayVideo;
    }

    public void setTReplayVideo(VideoListItem tReplayVideo)
    {
        this.tReplayVideo = tReplayVideo;
    }

    public ArrayList<VideoListItem> getVRelatedVideo()
    {
        return vRelatedVideo;
    }

    public void setVRelatedVideo(ArrayList<VideoListItem> vRelatedVideo)
    {
        this.vRelatedVideo = vRelatedVideo;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ReplayAndRelatedVideoItem t = (ReplayAndRelatedVideoItem) o;

        return JceUtil.equals(tReplayVideo, t.tReplayVideo) && JceUtil.equals(vRelatedVideo, t.vRelatedVideo);
    }

    /**
     * Combines the same two fields that equals compares, so equal instances get equal hash codes.
     */
    public int hashCode()
    {
        int[] hc = new int[2];
        hc[0] = JceUtil.hashCode(tReplayVideo);
        hc[1] = JceUtil.hashCode(vRelatedVideo);

        return Arrays.hashCode(hc);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies field references, so a clone shares the same VideoListItem and
            // list with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // will never happen
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null field is skipped, leaving its tag out of the stream.
        if (null != tReplayVideo)
        {
            _os.write(tReplayVideo, 0);
        }
        if (null != vRelatedVideo)
        {
            _os.write(vRelatedVideo, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Each template is created once, on the first read by any instance, and reused afterwards;
        // it is handed to the stream as the shape to decode, and the field is set from the value
        // read returns.
        if (cache_tReplayVideo == null)
        {
            cache_tReplayVideo = new VideoListItem();
        }
        setTReplayVideo((VideoListItem) _is.read(cache_tReplayVideo, 0, false));
        if (cache_vRelatedVideo == null)
        {
            // The list template holds one sample VideoListItem, giving the reader an element
            // instance along with the list.
            cache_vRelatedVideo = new ArrayList<VideoListItem>();
            VideoListItem item = new VideoListItem();
            cache_vRelatedVideo.add(item);
        }

        setVRelatedVideo((ArrayList<VideoListItem>) _is.read(cache_vRelatedVideo, 1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tReplayVideo, "tReplayVideo");
        _ds.display(vRelatedVideo, "vRelatedVideo");
    }

    public VideoListItem tReplayVideo = null;
    /**
     * Shared by every instance; only readFrom creates and uses these templates.
     */
    static VideoListItem cache_tReplayVideo;

    public ArrayList<VideoListItem> vRelatedVideo = null;
    static ArrayList<VideoListItem> cache_vRelatedVideo;

    @Override
    public int describeContents()
    {
        // Returns 0, declaring no special contents such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flags argument is not used; the whole item goes in as one Jce-encoded byte array,
        // which createFromParcel reads back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
