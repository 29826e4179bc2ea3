/*
 * Holds one post record (ids, author name and icon, title, body text, favor, comment and share
 * counters, a comment list, a video, a keyword list, time, status and option values) and moves it
 * to and from a JCE tagged binary stream. writeTo emits the sixteen fields under tags 0 to 15, and
 * readFrom reads the same tags back in the same order. Static sample objects in readFrom give the
 * stream the expected type for the list and struct fields. equals and hashCode cover all sixteen
 * fields, and display prints them for debugging.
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
 * Every numeric field starts at 0, every string at "", and the two lists and the video at null. A
 * freshly built instance therefore writes no tag 10, 14 or 15.
 */
public class MomentInfo extends JceStruct implements Cloneable {

	public long lMomId = 0;
	public int iType = 0;
	public long lUid = 0;
	public String sNickName = "";
	public String sIconUrl = "";
	public String sTitle = "";
	public String sContent = "";
	public int iFavorCount = 0;
	public int iCommentCount = 0;
	public int iShareCount = 0;
	public ArrayList<CommentInfo> vComment = null;
	public int iCTime = 0;
	public int iStatus = 0;
	public int iOpt = 0;
	public VideoInfo tVideoInfo = null;
	public ArrayList<String> vKeyWord = null;

	/**
	 * Passing each field's own initializer back through its setter leaves the defaults unchanged.
	 * A default-built instance equals any other default-built instance.
	 */
	public MomentInfo() {
		setLMomId(this.lMomId);
		setIType(this.iType);
		setLUid(this.lUid);
		setSNickName(this.sNickName);
		setSIconUrl(this.sIconUrl);
		setSTitle(this.sTitle);
		setSContent(this.sContent);
		setIFavorCount(this.iFavorCount);
		setICommentCount(this.iCommentCount);
		setIShareCount(this.iShareCount);
		setVComment(this.vComment);
		setICTime(this.iCTime);
		setIStatus(this.iStatus);
		setIOpt(this.iOpt);
		setTVideoInfo(this.tVideoInfo);
		setVKeyWord(this.vKeyWord);
	}

	/**
	 * The setters assign directly, so the passed lists and VideoInfo are stored as references.
	 * Later changes made through the caller's list show up in this object too.
	 */
	public MomentInfo(long lMomId, int iType, long lUid, String sNickName, String sIconUrl, String sTitle, String sContent, int iFavorCount, int iCommentCount, int iShareCount, ArrayList<CommentInfo> vComment, int iCTime, int iStatus, int iOpt, VideoInfo tVideoInfo, ArrayList<String> vKeyWord) {
		setLMomId(lMomId);
		setIType(iType);
		setLUid(lUid);
		setSNickName(sNickName);
		setSIconUrl(sIconUrl);
		setSTitle(sTitle);
		setSContent(sContent);
		setIFavorCount(iFavorCount);
		setICommentCount(iCommentCount);
		setIShareCount(iShareCount);
		setVComment(vComment);
		setICTime(iCTime);
		setIStatus(iStatus);
		setIOpt(iOpt);
		setTVideoInfo(tVideoInfo);
		setVKeyWord(vKeyWord);
	}

	public String className() {
		return "HUYA.MomentInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MomentInfo";
	}

	public long getLMomId() {
		return lMomId;
	}

	public void setLMomId(long lMomId) {
		this.lMomId = lMomId;
	}

