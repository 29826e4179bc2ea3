/*
 * Holds one video record as 31 public fields and moves it between three forms: the JCE tagged
 * binary stream, an Android Parcel, and a readable text dump. writeTo and readFrom pair each field
 * with a fixed tag from 0 to 30, and both must keep the same tag for the same field, or decoded
 * values land in the wrong fields. The Parcel path adds no format of its own: writeToParcel wraps
 * the JCE bytes in a byte array, and CREATOR unwraps them back through readFrom. equals, hashCode
 * and display walk the same fields in the same tag order, and two static sample lists are shared
 * by every decode.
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
 * Every field is public, so callers can bypass the setters; the setters themselves only assign,
 * with no checks and no copies.
 */
public class VideoInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Fields are declared in tag order, from lUid at tag 0 through lMomId at tag 30, which keeps
     * writeTo, readFrom, equals, hashCode and display easy to check line by line against one
     * another.
     */
    public long lUid;

    public String sAvatarUrl;

    public String sNickName;

    public long lVid;

    public String sVideoTitle;

    public String sVideoCover;

    public long lVideoPlayNum;

    public long lVideoCommentNum;

    public String sVideoDuration;

    public String sVideoUrl;

    public String sVideoUploadTime;

    public String sVideoChannel;

    public String sCategory;

    /**
     * The no-argument constructor leaves this list null, unlike the string fields, so a default
     * instance writes nothing for tag 13.
     */
    public ArrayList<VideoDefinition> vDefinitions;

    public int iVideoRecommend;

    /**
     * Both bVideoDot and bVideoHasRanked default to true in the no-argument constructor. Booleans
     * are always written, so a default record sends true for tags 15 and 17.
     */
    public boolean bVideoDot;

    public long lVideoRank;

    public boolean bVideoHasRanked;

    public String sTraceId;

    public long lActorUid;

    public String sActorNick;

    public String sActorAvatarUrl;

    public int iExtPlayTimes;

    public String sVideoBigCover;

    public int iCommentCount;

    /**
     * Like vDefinitions, this list is null by default and is then left out of the stream at tag
     * 25.
     */
    public ArrayList<String> vTags;

    public int iVideoDirection;

    public String sBriefIntroduction;

    public int iVideoType;

    public int iFavorCount;

    public long lMomId;

    /**
     * Sets strings to "" and numbers to 0, so most fields hold a non-null value that writeTo will
     * encode; only the two lists stay null. A default instance therefore emits 29 of the 31 tags,
     * all but 13 and 25.
     */
    public VideoInfo() {

        setLUid(0L);

        setSAvatarUrl("");

        setSNickName("");

        setLVid(0L);

        setSVideoTitle("");

        setSVideoCover("");

        setLVideoPlayNum(0L);

        setLVideoCommentNum(0L);

        setSVideoDuration("");

        setSVideoUrl("");

        setSVideoUploadTime("");

        setSVideoChannel("");

        setSCategory("");

        setVDefinitions(null);

        setIVideoRecommend(0);

        setBVideoDot(true);

        setLVideoRank(0L);

        setBVideoHasRanked(true);

        setSTraceId("");

        setLActorUid(0L);

        setSActorNick("");

        setSActorAvatarUrl("");

        setIExtPlayTimes(0);

        setSVideoBigCover("");

        setICommentCount(0);

        setVTags(null);

        setIVideoDirection(0);

        setSBriefIntroduction("");

        setIVideoType(0);

        setIFavorCount(0);

        setLMomId(0L);
    }

    /**
     * Assigns through the setters in tag order with no checks. Null strings or lists are accepted
     * here and are skipped later by writeTo rather than rejected.
     */
    public VideoInfo(long lUid, String sAvatarUrl, String sNickName, long lVid, String sVideoTitle, String sVideoCover, long lVideoPlayNum, long lVideoCommentNum, String sVideoDuration, String sVideoUrl, String sVideoUploadTime, String sVideoChannel, String sCategory, ArrayList<VideoDefinition> vDefinitions, int iVideoRecommend, boolean bVideoDot, long lVideoRank, boolean bVideoHasRanked, String sTraceId, long lActorUid, String sActorNick, String sActorAvatarUrl, int iExtPlayTimes, String sVideoBigCover, int iCommentCount, ArrayList<String> vTags, int iVideoDirection, String sBriefIntroduction, int iVideoType, int iFavorCount, long lMomId) {
        setLUid(lUid);
        setSAvatarUrl(sAvatarUrl);
        setSNickName(sNickName);
        setLVid(lVid);
        setSVideoTitle(sVideoTitle);
        setSVideoCover(sVideoCover);
        setLVideoPlayNum(lVideoPlayNum);
        setLVideoCommentNum(lVideoCommentNum);
        setSVideoDuration(sVideoDuration);
        setSVideoUrl(sVideoUrl);
        setSVideoUploadTime(sVideoUploadTime);
        setSVideoChannel(sVideoChannel);
        setSCategory(sCategory);
        setVDefinitions(vDefinitions);
        setIVideoRecommend(iVideoRecommend);
        setBVideoDot(bVideoDot);
        setLVideoRank(lVideoRank);
        setBVideoHasRanked(bVideoHasRanked);
        setSTraceId(sTraceId);
        setLActorUid(lActorUid);
        setSActorNick(sActorNick);
        setSActorAvatarUrl(sActorAvatarUrl);
        setIExtPlayTimes(iExtPlayTimes);
        setSVideoBigCover(sVideoBigCover);
        setICommentCount(iCommentCount);
        setVTags(vTags);
        setIVideoDirection(iVideoDirection);
        setSBriefIntroduction(sBriefIntroduction);
        setIVideoType(iVideoType);
        setIFavorCount(iFavorCount);
        setLMomId(lMomId);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public long getLVid() {
        return lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public String getSVideoTitle() {
        return sVideoTitle;
    }

    public void setSVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public String getSVideoCover() {
        return sVideoCover;
    }

    public void setSVideoCover(String sVideoCover) {
        this.sVideoCover = sVideoCover;
    }

    public long getLVideoPlayNum() {
        return lVideoPlayNum;
    }

    public void setLVideoPlayNum(long lVideoPlayNum) {
        this.lVideoPlayNum = lVideoPlayNum;
    }

    public long getLVideoCommentNum() {
        return lVideoCommentNum;
    }

    public void setLVideoCommentNum(long lVideoCommentNum) {
        this.lVideoCommentNum = lVideoCommentNum;
    }

    public String getSVideoDuration() {
        return sVideoDuration;
    }

    public void setSVideoDuration(String sVideoDuration) {
        this.sVideoDuration = sVideoDuration;
    }

    public String getSVideoUrl() {
        return sVideoUrl;
    }

    public void setSVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
    }

    public String getSVideoUploadTime() {
        return sVideoUploadTime;
    }

    public void setSVideoUploadTime(String sVideoUploadTime) {
        this.sVideoUploadTime = sVideoUploadTime;
    }

    public String getSVideoChannel() {
        return sVideoChannel;
    }

    public void setSVideoChannel(String sVideoChannel) {
        this.sVideoChannel = sVideoChannel;
    }

    public String getSCategory() {
        return sCategory;
    }

    public void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public ArrayList<VideoDefinition> getVDefinitions() {
        return vDefinitions;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes afterwards show up in this
     * record and in what writeTo sends.
     */
    public void setVDefinitions(ArrayList<VideoDefinition> vDefinitions) {
        this.vDefinitions = vDefinitions;
    }

    public int getIVideoRecommend() {
        return iVideoRecommend;
    }

    public void setIVideoRecommend(int iVideoRecommend) {
        this.iVideoRecommend = iVideoRecommend;
    }

    public boolean getBVideoDot() {
        return bVideoDot;
    }

    public void setBVideoDot(boolean bVideoDot) {
        this.bVideoDot = bVideoDot;
    }

    public long getLVideoRank() {
        return lVideoRank;
    }

    public void setLVideoRank(long lVideoRank) {
        this.lVideoRank = lVideoRank;
    }

    public boolean getBVideoHasRanked() {
        return bVideoHasRanked;
    }

    public void setBVideoHasRanked(boolean bVideoHasRanked) {
        this.bVideoHasRanked = bVideoHasRanked;
    }

    public String getSTraceId() {
        return sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    public long getLActorUid() {
        return lActorUid;
    }

    public void setLActorUid(long lActorUid) {
        this.lActorUid = lActorUid;
    }

    public String getSActorNick() {
        return sActorNick;
    }

    public void setSActorNick(String sActorNick) {
        this.sActorNick = sActorNick;
    }

    public String getSActorAvatarUrl() {
        return sActorAvatarUrl;
    }

    public void setSActorAvatarUrl(String sActorAvatarUrl) {
        this.sActorAvatarUrl = sActorAvatarUrl;
    }

    public int getIExtPlayTimes() {
        return iExtPlayTimes;
    }

    public void setIExtPlayTimes(int iExtPlayTimes) {
        this.iExtPlayTimes = iExtPlayTimes;
    }

    public String getSVideoBigCover() {
        return sVideoBigCover;
    }

    public void setSVideoBigCover(String sVideoBigCover) {
        this.sVideoBigCover = sVideoBigCover;
    }

    public int getICommentCount() {
        return iCommentCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public ArrayList<String> getVTags() {
        return vTags;
    }

    /**
     * As with setVDefinitions, the list reference is stored as given, not copied.
     */
    public void setVTags(ArrayList<String> vTags) {
        this.vTags = vTags;
    }

    public int getIVideoDirection() {
        return iVideoDirection;
    }

    public void setIVideoDirection(int iVideoDirection) {
        this.iVideoDirection = iVideoDirection;
    }

    public String getSBriefIntroduction() {
        return sBriefIntroduction;
    }

    public void setSBriefIntroduction(String sBriefIntroduction) {
        this.sBriefIntroduction = sBriefIntroduction;
    }

    public int getIVideoType() {
        return iVideoType;
    }

    public void setIVideoType(int iVideoType) {
        this.iVideoType = iVideoType;
    }

    public int getIFavorCount() {
        return iFavorCount;
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public long getLMomId() {
        return lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // VideoInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        VideoInfo t = (VideoInfo) o;
        // Compares all 31 fields in tag order through JceUtil.equals and stops at the first
        // mismatch. The two lists go through JceUtil.equals just like the scalar fields.
        return (JceUtil.equals(this.lUid, t.lUid))
                && (JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl))
                && (JceUtil.equals(this.sNickName, t.sNickName))
                && (JceUtil.equals(this.lVid, t.lVid))
                && (JceUtil.equals(this.sVideoTitle, t.sVideoTitle))
                && (JceUtil.equals(this.sVideoCover, t.sVideoCover))
                && (JceUtil.equals(this.lVideoPlayNum, t.lVideoPlayNum))
                && (JceUtil.equals(this.lVideoCommentNum, t.lVideoCommentNum))
                && (JceUtil.equals(this.sVideoDuration, t.sVideoDuration))
                && (JceUtil.equals(this.sVideoUrl, t.sVideoUrl))
                && (JceUtil.equals(this.sVideoUploadTime, t.sVideoUploadTime))
                && (JceUtil.equals(this.sVideoChannel, t.sVideoChannel))
                && (JceUtil.equals(this.sCategory, t.sCategory))
                && (JceUtil.equals(this.vDefinitions, t.vDefinitions))
                && (JceUtil.equals(this.iVideoRecommend, t.iVideoRecommend))
                && (JceUtil.equals(this.bVideoDot, t.bVideoDot))
                && (JceUtil.equals(this.lVideoRank, t.lVideoRank))
                && (JceUtil.equals(this.bVideoHasRanked, t.bVideoHasRanked))
                && (JceUtil.equals(this.sTraceId, t.sTraceId))
                && (JceUtil.equals(this.lActorUid, t.lActorUid))
                && (JceUtil.equals(this.sActorNick, t.sActorNick))
                && (JceUtil.equals(this.sActorAvatarUrl, t.sActorAvatarUrl))
                && (JceUtil.equals(this.iExtPlayTimes, t.iExtPlayTimes))
                && (JceUtil.equals(this.sVideoBigCover, t.sVideoBigCover))
                && (JceUtil.equals(this.iCommentCount, t.iCommentCount))
                && (JceUtil.equals(this.vTags, t.vTags))
                && (JceUtil.equals(this.iVideoDirection, t.iVideoDirection))
                && (JceUtil.equals(this.sBriefIntroduction, t.sBriefIntroduction))
                && (JceUtil.equals(this.iVideoType, t.iVideoType))
                && (JceUtil.equals(this.iFavorCount, t.iFavorCount))
                && (JceUtil.equals(this.lMomId, t.lMomId));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal records get equal hashes.
        // Adding a field to one of these two methods but not the other would break hash-based
        // lookups.
        int[] hc = new int[]{
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.sAvatarUrl),
                JceUtil.hashCode(this.sNickName),
                JceUtil.hashCode(this.lVid),
                JceUtil.hashCode(this.sVideoTitle),
                JceUtil.hashCode(this.sVideoCover),
                JceUtil.hashCode(this.lVideoPlayNum),
                JceUtil.hashCode(this.lVideoCommentNum),
                JceUtil.hashCode(this.sVideoDuration),
                JceUtil.hashCode(this.sVideoUrl),
                JceUtil.hashCode(this.sVideoUploadTime),
                JceUtil.hashCode(this.sVideoChannel),
                JceUtil.hashCode(this.sCategory),
                JceUtil.hashCode(this.vDefinitions),
                JceUtil.hashCode(this.iVideoRecommend),
                JceUtil.hashCode(this.bVideoDot),
                JceUtil.hashCode(this.lVideoRank),
                JceUtil.hashCode(this.bVideoHasRanked),
                JceUtil.hashCode(this.sTraceId),
                JceUtil.hashCode(this.lActorUid),
                JceUtil.hashCode(this.sActorNick),
                JceUtil.hashCode(this.sActorAvatarUrl),
                JceUtil.hashCode(this.iExtPlayTimes),
                JceUtil.hashCode(this.sVideoBigCover),
                JceUtil.hashCode(this.iCommentCount),
                JceUtil.hashCode(this.vTags),
                JceUtil.hashCode(this.iVideoDirection),
                JceUtil.hashCode(this.sBriefIntroduction),
                JceUtil.hashCode(this.iVideoType),
                JceUtil.hashCode(this.iFavorCount),
                JceUtil.hashCode(this.lMomId)
        };
        // Arrays.hashCode folds the 31 values as result = 31 * result + value, starting from 1.
        // For two values a and b this gives 31 * (31 + a) + b, so reordering the entries changes
        // the hash.
        return Arrays.hashCode(hc);
    }

    @Override
    public Object clone() {
        // Starts as null, so if the catch below runs while assertions are disabled, the method
        // returns null instead of a copy.
        Object o = null;
        try {
            // This method copies neither list itself, so whether the clone shares vDefinitions and
            // vTags with the original depends on super.clone alone.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // This line only signals the failure when assertions are enabled; with them off, the
            // exception is swallowed and null is returned.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Primitive fields have no null state and are written on every call. Only strings and
        // lists are guarded, so a null one leaves its tag out of the stream instead of failing the
        // write.
        _os.write(this.lUid, 0);
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 1);
        }
        if (null != this.sNickName) {
            _os.write(this.sNickName, 2);
        }
        // lVid at tag 3 is written even when it is 0, so the reader always finds this tag in
        // output from this method.
        _os.write(this.lVid, 3);
        if (null != this.sVideoTitle) {
            _os.write(this.sVideoTitle, 4);
        }
        if (null != this.sVideoCover) {
            _os.write(this.sVideoCover, 5);
        }
        _os.write(this.lVideoPlayNum, 6);
        _os.write(this.lVideoCommentNum, 7);
        if (null != this.sVideoDuration) {
            _os.write(this.sVideoDuration, 8);
        }
        if (null != this.sVideoUrl) {
            _os.write(this.sVideoUrl, 9);
        }
        if (null != this.sVideoUploadTime) {
            _os.write(this.sVideoUploadTime, 10);
        }
        if (null != this.sVideoChannel) {
            _os.write(this.sVideoChannel, 11);
        }
        if (null != this.sCategory) {
            _os.write(this.sCategory, 12);
        }
        if (null != this.vDefinitions) {
            _os.write(this.vDefinitions, 13);
        }
        // Tags 14 to 17 are written unconditionally, including both booleans, whatever their
        // value.
        _os.write(this.iVideoRecommend, 14);
        _os.write(this.bVideoDot, 15);
        _os.write(this.lVideoRank, 16);
        _os.write(this.bVideoHasRanked, 17);
        // Like the other string fields, sTraceId is skipped when null, so tag 18 can be missing
        // while its neighbours 17 and 19 are present.
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 18);
        }
        _os.write(this.lActorUid, 19);
        if (null != this.sActorNick) {
            _os.write(this.sActorNick, 20);
        }
        if (null != this.sActorAvatarUrl) {
            _os.write(this.sActorAvatarUrl, 21);
        }
        _os.write(this.iExtPlayTimes, 22);
        if (null != this.sVideoBigCover) {
            _os.write(this.sVideoBigCover, 23);
        }
        _os.write(this.iCommentCount, 24);
        if (null != this.vTags) {
            _os.write(this.vTags, 25);
        }
        _os.write(this.iVideoDirection, 26);
        if (null != this.sBriefIntroduction) {
            _os.write(this.sBriefIntroduction, 27);
        }
        _os.write(this.iVideoType, 28);
        _os.write(this.iFavorCount, 29);
        // The last three tags are primitives and always present, so the final value this method
        // writes is tag 30.
        _os.write(this.lMomId, 30);
    }

    /**
     * Shared by every VideoInfo and created on the first readFrom. It is passed to the stream only
     * as a sample of the element type, so its single placeholder element must stay a
     * VideoDefinition.
     */
    static ArrayList<VideoDefinition> cacheVDefinitions;

    /**
     * Plays the same role for tag 25: one empty string element marks the list as a list of
     * strings.
     */
    static ArrayList<String> cacheVTags;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value along with its tag and false.
        // readString takes no such value, so after decoding, a string field depends on the stream
        // alone.
        setLUid(_is.read(this.lUid, 0, false));
        setSAvatarUrl(_is.readString(1, false));
        setSNickName(_is.readString(2, false));
        setLVid(_is.read(this.lVid, 3, false));
        setSVideoTitle(_is.readString(4, false));
        setSVideoCover(_is.readString(5, false));
        setLVideoPlayNum(_is.read(this.lVideoPlayNum, 6, false));
        setLVideoCommentNum(_is.read(this.lVideoCommentNum, 7, false));
        setSVideoDuration(_is.readString(8, false));
        setSVideoUrl(_is.readString(9, false));
        setSVideoUploadTime(_is.readString(10, false));
        setSVideoChannel(_is.readString(11, false));
        setSCategory(_is.readString(12, false));
        // The sample element tells the stream which element type to decode.
        if (null == cacheVDefinitions) {
            cacheVDefinitions = new ArrayList<>();
            VideoDefinition tmpVideoDefinition = new VideoDefinition();
            cacheVDefinitions.add(tmpVideoDefinition);
        }
        // The cast is unchecked. It matches the field's type because the sample element fixed the
        // element type of the list being read.
        setVDefinitions((ArrayList<VideoDefinition>) _is.read(cacheVDefinitions, 13, false));
        setIVideoRecommend(_is.read(this.iVideoRecommend, 14, false));
        setBVideoDot(_is.read(this.bVideoDot, 15, false));
        setLVideoRank(_is.read(this.lVideoRank, 16, false));
        setBVideoHasRanked(_is.read(this.bVideoHasRanked, 17, false));
        setSTraceId(_is.readString(18, false));
        setLActorUid(_is.read(this.lActorUid, 19, false));
        setSActorNick(_is.readString(20, false));
        setSActorAvatarUrl(_is.readString(21, false));
        setIExtPlayTimes(_is.read(this.iExtPlayTimes, 22, false));
        setSVideoBigCover(_is.readString(23, false));
        setICommentCount(_is.read(this.iCommentCount, 24, false));
        // Built once in the same way as cacheVDefinitions, then reused by every later readFrom.
        if (null == cacheVTags) {
            cacheVTags = new ArrayList<>();
            String tmpString = "";
            cacheVTags.add(tmpString);
        }
        // As with tag 13, the decoded list is cast to the field's type and stored through the
        // setter.
        setVTags((ArrayList<String>) _is.read(cacheVTags, 25, false));
        setIVideoDirection(_is.read(this.iVideoDirection, 26, false));
        setSBriefIntroduction(_is.readString(27, false));
        setIVideoType(_is.read(this.iVideoType, 28, false));
        setIFavorCount(_is.read(this.iFavorCount, 29, false));
        // readFrom calls a setter for every field, so decoding into a reused instance replaces all
        // 31 values rather than merging with the old ones.
        setLMomId(_is.read(this.lMomId, 30, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer writes into the caller's StringBuilder at the given nesting level. Each
        // field follows with its own name as the label, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.lVid, "lVid");
        _ds.display(this.sVideoTitle, "sVideoTitle");
        _ds.display(this.sVideoCover, "sVideoCover");
        _ds.display(this.lVideoPlayNum, "lVideoPlayNum");
        _ds.display(this.lVideoCommentNum, "lVideoCommentNum");
        _ds.display(this.sVideoDuration, "sVideoDuration");
        _ds.display(this.sVideoUrl, "sVideoUrl");
        _ds.display(this.sVideoUploadTime, "sVideoUploadTime");
        _ds.display(this.sVideoChannel, "sVideoChannel");
        _ds.display(this.sCategory, "sCategory");
        _ds.display(this.vDefinitions, "vDefinitions");
        _ds.display(this.iVideoRecommend, "iVideoRecommend");
        _ds.display(this.bVideoDot, "bVideoDot");
        _ds.display(this.lVideoRank, "lVideoRank");
        _ds.display(this.bVideoHasRanked, "bVideoHasRanked");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.lActorUid, "lActorUid");
        _ds.display(this.sActorNick, "sActorNick");
        _ds.display(this.sActorAvatarUrl, "sActorAvatarUrl");
        _ds.display(this.iExtPlayTimes, "iExtPlayTimes");
        _ds.display(this.sVideoBigCover, "sVideoBigCover");
        _ds.display(this.iCommentCount, "iCommentCount");
        _ds.display(this.vTags, "vTags");
        _ds.display(this.iVideoDirection, "iVideoDirection");
        _ds.display(this.sBriefIntroduction, "sBriefIntroduction");
        _ds.display(this.iVideoType, "iVideoType");
        _ds.display(this.iFavorCount, "iFavorCount");
        _ds.display(this.lMomId, "lMomId");
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reuses writeTo, so the Parcel carries exactly the JCE encoding, with null strings and
        // lists left out just as in the stream.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole record goes into the Parcel as a single byte array. createFromParcel reads it
        // back with createByteArray, so both sides must keep this one-array layout.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Reads the array written by writeToParcel; any change to how writeToParcel stores the
            // bytes has to be mirrored here.
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            // Decodes into a fresh instance, whose constructor defaults are in place before
            // readFrom overwrites every field.
            VideoInfo pVideoInfo = new VideoInfo();
            pVideoInfo.readFrom(jceInputStream);
            return pVideoInfo;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            // Parcelable needs this to build typed arrays; each slot starts as null.
            return new VideoInfo[size];
        }
    };

    public String className() {
        // Returns a fixed name without the Java package prefix; fullClassName below returns the
        // prefixed form.
        return "HUYA.VideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoInfo";
    }
}
