/*
 * Request carrying a user id, a video id, a begin time, a back-find flag and an app id, encoded
 * with JCE tags 0, 1, 2, 3 and 7. writeTo and readFrom must use the same tag numbers as the peer.
 * writeToParcel and CREATOR reuse those two methods, so an Android Parcel carries just the JCE
 * byte array. equals, hashCode and display each cover all five fields, so a new field has to be
 * added to each of them and to both codec methods.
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

public class GetVideoMessageReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * 用户id
     */
    public UserId tUserId = null;

    /**
     * 视频id
     */
    public long lVideoId = 0L;

    public long lBeginTime = 0L;

    public int iIsBackFind = 0;

    /**
     * appid
     */
    public int iAppid = 1;

    /**
     * Passes each field's own initial value through its setter, so the object keeps the defaults
     * above; for example, iAppid stays 1.
     */
    public GetVideoMessageReq()
    {
        setTUserId(this.tUserId);
        setLVideoId(this.lVideoId);
        setLBeginTime(this.lBeginTime);
        setIIsBackFind(this.iIsBackFind);
        setIAppid(this.iAppid);
    }

    public GetVideoMessageReq(UserId tUserId, long lVideoId, long lBeginTime, int iIsBackFind, int iAppid)
    {
        setTUserId(tUserId);
        setLVideoId(lVideoId);
        setLBeginTime(lBeginTime);
        setIIsBackFind(iIsBackFind);
        setIAppid(iAppid);
    }

    public UserId getTUserId()
    {
        return tUserId;
    }

    public void setTUserId(UserId tUserId)
    {
        this.tUserId = tUserId;
    }

    public long getLVideoId()
    {
        return lVideoId;
    }

    public void setLVideoId(long lVideoId)
    {
        this.lVideoId = lVideoId;
    }

    public long getLBeginTime()
    {
        return lBeginTime;
    }

    public void setLBeginTime(long lBeginTime)
    {
        this.lBeginTime = lBeginTime;
    }

    public int getIIsBackFind()
    {
        return iIsBackFind;
    }

    public void setIIsBackFind(int iIsBackFind)
    {
        this.iIsBackFind = iIsBackFind;
    }

    public int getIAppid()
    {
        return iAppid;
    }

    public void setIAppid(int iAppid)
    {
        this.iAppid = iAppid;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetVideoMessageReq t = (GetVideoMessageReq) o;
        // Compares all five fields with JceUtil; the getClass check means an instance of a
        // subclass never equals one of this class.
        return (JceUtil.equals(this.tUserId, t.tUserId)) && (JceUtil.equals(this.lVideoId, t.lVideoId)) && (JceUtil.equals(this.lBeginTime, t.lBeginTime)) && (JceUtil.equals(this.iIsBackFind, t.iIsBackFind)) && (JceUtil.equals(this.iAppid, t.iAppid));
    }

    public int hashCode()
    {
        int[] hc = new int[5];

        hc[0] = JceUtil.hashCode(this.tUserId);
        hc[1] = JceUtil.hashCode(this.lVideoId);
        hc[2] = JceUtil.hashCode(this.lBeginTime);
        hc[3] = JceUtil.hashCode(this.iIsBackFind);
        hc[4] = JceUtil.hashCode(this.iAppid);
        // Mixes the five per-field hashes in order, matching the fields equals compares, so equal
        // requests get equal hash codes.
        return Arrays.hashCode(hc);
    }

    public Object clone()
    {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same UserId object as
            // the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tUserId writes nothing for tag 0, so the field is left out of the encoding rather
        // than sent empty.
        if (this.tUserId != null)
            _os.write(this.tUserId, 0);
        _os.write(this.lVideoId, 1);
        _os.write(this.lBeginTime, 2);
        _os.write(this.iIsBackFind, 3);
        // Tag 7, not 4, identifies iAppid on the wire; tags 4 to 6 are not written here, and
        // renumbering would break decoding on the other side.
        _os.write(this.iAppid, 7);
    }

    /**
     * Shared template instance, created on the first readFrom, that tells the stream which struct
     * type to decode for tag 0.
     */
    static UserId cache_tUserId;

    public void readFrom(JceInputStream _is)
    {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Tag 0 is read as optional (false), so a missing user id does not fail the read.
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));

        // The current field value is passed as the fallback, so a missing tag keeps what the field
        // held, e.g. 0L on a fresh object.
        setLVideoId(_is.read(this.lVideoId, 1, false));

        setLBeginTime(_is.read(this.lBeginTime, 2, false));

        setIIsBackFind(_is.read(this.iIsBackFind, 3, false));

        setIAppid(_is.read(this.iAppid, 7, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");

        _ds.display(this.lVideoId, "lVideoId");

        _ds.display(this.lBeginTime, "lBeginTime");

        _ds.display(this.iIsBackFind, "iIsBackFind");

        _ds.display(this.iAppid, "iAppid");
    }

    public String className()
    {
        return "HUYA.GetVideoMessageReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetVideoMessageReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Only the JCE bytes go into the parcel, so createFromParcel must read them back with
        // createByteArray in the same shape.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetVideoMessageReq> CREATOR = new Parcelable.Creator<GetVideoMessageReq>()
    {
        @Override
        public GetVideoMessageReq createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // A fresh instance starts from defaults, so any tag absent from the bytes keeps its
            // default, such as iAppid 1.
            GetVideoMessageReq pGetVideoMessageReq = new GetVideoMessageReq();
            pGetVideoMessageReq.readFrom(jceInputStream);
            return pGetVideoMessageReq;

        }

        @Override
        public GetVideoMessageReq[] newArray(int size) {
            return new GetVideoMessageReq[size];
        }
    };
}
