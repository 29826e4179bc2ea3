/*
 * Holds one comment with its author, counters, reply target and nested replies, and converts it to
 * and from the tagged JCE binary form. writeTo emits the sixteen fields under tags 0 to 15, and
 * readFrom reads the same tags back in the same order, so the two methods must change together.
 * Replies in vComment are themselves CommentInfo objects, so writing, reading, comparing and
 * displaying all walk down the reply tree. readFrom relies on a static prototype list, shared by
 * all instances, to learn what element type tag 10 holds.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The class is not final, yet equals demands the exact same runtime class, so an instance of a
 * subclass never equals a plain CommentInfo even when every field matches.
 */
public class CommentInfo extends JceStruct implements Cloneable {
    public long lComId = 0L;
    public long lParentId = 0L;
    public long lMomId = 0L;
    public long lUid = 0L;
    public String sNickName = "";
    public String sIconUrl = "";
    public String sContent = "";
    public int iCTime = 0;
    public int iFavorCount = 0;
    public int iReplyCount = 0;
    /**
     * Starts as null rather than an empty list, so writeTo leaves tag 10 out of the stream until a
     * list is set.
     */
    public ArrayList<CommentInfo> vComment = null;
    public long lReplyToComId = 0L;
    public long lReplyToUid = 0L;
    public String sReplyToNickName = "";
    public int iStatus = 0;
    public int iOpt = 0;

    public String className() {
        return "HUYA.CommentInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CommentInfo";
    }

    /**
     * Each setter receives the value its field already holds from the declarations above, so these
     * calls change nothing: strings stay empty, numbers stay 0 and vComment stays null.
     */
    public CommentInfo() {
        this.setLComId(this.lComId);
        this.setLParentId(this.lParentId);
        this.setLMomId(this.lMomId);
        this.setLUid(this.lUid);
        this.setSNickName(this.sNickName);
        this.setSIconUrl(this.sIconUrl);
        this.setSContent(this.sContent);
        this.setICTime(this.iCTime);
        this.setIFavorCount(this.iFavorCount);
        this.setIReplyCount(this.iReplyCount);
        this.setVComment(this.vComment);
        this.setLReplyToComId(this.lReplyToComId);
        this.setLReplyToUid(this.lReplyToUid);
        this.setSReplyToNickName(this.sReplyToNickName);
        this.setIStatus(this.iStatus);
        this.setIOpt(this.iOpt);
    }

    /**
     * Stores every argument through its setter with no checks; null strings or a null list are
     * kept as given, and writeTo later skips their tags.
     */
    public CommentInfo(long lComId, long lParentId, long lMomId, long lUid, String sNickName, String sIconUrl, String sContent, int iCTime, int iFavorCount, int iReplyCount, ArrayList<CommentInfo> vComment, long lReplyToComId, long lReplyToUid, String sReplyToNickName, int iStatus, int iOpt) {
        this.setLComId(lComId);
        this.setLParentId(lParentId);
        this.setLMomId(lMomId);
        this.setLUid(lUid);
        this.setSNickName(sNickName);
        this.setSIconUrl(sIconUrl);
        this.setSContent(sContent);
        this.setICTime(iCTime);
        this.setIFavorCount(iFavorCount);
        this.setIReplyCount(iReplyCount);
        this.setVComment(vComment);
        this.setLReplyToComId(lReplyToComId);
        this.setLReplyToUid(lReplyToUid);
        this.setSReplyToNickName(sReplyToNickName);
        this.setIStatus(iStatus);
        this.setIOpt(iOpt);
    }

    public long getLComId() {
        return this.lComId;
    }

    public void setLComId(long lComId) {
        this.lComId = lComId;
    }

    public long getLParentId() {
        return this.lParentId;
    }

    public void setLParentId(long lParentId) {
        this.lParentId = lParentId;
    }

