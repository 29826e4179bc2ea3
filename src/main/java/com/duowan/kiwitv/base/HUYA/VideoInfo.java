/*
 * Holds one video entry as a JCE struct: uploader, video details, counters, ranking flags, actor
 * fields and a list of VideoDefinition. It converts that entry to and from the tagged JCE wire
 * form. writeTo emits the fields under tags 0 to 21 and readFrom reads the same tags back, so the
 * tag numbers define the format, not the declaration order, and the two methods must stay paired.
 * display prints the fields in tag order, equals compares every field, and clone makes a
 * field-by-field copy.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoInfo extends JceStruct implements Cloneable {
    /**
     * Prototype list holding one VideoDefinition, which readFrom hands to the stream as the
     * element template for tag 13. It is static, so it is built once and shared by all instances.
     */
    static ArrayList<VideoDefinition> cache_vDefinitions = null;
    public long lActorUid = 0;
    public String sTraceId = "";
    public long lUid = 0;
    public String sAvatarUrl = "";
    public String sNickName = "";
    public long lVid = 0;
    public String sVideoTitle = "";
    public String sVideoCover = "";
    public long lVideoPlayNum = 0;
    public String sVideoDuration = "";
    public int iVideoRecommend = 0;
    public String sVideoUrl = "";
    public String sVideoUploadTime = "";
    /**
     * Both boolean flags default to true, unlike the other fields, and readFrom passes the current
     * value into their reads.
     */
    public boolean bVideoDot = true;
    public boolean bVideoHasRanked = true;
    public long lVideoCommentNum = 0;
    public long lVideoRank = 0;
    public String sCategory = "";
    public String sVideoChannel = "";
    public String sActorNick = "";
    public String sActorAvatar = "";
    /**
     * Stays null until it is set or read, and writeTo leaves tag 13 out while it is null.
     */
    public ArrayList<VideoDefinition> vDefinitions = null;

    public VideoInfo() {

    }

    /**
     * Parameters follow the wire tag order, from 0 (luid) to 21 (sactorAvatar), not the field
     * order. Values are stored as given, including null strings, which writeTo then omits.
     */
    public VideoInfo(long luid, String savatarUrl, String snickName, long lvid, String svideoTitle,
            String svideoCover, long lvideoPlayNum, long lvideoCommentNum, String svideoDuration, String svideoUrl,
            String svideoUploadTime, String svideoChannel, String scategory, ArrayList<VideoDefinition> vdefinitions,
            int ivideoRecommend, boolean bvideoDot, long lvideoRank, boolean bvideoHasRanked, String straceId,
            long lactorUid, String sactorNick, String sactorAvatar) {
        this.lActorUid = lactorUid;
        this.sTraceId = straceId;
        this.lUid = luid;
        this.sAvatarUrl = savatarUrl;
        this.sNickName = snickName;
        this.lVid = lvid;
        this.sVideoTitle = svideoTitle;
        this.sVideoCover = svideoCover;
        this.lVideoPlayNum = lvideoPlayNum;
        this.sVideoDuration = svideoDuration;
        this.iVideoRecommend = ivideoRecommend;
        this.sVideoUrl = svideoUrl;
        this.sVideoUploadTime = svideoUploadTime;
        this.bVideoDot = bvideoDot;
        this.bVideoHasRanked = bvideoHasRanked;
        this.lVideoCommentNum = lvideoCommentNum;
        this.lVideoRank = lvideoRank;
        this.sCategory = scategory;
        this.sVideoChannel = svideoChannel;
        this.sActorNick = sactorNick;
        this.sActorAvatar = sactorAvatar;
        this.vDefinitions = vdefinitions;
    }

    /**
     * className gives the dotted struct name without the Java package, and fullClassName gives the
     * full Java name. Both are fixed strings.
     */
    public String className() {
        return "HUYA.VideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.VideoInfo";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check keeps equals symmetric. The 22 fields are then compared with
        // JceUtil.equals, stopping at the first mismatch, so instances are equal only when every
        // field matches, vDefinitions included.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoInfo t = (VideoInfo) obj;
        return JceUtil.equals(this.lActorUid, t.lActorUid) && JceUtil.equals(this.sTraceId, t.sTraceId)
                && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl)
                && JceUtil.equals(this.sNickName, t.sNickName) && JceUtil.equals(this.lVid, t.lVid)
                && JceUtil.equals(this.sVideoTitle, t.sVideoTitle)
                && JceUtil.equals(this.sVideoCover, t.sVideoCover)
                && JceUtil.equals(this.lVideoPlayNum, t.lVideoPlayNum)
                && JceUtil.equals(this.sVideoDuration, t.sVideoDuration)
                && JceUtil.equals(this.iVideoRecommend, t.iVideoRecommend)
                && JceUtil.equals(this.sVideoUrl, t.sVideoUrl)
                && JceUtil.equals(this.sVideoUploadTime, t.sVideoUploadTime)
                && JceUtil.equals(this.bVideoDot, t.bVideoDot)
                && JceUtil.equals(this.bVideoHasRanked, t.bVideoHasRanked)
                && JceUtil.equals(this.lVideoCommentNum, t.lVideoCommentNum)
                && JceUtil.equals(this.lVideoRank, t.lVideoRank)
                && JceUtil.equals(this.sCategory, t.sCategory)
                && JceUtil.equals(this.sVideoChannel, t.sVideoChannel)
                && JceUtil.equals(this.sActorNick, t.sActorNick)
                && JceUtil.equals(this.sActorAvatar, t.sActorAvatar)
                && JceUtil.equals(this.vDefinitions, t.vDefinitions);
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0 on every call, so all instances, equal or not, share
        // one hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the strings and the vDefinitions list are
            // shared with the original. Because the class implements Cloneable the catch is not
            // expected to run; if it did, null would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // Primitive fields are always written. Each String or list is written only when it is
        // non-null, so a null field leaves its tag out of the output. Tags are written in
        // ascending order from 0 to 21, the same order readFrom uses.
        os.write(this.lUid, 0);
        if (this.sAvatarUrl != null) {
            os.write(this.sAvatarUrl, 1);
        }
        if (this.sNickName != null) {
            os.write(this.sNickName, 2);
        }
        os.write(this.lVid, 3);
        if (this.sVideoTitle != null) {
            os.write(this.sVideoTitle, 4);
        }
        if (this.sVideoCover != null) {
            os.write(this.sVideoCover, 5);
        }
        os.write(this.lVideoPlayNum, 6);
        os.write(this.lVideoCommentNum, 7);
        if (this.sVideoDuration != null) {
            os.write(this.sVideoDuration, 8);
        }
        if (this.sVideoUrl != null) {
            os.write(this.sVideoUrl, 9);
        }
        if (this.sVideoUploadTime != null) {
            os.write(this.sVideoUploadTime, 10);
        }
        if (this.sVideoChannel != null) {
            os.write(this.sVideoChannel, 11);
        }
        if (this.sCategory != null) {
            os.write(this.sCategory, 12);
        }
        if (this.vDefinitions != null) {
            os.write(this.vDefinitions, 13);
        }
        os.write(this.iVideoRecommend, 14);
        os.write(this.bVideoDot, 15);
        os.write(this.lVideoRank, 16);
        os.write(this.bVideoHasRanked, 17);
        if (this.sTraceId != null) {
            os.write(this.sTraceId, 18);
        }
        os.write(this.lActorUid, 19);
        if (this.sActorNick != null) {
            os.write(this.sActorNick, 20);
        }
        if (this.sActorAvatar != null) {
            os.write(this.sActorAvatar, 21);
        }
    }

    public void readFrom(JceInputStream is) {
        // Every read passes false as the required flag. Each primitive read also receives the
        // current field value, so the defaults set above are what these reads start from.
        this.lUid = is.read(this.lUid, 0, false);
        this.sAvatarUrl = is.readString(1, false);
        this.sNickName = is.readString(2, false);
        this.lVid = is.read(this.lVid, 3, false);
        this.sVideoTitle = is.readString(4, false);
        this.sVideoCover = is.readString(5, false);
        this.lVideoPlayNum = is.read(this.lVideoPlayNum, 6, false);
        this.lVideoCommentNum = is.read(this.lVideoCommentNum, 7, false);
        this.sVideoDuration = is.readString(8, false);
        this.sVideoUrl = is.readString(9, false);
        this.sVideoUploadTime = is.readString(10, false);
        this.sVideoChannel = is.readString(11, false);
        this.sCategory = is.readString(12, false);
        // The template is created on the first read only and reused by every later read.
        if (cache_vDefinitions == null) {
            cache_vDefinitions = new ArrayList<>();
            cache_vDefinitions.add(new VideoDefinition());
        }
        // The list read through the template is assigned to the typed field with a raw cast.
        this.vDefinitions = (ArrayList) is.read(cache_vDefinitions, 13, false);
        this.iVideoRecommend = is.read(this.iVideoRecommend, 14, false);
        this.bVideoDot = is.read(this.bVideoDot, 15, false);
        this.lVideoRank = is.read(this.lVideoRank, 16, false);
        this.bVideoHasRanked = is.read(this.bVideoHasRanked, 17, false);
        this.sTraceId = is.readString(18, false);
        this.lActorUid = is.read(this.lActorUid, 19, false);
        this.sActorNick = is.readString(20, false);
        this.sActorAvatar = is.readString(21, false);
    }

    /**
     * Appends each field with its name to sb at the given nesting level, in the same tag order
     * that writeTo uses.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(this.lUid, "lUid");
        ds.display(this.sAvatarUrl, "sAvatarUrl");
        ds.display(this.sNickName, "sNickName");
        ds.display(this.lVid, "lVid");
        ds.display(this.sVideoTitle, "sVideoTitle");
        ds.display(this.sVideoCover, "sVideoCover");
        ds.display(this.lVideoPlayNum, "lVideoPlayNum");
        ds.display(this.lVideoCommentNum, "lVideoCommentNum");
        ds.display(this.sVideoDuration, "sVideoDuration");
        ds.display(this.sVideoUrl, "sVideoUrl");
        ds.display(this.sVideoUploadTime, "sVideoUploadTime");
        ds.display(this.sVideoChannel, "sVideoChannel");
        ds.display(this.sCategory, "sCategory");
        ds.display(this.vDefinitions, "vDefinitions");
        ds.display(this.iVideoRecommend, "iVideoRecommend");
        ds.display(this.bVideoDot, "bVideoDot");
        ds.display(this.lVideoRank, "lVideoRank");
        ds.display(this.bVideoHasRanked, "bVideoHasRanked");
        ds.display(this.sTraceId, "sTraceId");
        ds.display(this.lActorUid, "lActorUid");
        ds.display(this.sActorNick, "sActorNick");
        ds.display(this.sActorAvatar, "sActorAvatar");
    }
}