	public int getIType() {
		return iType;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getSNickName() {
		return sNickName;
	}

	public void setSNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	public String getSIconUrl() {
		return sIconUrl;
	}

	public void setSIconUrl(String sIconUrl) {
		this.sIconUrl = sIconUrl;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSContent() {
		return sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public int getIFavorCount() {
		return iFavorCount;
	}

	public void setIFavorCount(int iFavorCount) {
		this.iFavorCount = iFavorCount;
	}

	public int getICommentCount() {
		return iCommentCount;
	}

	public void setICommentCount(int iCommentCount) {
		this.iCommentCount = iCommentCount;
	}

	public int getIShareCount() {
		return iShareCount;
	}

	public void setIShareCount(int iShareCount) {
		this.iShareCount = iShareCount;
	}

	public ArrayList<CommentInfo> getVComment() {
		return vComment;
	}

	public void setVComment(ArrayList<CommentInfo> vComment) {
		this.vComment = vComment;
	}

	public int getICTime() {
		return iCTime;
	}

	public void setICTime(int iCTime) {
		this.iCTime = iCTime;
	}

	public int getIStatus() {
		return iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public int getIOpt() {
		return iOpt;
	}

	public void setIOpt(int iOpt) {
		this.iOpt = iOpt;
	}

	public VideoInfo getTVideoInfo() {
		return tVideoInfo;
	}

	public void setTVideoInfo(VideoInfo tVideoInfo) {
		this.tVideoInfo = tVideoInfo;
	}

	public ArrayList<String> getVKeyWord() {
		return vKeyWord;
	}

	public void setVKeyWord(ArrayList<String> vKeyWord) {
		this.vKeyWord = vKeyWord;
	}

	/**
	 * The exact class must match, so a subclass instance is never equal to a MomentInfo. All
	 * sixteen fields must match through JceUtil.equals, including the two lists and the nested
	 * video.
	 */
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		MomentInfo t = (MomentInfo) o;
		return (JceUtil.equals(this.lMomId, t.lMomId) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.sNickName, t.sNickName) && JceUtil.equals(this.sIconUrl, t.sIconUrl) && JceUtil.equals(this.sTitle, t.sTitle) && JceUtil.equals(this.sContent, t.sContent) && JceUtil.equals(this.iFavorCount, t.iFavorCount) && JceUtil.equals(this.iCommentCount, t.iCommentCount) && JceUtil.equals(this.iShareCount, t.iShareCount) && JceUtil.equals(this.vComment, t.vComment) && JceUtil.equals(this.iCTime, t.iCTime) && JceUtil.equals(this.iStatus, t.iStatus) && JceUtil.equals(this.iOpt, t.iOpt) && JceUtil.equals(this.tVideoInfo, t.tVideoInfo) && JceUtil.equals(this.vKeyWord, t.vKeyWord));
	}

	/**
	 * The per-field hashes are built from the same sixteen fields equals compares. Objects that
	 * equal each other therefore produce the same array and the same Arrays.hashCode result.
	 */
	public int hashCode() {
		int[] hc = new int[]{JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.iCommentCount), JceUtil.hashCode(this.iShareCount), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.iCTime), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iOpt), JceUtil.hashCode(this.tVideoInfo), JceUtil.hashCode(this.vKeyWord)};
		return Arrays.hashCode(hc);
	}

	/**
	 * The result is whatever super.clone returns. If CloneNotSupportedException is thrown, the
	 * assert only fails when assertions are enabled; otherwise the method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Each tag number here must match the one readFrom uses for the same field. Swapping two tags
	 * would put one field's value into another on the reading side.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lMomId, 0);
		_os.write(this.iType, 1);
		_os.write(this.lUid, 2);
		// Null strings, lists and video are skipped rather than written, so their tags are simply
		// absent from the stream. Primitive fields are always written.
		if(this.sNickName != null) {
			_os.write(this.sNickName, 3);
		}
		if(this.sIconUrl != null) {
			_os.write(this.sIconUrl, 4);
		}
		if(this.sTitle != null) {
			_os.write(this.sTitle, 5);
		}
		if(this.sContent != null) {
			_os.write(this.sContent, 6);
		}
		_os.write(this.iFavorCount, 7);
		_os.write(this.iCommentCount, 8);
		_os.write(this.iShareCount, 9);
		if(this.vComment != null) {
			_os.write(this.vComment, 10);
		}
		_os.write(this.iCTime, 11);
		_os.write(this.iStatus, 12);
		_os.write(this.iOpt, 13);
		if(this.tVideoInfo != null) {
			_os.write(this.tVideoInfo, 14);
		}
		if(this.vKeyWord != null) {
			_os.write(this.vKeyWord, 15);
		}
	}

	/**
	 * These three statics are shared by every MomentInfo instance. readFrom creates each one on
	 * first use and then reuses it. They are passed to the stream's read calls only as samples of
	 * the expected type.
	 */
	static VideoInfo cache_tVideoInfo;
	static ArrayList<CommentInfo> cache_vComment;
	static ArrayList<String> cache_vKeyWord;

	/**
	 * Every tag is read with the required flag false. For the numeric fields, the field's current
	 * value is passed in, so an absent tag hands that value back through the setter. With a
	 * default instance, a missing tag 7 leaves iFavorCount at 0.
	 */
	public void readFrom(JceInputStream _is) {
		setLMomId(_is.read(this.lMomId, 0, false));
		setIType(_is.read(this.iType, 1, false));
		setLUid(_is.read(this.lUid, 2, false));
		setSNickName(_is.readString(3, false));
		setSIconUrl(_is.readString(4, false));
		setSTitle(_is.readString(5, false));
		setSContent(_is.readString(6, false));
		setIFavorCount(_is.read(this.iFavorCount, 7, false));
		setICommentCount(_is.read(this.iCommentCount, 8, false));
		setIShareCount(_is.read(this.iShareCount, 9, false));
		// The sample list holds one empty CommentInfo. The stream can then see that tag 10 holds
		// CommentInfo elements. An empty sample list would carry no element type.
		if(cache_vComment == null) {
			cache_vComment = new ArrayList<CommentInfo>();
			CommentInfo commentTemplate = new CommentInfo();
			cache_vComment.add(commentTemplate);
		}
		// The cast is unchecked and relies on the stream building a list of the sample's element
		// type. The returned list replaces whatever vComment held before.
		setVComment((ArrayList<CommentInfo>) _is.read(cache_vComment, 10, false));
		setICTime(_is.read(this.iCTime, 11, false));
		setIStatus(_is.read(this.iStatus, 12, false));
		setIOpt(_is.read(this.iOpt, 13, false));
		// The VideoInfo sample is created once and reused for every later read of tag 14.
		if(cache_tVideoInfo == null) {
			cache_tVideoInfo = new VideoInfo();
		}
		setTVideoInfo((VideoInfo) _is.read(cache_tVideoInfo, 14, false));
		// The single "" element marks tag 15 as a list of strings, in the same way the CommentInfo
		// sample marks tag 10.
		if(cache_vKeyWord == null) {
			cache_vKeyWord = new ArrayList<String>();
			String keyWordTemplate = "";
			cache_vKeyWord.add(keyWordTemplate);
		}
		setVKeyWord((ArrayList<String>) _is.read(cache_vKeyWord, 15, false));
	}

	/**
	 * Prints every field, null ones included, under its field name at the given indent level.
	 * Fields appear in tag order, which keeps the output lined up with the stream layout.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.iType, "iType");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.iFavorCount, "iFavorCount");
		_ds.display(this.iCommentCount, "iCommentCount");
		_ds.display(this.iShareCount, "iShareCount");
		_ds.display(this.vComment, "vComment");
		_ds.display(this.iCTime, "iCTime");
		_ds.display(this.iStatus, "iStatus");
		_ds.display(this.iOpt, "iOpt");
		_ds.display(this.tVideoInfo, "tVideoInfo");
		_ds.display(this.vKeyWord, "vKeyWord");
	}
}