    public long getLMomId() {
        return this.lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSIconUrl() {
        return this.sIconUrl;
    }

    public void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public int getICTime() {
        return this.iCTime;
    }

    public void setICTime(int iCTime) {
        this.iCTime = iCTime;
    }

    public int getIFavorCount() {
        return this.iFavorCount;
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public int getIReplyCount() {
        return this.iReplyCount;
    }

    public void setIReplyCount(int iReplyCount) {
        this.iReplyCount = iReplyCount;
    }

    public ArrayList<CommentInfo> getVComment() {
        return this.vComment;
    }

    public void setVComment(ArrayList<CommentInfo> vComment) {
        this.vComment = vComment;
    }

    public long getLReplyToComId() {
        return this.lReplyToComId;
    }

    public void setLReplyToComId(long lReplyToComId) {
        this.lReplyToComId = lReplyToComId;
    }

    public long getLReplyToUid() {
        return this.lReplyToUid;
    }

    public void setLReplyToUid(long lReplyToUid) {
        this.lReplyToUid = lReplyToUid;
    }

    public String getSReplyToNickName() {
        return this.sReplyToNickName;
    }

    public void setSReplyToNickName(String sReplyToNickName) {
        this.sReplyToNickName = sReplyToNickName;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getIOpt() {
        return this.iOpt;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CommentInfo other = (CommentInfo)o;
            // Compares all sixteen fields in declaration order and stops at the first mismatch;
            // the same sixteen fields feed hashCode, so equal objects also hash alike.
            return JceUtil.equals(this.lComId, other.lComId) && JceUtil.equals(this.lParentId, other.lParentId) && JceUtil.equals(this.lMomId, other.lMomId) && JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.sNickName, other.sNickName) && JceUtil.equals(this.sIconUrl, other.sIconUrl) && JceUtil.equals(this.sContent, other.sContent) && JceUtil.equals(this.iCTime, other.iCTime) && JceUtil.equals(this.iFavorCount, other.iFavorCount) && JceUtil.equals(this.iReplyCount, other.iReplyCount) && JceUtil.equals(this.vComment, other.vComment) && JceUtil.equals(this.lReplyToComId, other.lReplyToComId) && JceUtil.equals(this.lReplyToUid, other.lReplyToUid) && JceUtil.equals(this.sReplyToNickName, other.sReplyToNickName) && JceUtil.equals(this.iStatus, other.iStatus) && JceUtil.equals(this.iOpt, other.iOpt);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes each field with JceUtil, then folds the sixteen results with Arrays.hashCode,
        // which computes 31 * result + element starting from 1, so the position matters: swapping
        // the values of lUid and lMomId changes the hash.
        int[] hashes = new int[]{JceUtil.hashCode(this.lComId), JceUtil.hashCode(this.lParentId), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iCTime), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.iReplyCount), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.lReplyToComId), JceUtil.hashCode(this.lReplyToUid), JceUtil.hashCode(this.sReplyToNickName), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iOpt)};
        return Arrays.hashCode(hashes);
    }

    public Object clone() {
        Object copy = null;

        try {
            // The copy comes from super.clone(); because the class implements Cloneable the catch
            // is not expected to run, and if it did, copy would stay null and null would be
            // returned.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * Fields go out in tag order 0 to 15. Numbers are always written, while a null string or a
     * null vComment is skipped and its tag is absent from the stream. For example, a comment whose
     * vComment holds two replies writes tag 10 as a list of two nested structs, each carrying its
     * own tags 0 to 15.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.lComId, 0);
        os.write(this.lParentId, 1);
        os.write(this.lMomId, 2);
        os.write(this.lUid, 3);
        if (null != this.sNickName) {
            os.write(this.sNickName, 4);
        }

        if (null != this.sIconUrl) {
            os.write(this.sIconUrl, 5);
        }

        if (null != this.sContent) {
            os.write(this.sContent, 6);
        }

        os.write(this.iCTime, 7);
        os.write(this.iFavorCount, 8);
        os.write(this.iReplyCount, 9);
        if (null != this.vComment) {
            os.write(this.vComment, 10);
        }

        os.write(this.lReplyToComId, 11);
        os.write(this.lReplyToUid, 12);
        if (null != this.sReplyToNickName) {
            os.write(this.sReplyToNickName, 13);
        }

        os.write(this.iStatus, 14);
        os.write(this.iOpt, 15);
    }

    /**
     * Shared by every instance and filled once, on the first readFrom; its single empty
     * CommentInfo only serves as a type sample for the list read.
     */
    static ArrayList<CommentInfo> cache_vComment;

    public void readFrom(JceInputStream is) {
        // Each numeric read passes the field's current value as the fallback for an optional tag,
        // so on a fresh object a missing tag leaves the field at 0.
        this.setLComId(is.read(this.lComId, 0, false));
        this.setLParentId(is.read(this.lParentId, 1, false));
        this.setLMomId(is.read(this.lMomId, 2, false));
        this.setLUid(is.read(this.lUid, 3, false));
        // Strings are read without a fallback argument, so unlike the numbers, their previous
        // value is not handed to the reader.
        this.setSNickName(is.readString(4, false));
        this.setSIconUrl(is.readString(5, false));
        this.setSContent(is.readString(6, false));
        this.setICTime(is.read(this.iCTime, 7, false));
        this.setIFavorCount(is.read(this.iFavorCount, 8, false));
        this.setIReplyCount(is.read(this.iReplyCount, 9, false));

        // prototype list telling the reader the element type
        if(cache_vComment == null){
            // Built only while the cache is null, so later reads reuse the same prototype; the raw
            // ArrayList here and the raw cast on the read line are unchecked.
            cache_vComment = new ArrayList();
            CommentInfo element;
            {
                element = new CommentInfo();
            }

            cache_vComment.add(element);
        }
        // Reads tag 10 as a list shaped like the prototype, so its elements are decoded as
        // CommentInfo replies.
        this.setVComment((ArrayList)is.read(cache_vComment, 10, false));
        this.setLReplyToComId(is.read(this.lReplyToComId, 11, false));
        this.setLReplyToUid(is.read(this.lReplyToUid, 12, false));
        this.setSReplyToNickName(is.readString(13, false));
        this.setIStatus(is.read(this.iStatus, 14, false));
        this.setIOpt(is.read(this.iOpt, 15, false));
    }

    public void display(StringBuilder sb, int level) {
        // Writes each field with its name into sb at the given indentation level, in the same
        // order as the tags.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lComId, "lComId");
        displayer.display(this.lParentId, "lParentId");
        displayer.display(this.lMomId, "lMomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNickName, "sNickName");
        displayer.display(this.sIconUrl, "sIconUrl");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.iCTime, "iCTime");
        displayer.display(this.iFavorCount, "iFavorCount");
        displayer.display(this.iReplyCount, "iReplyCount");
        displayer.display(this.vComment, "vComment");
        displayer.display(this.lReplyToComId, "lReplyToComId");
        displayer.display(this.lReplyToUid, "lReplyToUid");
        displayer.display(this.sReplyToNickName, "sReplyToNickName");
        displayer.display(this.iStatus, "iStatus");
        displayer.display(this.iOpt, "iOpt");
    }
}
