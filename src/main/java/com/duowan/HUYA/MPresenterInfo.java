/*
 * Carries the preview data for a presenter's personal page (profile, page type, moment and album
 * lists, background image, jump link, stream info and HLS address) and converts it to and from the
 * JCE binary tag format. writeTo and readFrom use tags 0 to 7 in the same order, so both must
 * change together. Android Parcel transport reuses that encoding: writeToParcel stores the JCE
 * bytes as one byte array, and CREATOR decodes them back through readFrom. Four static prototype
 * objects, shared by all instances, tell the input stream which types to decode.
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
 * 秀场预览信息
 */
public class MPresenterInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 个人主页信息
     */
    public SSPresenterInfo tPresenterInfo = null;

    /**
     * 个人主页类型
     */
    public int iMPresenterType = 0;

    /**
     * 个人主页，日志信息
     */
    public ArrayList<MomentInfo> vPresenterMoments = null;

    /**
     * 个人主页，专辑信息
     */
    public ArrayList<SSVideoAlbumInfo> vPresenterAlbums = null;

    /**
     * 个人主页背景图
     */
    public String sBackgroundCover = "";

    /**
     * 视频秀场跳转
     */
    public String sVideoJumpUrl = "";

    /**
     * 视频主播的主流信息
     */
    public SimpleStreamInfo tStreamInfo = null;

    /**
     * 视频主播的Hls源地址
     */
    public String sHlsUrl = "";

    /**
     * Passes each field's own initial value back through its setter, so a new instance has null
     * for the two structs and two lists, zero for the type, and empty strings for the three string
     * fields.
     */
    public MPresenterInfo() {
        this.setTPresenterInfo(this.tPresenterInfo);
        this.setIMPresenterType(this.iMPresenterType);
        this.setVPresenterMoments(this.vPresenterMoments);
        this.setVPresenterAlbums(this.vPresenterAlbums);
        this.setSBackgroundCover(this.sBackgroundCover);
        this.setSVideoJumpUrl(this.sVideoJumpUrl);
        this.setTStreamInfo(this.tStreamInfo);
        this.setSHlsUrl(this.sHlsUrl);
    }

    public String className() {
        return "HUYA.MPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MPresenterInfo";
    }

    /**
     * Stores each argument by reference with no null check; a null list, struct or string here
     * makes writeTo omit that tag.
     */
    public MPresenterInfo(SSPresenterInfo tPresenterInfo, int iMPresenterType, ArrayList<MomentInfo> vPresenterMoments, ArrayList<SSVideoAlbumInfo> vPresenterAlbums, String sBackgroundCover, String sVideoJumpUrl, SimpleStreamInfo tStreamInfo, String sHlsUrl) {
        this.setTPresenterInfo(tPresenterInfo);
        this.setIMPresenterType(iMPresenterType);
        this.setVPresenterMoments(vPresenterMoments);
        this.setVPresenterAlbums(vPresenterAlbums);
        this.setSBackgroundCover(sBackgroundCover);
        this.setSVideoJumpUrl(sVideoJumpUrl);
        this.setTStreamInfo(tStreamInfo);
        this.setSHlsUrl(sHlsUrl);
    }

    public SSPresenterInfo getTPresenterInfo() {
        return this.tPresenterInfo;
    }

    public void setTPresenterInfo(SSPresenterInfo tPresenterInfo) {
        this.tPresenterInfo = tPresenterInfo;
    }

    public int getIMPresenterType() {
        return this.iMPresenterType;
    }

    public void setIMPresenterType(int iMPresenterType) {
        this.iMPresenterType = iMPresenterType;
    }

    public ArrayList<MomentInfo> getVPresenterMoments() {
        return this.vPresenterMoments;
    }

    public void setVPresenterMoments(ArrayList<MomentInfo> vPresenterMoments) {
        this.vPresenterMoments = vPresenterMoments;
    }

    public ArrayList<SSVideoAlbumInfo> getVPresenterAlbums() {
        return this.vPresenterAlbums;
    }

    public void setVPresenterAlbums(ArrayList<SSVideoAlbumInfo> vPresenterAlbums) {
        this.vPresenterAlbums = vPresenterAlbums;
    }

    public String getSBackgroundCover() {
        return this.sBackgroundCover;
    }

    public void setSBackgroundCover(String sBackgroundCover) {
        this.sBackgroundCover = sBackgroundCover;
    }

    public String getSVideoJumpUrl() {
        return this.sVideoJumpUrl;
    }

    public void setSVideoJumpUrl(String sVideoJumpUrl) {
        this.sVideoJumpUrl = sVideoJumpUrl;
    }

    public SimpleStreamInfo getTStreamInfo() {
        return this.tStreamInfo;
    }

    public void setTStreamInfo(SimpleStreamInfo tStreamInfo) {
        this.tStreamInfo = tStreamInfo;
    }

    public String getSHlsUrl() {
        return this.sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals an
     * MPresenterInfo, and then compares all eight fields through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MPresenterInfo t = (MPresenterInfo) o;
        return (JceUtil.equals(this.tPresenterInfo, t.tPresenterInfo))
                && (JceUtil.equals(this.iMPresenterType, t.iMPresenterType))
                && (JceUtil.equals(this.vPresenterMoments, t.vPresenterMoments))
                && (JceUtil.equals(this.vPresenterAlbums, t.vPresenterAlbums))
                && (JceUtil.equals(this.sBackgroundCover, t.sBackgroundCover))
                && (JceUtil.equals(this.sVideoJumpUrl, t.sVideoJumpUrl))
                && (JceUtil.equals(this.tStreamInfo, t.tStreamInfo))
                && (JceUtil.equals(this.sHlsUrl, t.sHlsUrl));
    }

    /**
     * Hashes the same eight fields that equals compares, in tag order, and combines them with
     * Arrays.hashCode, so equal objects get equal hashes; changing a field after storing the
     * object in a hash set changes its hash.
     */
    public int hashCode() {
        int __result = 0;
        int[] __hashCodes = {
                JceUtil.hashCode(this.tPresenterInfo),
                JceUtil.hashCode(this.iMPresenterType),
                JceUtil.hashCode(this.vPresenterMoments),
                JceUtil.hashCode(this.vPresenterAlbums),
                JceUtil.hashCode(this.sBackgroundCover),
                JceUtil.hashCode(this.sVideoJumpUrl),
                JceUtil.hashCode(this.tStreamInfo),
                JceUtil.hashCode(this.sHlsUrl)
        };
        __result = Arrays.hashCode(__hashCodes);
        return __result;
    }

    /**
     * If super.clone throws, the assert fails when assertions are enabled; otherwise the method
     * returns null.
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
     * A null reference field is skipped, so its tag is absent from the output, while
     * iMPresenterType is a primitive and is always written at tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tPresenterInfo) {
            _os.write(this.tPresenterInfo, 0);
        }
        _os.write(this.iMPresenterType, 1);
        if (null != this.vPresenterMoments) {
            _os.write(this.vPresenterMoments, 2);
        }
        if (null != this.vPresenterAlbums) {
            _os.write(this.vPresenterAlbums, 3);
        }
        if (null != this.sBackgroundCover) {
            _os.write(this.sBackgroundCover, 4);
        }
        if (null != this.sVideoJumpUrl) {
            _os.write(this.sVideoJumpUrl, 5);
        }
        if (null != this.tStreamInfo) {
            _os.write(this.tStreamInfo, 6);
        }
        if (null != this.sHlsUrl) {
            _os.write(this.sHlsUrl, 7);
        }
    }

    /**
     * Prototypes created lazily on the first readFrom and shared by every instance; the stream
     * decodes each struct or list tag into the shape of its prototype.
     */
    static SSPresenterInfo cache_tPresenterInfo;

    static ArrayList<MomentInfo> cache_vPresenterMoments;

    static ArrayList<SSVideoAlbumInfo> cache_vPresenterAlbums;

    static SimpleStreamInfo cache_tStreamInfo;

    /**
     * Each read passes false as the required flag, so the stream accepts data in which any of tags
     * 0 to 7 is missing; tag numbers must match writeTo for a round trip.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tPresenterInfo == null) {
            cache_tPresenterInfo = new SSPresenterInfo();
        }
        this.setTPresenterInfo((SSPresenterInfo) _is.read(cache_tPresenterInfo, 0, false));
        // The current iMPresenterType is passed as the default for tag 1, so if that tag is
        // missing the type already held is kept.
        this.setIMPresenterType(_is.read(this.iMPresenterType, 1, false));
        if (cache_vPresenterMoments == null) {
            cache_vPresenterMoments = new ArrayList<MomentInfo>();
            // The prototype list holds one empty MomentInfo so the reader has an element from
            // which to learn the type of list elements at tag 2.
            MomentInfo tmp_1 = new MomentInfo();
            cache_vPresenterMoments.add(tmp_1);
        }
        this.setVPresenterMoments((ArrayList<MomentInfo>) _is.read(cache_vPresenterMoments, 2, false));
        if (cache_vPresenterAlbums == null) {
            cache_vPresenterAlbums = new ArrayList<SSVideoAlbumInfo>();
            // One empty SSVideoAlbumInfo plays the same element-type role for the album list at
            // tag 3.
            SSVideoAlbumInfo tmp_1 = new SSVideoAlbumInfo();
            cache_vPresenterAlbums.add(tmp_1);
        }
        this.setVPresenterAlbums((ArrayList<SSVideoAlbumInfo>) _is.read(cache_vPresenterAlbums, 3, false));
        this.setSBackgroundCover(_is.readString(4, false));
        this.setSVideoJumpUrl(_is.readString(5, false));
        if (cache_tStreamInfo == null) {
            cache_tStreamInfo = new SimpleStreamInfo();
        }
        this.setTStreamInfo((SimpleStreamInfo) _is.read(cache_tStreamInfo, 6, false));
        this.setSHlsUrl(_is.readString(7, false));
    }

    /**
     * Appends every field with its name at indentation level _level, in the same order as the
     * tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tPresenterInfo, "tPresenterInfo");
        _ds.display(this.iMPresenterType, "iMPresenterType");
        _ds.display(this.vPresenterMoments, "vPresenterMoments");
        _ds.display(this.vPresenterAlbums, "vPresenterAlbums");
        _ds.display(this.sBackgroundCover, "sBackgroundCover");
        _ds.display(this.sVideoJumpUrl, "sVideoJumpUrl");
        _ds.display(this.tStreamInfo, "tStreamInfo");
        _ds.display(this.sHlsUrl, "sHlsUrl");
    }

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single byte array written by writeToParcel, wraps it in a JceInputStream and fills
     * a new default instance through readFrom.
     */
    public static final Creator<MPresenterInfo> CREATOR = new Creator<MPresenterInfo>() {
        @Override
        public MPresenterInfo createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            MPresenterInfo pMPresenterInfo = new MPresenterInfo();
            pMPresenterInfo.readFrom(jceInputStream);
            return pMPresenterInfo;
        }

        @Override
        public MPresenterInfo[] newArray(int size) {
            return new MPresenterInfo[size];
        }
    };

    /**
     * Serializes the whole struct through writeTo into one byte array and writes it as a single
     * parcel entry; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] by = jceOutputStream.toByteArray();
        dest.writeByteArray(by);
    }
}
