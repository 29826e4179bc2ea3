/*
 * Holds one live room's data as a Jce struct and converts it to and from the Jce tagged binary
 * form. writeTo emits all seventeen fields under tags 0 to 16, skipping any null struct or string
 * field. readFrom reads the same tags back in the same ascending order, each as optional. The
 * presenter (UserInfo) and the stream group (StreamGroup) are nested structs passed whole to the
 * stream. Static prototype instances of both are created on the first read and shared by every
 * LiveInfo, and display renders the fields as labelled text.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 直播间信息
 */
public final class LiveInfo extends JceStruct implements Cloneable {

	/**
	 * 直播ID
	 */
	public long liveId = 0;
	/**
	 * 主播信息
	 */
	public UserInfo presenter = null;
	/**
	 * 在线人数
	 */
	public int viewerCount = 0;
	/**
	 * 直播内容
	 */
	public String content = "";
	/**
	 * 直播截图地址
	 */
	public String screenShotUrl = "";
	/**
	 * group下面的流信息
	 */
	public StreamGroup streamGroup = null;
	/**
	 * 直播时间
	 */
	public long liveTimespan = 0;
	/**
	 * 直播状态
	 */
	public int state = 0;
	/**
	 * 主播点赞/收藏数量
	 */
	public int favorCount = 0;
	/**
	 * 直播间总观看人数
	 */
	public int totalViewerCount = 0;
	/**
	 * 最高在线观看人数
	 */
	public int highestOnline = 0;
	/**
	 * 直播时长
	 */
	public long liveDuration = 0;
	/**
	 * 累计留言条数
	 */
	public int commentCount = 0;
	/**
	 * 审核标记
	 */
	public int auditFlag = 0;
	/**
	 * 直播回放url
	 */
	public String replayUrl = "";
	/**
	 * 屏幕类型
	 */
	public int screenType = 0;
	/**
	 * 房间标签
	 */
	public String tag = "";

	/**
	 * Each setter receives the value its field was just initialised to, so a new instance holds 0
	 * in every number, empty strings, and a null presenter and stream group.
	 */
	public LiveInfo() {
		setLiveId(liveId);
		setPresenter(presenter);
		setViewerCount(viewerCount);
		setContent(content);
		setScreenShotUrl(screenShotUrl);
		setStreamGroup(streamGroup);
		setLiveTimespan(liveTimespan);
		setState(state);
		setFavorCount(favorCount);
		setTotalViewerCount(totalViewerCount);
		setHighestOnline(highestOnline);
		setLiveDuration(liveDuration);
		setCommentCount(commentCount);
		setAuditFlag(auditFlag);
		setReplayUrl(replayUrl);
		setScreenType(screenType);
		setTag(tag);
	}

	/**
	 * Returns the name without the com.duowan prefix; fullClassName returns the same name with the
	 * prefix.
	 */
	public String className() {
		return "MLIVE.LiveInfo";
	}
	public String fullClassName() {
		return "com.duowan.MLIVE.LiveInfo";
	}

	/**
	 * The parameters run in tag order, from liveId (tag 0) to tag (tag 16). Null may be passed for
	 * presenter, streamGroup or any string, and writeTo then leaves that tag out.
	 */
	public LiveInfo(long liveId, UserInfo presenter, int viewerCount, String content, String screenShotUrl, StreamGroup streamGroup, long liveTimespan, int state, int favorCount, int totalViewerCount, int highestOnline, long liveDuration, int commentCount, int auditFlag, String replayUrl, int screenType, String tag) {
		setLiveId(liveId);
		setPresenter(presenter);
		setViewerCount(viewerCount);
		setContent(content);
		setScreenShotUrl(screenShotUrl);
		setStreamGroup(streamGroup);
		setLiveTimespan(liveTimespan);
		setState(state);
		setFavorCount(favorCount);
		setTotalViewerCount(totalViewerCount);
		setHighestOnline(highestOnline);
		setLiveDuration(liveDuration);
		setCommentCount(commentCount);
		setAuditFlag(auditFlag);
		setReplayUrl(replayUrl);
		setScreenType(screenType);
		setTag(tag);
	}

	public long getLiveId() {
		return liveId;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public UserInfo getPresenter() {
		return presenter;
	}

	public void setPresenter(UserInfo presenter) {
		this.presenter = presenter;
	}

	public int getViewerCount() {
		return viewerCount;
	}

	public void setViewerCount(int viewerCount) {
		this.viewerCount = viewerCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScreenShotUrl() {
		return screenShotUrl;
	}

	public void setScreenShotUrl(String screenShotUrl) {
		this.screenShotUrl = screenShotUrl;
	}

	public StreamGroup getStreamGroup() {
		return streamGroup;
	}

	public void setStreamGroup(StreamGroup streamGroup) {
		this.streamGroup = streamGroup;
	}

	public long getLiveTimespan() {
		return liveTimespan;
	}

	public void setLiveTimespan(long liveTimespan) {
		this.liveTimespan = liveTimespan;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public int getTotalViewerCount() {
		return totalViewerCount;
	}

	public void setTotalViewerCount(int totalViewerCount) {
		this.totalViewerCount = totalViewerCount;
	}

	public int getHighestOnline() {
		return highestOnline;
	}

	public void setHighestOnline(int highestOnline) {
		this.highestOnline = highestOnline;
	}

	public long getLiveDuration() {
		return liveDuration;
	}

	public void setLiveDuration(long liveDuration) {
		this.liveDuration = liveDuration;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getAuditFlag() {
		return auditFlag;
	}

	public void setAuditFlag(int auditFlag) {
		this.auditFlag = auditFlag;
	}

	public String getReplayUrl() {
		return replayUrl;
	}

	public void setReplayUrl(String replayUrl) {
		this.replayUrl = replayUrl;
	}

	public int getScreenType() {
		return screenType;
	}

	public void setScreenType(int screenType) {
		this.screenType = screenType;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Returns false for null. Otherwise it compares every field pair with JceUtil.equals, and the
	 * && chain stops at the first mismatch.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		LiveInfo t = (LiveInfo) o;
		return (
		  JceUtil.equals(this.liveId, t.liveId) &&
		  JceUtil.equals(this.presenter, t.presenter) &&
		  JceUtil.equals(this.viewerCount, t.viewerCount) &&
		  JceUtil.equals(this.content, t.content) &&
		  JceUtil.equals(this.screenShotUrl, t.screenShotUrl) &&
		  JceUtil.equals(this.streamGroup, t.streamGroup) &&
		  JceUtil.equals(this.liveTimespan, t.liveTimespan) &&
		  JceUtil.equals(this.state, t.state) &&
		  JceUtil.equals(this.favorCount, t.favorCount) &&
		  JceUtil.equals(this.totalViewerCount, t.totalViewerCount) &&
		  JceUtil.equals(this.highestOnline, t.highestOnline) &&
		  JceUtil.equals(this.liveDuration, t.liveDuration) &&
		  JceUtil.equals(this.commentCount, t.commentCount) &&
		  JceUtil.equals(this.auditFlag, t.auditFlag) &&
		  JceUtil.equals(this.replayUrl, t.replayUrl) &&
		  JceUtil.equals(this.screenType, t.screenType) &&
		  JceUtil.equals(this.tag, t.tag)
		);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Relies on super.clone() and the Cloneable marker. This method copies no nested object
	 * itself. If the call threw, the method would return null when assertions are off.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Primitive fields are written unconditionally, and each reference field only when it is
	 * non-null, so a null field leaves its tag absent from the output. Tag numbers here must stay
	 * identical to those in readFrom.
	 */
	public void writeTo(JceOutputStream _os) {
		// liveId is written even when it is 0.
		_os.write(liveId, 0);
		if (null != presenter) {
			_os.write(presenter, 1);
		}
		_os.write(viewerCount, 2);
		if (null != content) {
			_os.write(content, 3);
		}
		if (null != screenShotUrl) {
			_os.write(screenShotUrl, 4);
		}
		if (null != streamGroup) {
			_os.write(streamGroup, 5);
		}
		// Tags 6 to 13 are all numeric, so they are always present in the output.
		_os.write(liveTimespan, 6);
		_os.write(state, 7);
		_os.write(favorCount, 8);
		_os.write(totalViewerCount, 9);
		_os.write(highestOnline, 10);
		_os.write(liveDuration, 11);
		_os.write(commentCount, 12);
		_os.write(auditFlag, 13);
		// replayUrl and tag are the only optional strings after the numeric block; tag 15 sits
		// between them and is always written.
		if (null != replayUrl) {
			_os.write(replayUrl, 14);
		}
		_os.write(screenType, 15);
		if (null != tag) {
			_os.write(tag, 16);
		}
	}

	/**
	 * Shared prototypes that tell the input stream which struct type tags 1 and 5 hold. Because
	 * they are static and created lazily in readFrom, all instances reuse the same two objects.
	 */
	static UserInfo defaultPresenter;
	static StreamGroup defaultStreamGroup;
	/**
	 * Reads tags 0 to 16 in the same ascending order that writeTo writes them, and every read is
	 * optional. Each numeric read passes the field's current value as the default for an absent
	 * tag. On a fresh instance, for example, a missing tag 2 leaves viewerCount at 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.setLiveId(_is.read(this.liveId, 0, false));
		// The prototype must exist before the tag 1 read, so it is created right before that read.
		if (defaultPresenter == null) {
			defaultPresenter = new UserInfo();
		}
		// The result of read is cast back to UserInfo, the type of the prototype passed in.
		this.setPresenter((UserInfo) _is.read(defaultPresenter, 1, false));
		this.setViewerCount(_is.read(this.viewerCount, 2, false));
		// String tags go through readString, which takes no current value, unlike the numeric
		// reads.
		this.setContent(_is.readString(3, false));
		this.setScreenShotUrl(_is.readString(4, false));
		if (defaultStreamGroup == null) {
			defaultStreamGroup = new StreamGroup();
		}
		// The tag 5 read works like the presenter read, with the StreamGroup prototype and a cast
		// back to StreamGroup.
		this.setStreamGroup((StreamGroup) _is.read(defaultStreamGroup, 5, false));
		this.setLiveTimespan(_is.read(this.liveTimespan, 6, false));
		this.setState(_is.read(this.state, 7, false));
		this.setFavorCount(_is.read(this.favorCount, 8, false));
		this.setTotalViewerCount(_is.read(this.totalViewerCount, 9, false));
		this.setHighestOnline(_is.read(this.highestOnline, 10, false));
		this.setLiveDuration(_is.read(this.liveDuration, 11, false));
		this.setCommentCount(_is.read(this.commentCount, 12, false));
		this.setAuditFlag(_is.read(this.auditFlag, 13, false));
		this.setReplayUrl(_is.readString(14, false));
		this.setScreenType(_is.read(this.screenType, 15, false));
		this.setTag(_is.readString(16, false));
	}

	/**
	 * Appends each field in tag order to _os at indentation _level through a single JceDisplayer.
	 * The labels differ from the Java field names; for example, liveId is shown as lLiveId.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(liveId, "lLiveId");
		_ds.display(presenter, "tPresenter");
		_ds.display(viewerCount, "iViewerCount");
		_ds.display(content, "sContent");
		_ds.display(screenShotUrl, "sScreenShotUrl");
		_ds.display(streamGroup, "tStreamGroup");
		_ds.display(liveTimespan, "lLiveTimespan");
		_ds.display(state, "iState");
		_ds.display(favorCount, "iFavorCount");
		_ds.display(totalViewerCount, "iTotalViewerCount");
		_ds.display(highestOnline, "iHighestOnline");
		_ds.display(liveDuration, "lLiveDuration");
		_ds.display(commentCount, "iCommentCount");
		_ds.display(auditFlag, "iAuditFlag");
		_ds.display(replayUrl, "sReplayUrl");
		_ds.display(screenType, "iScreenType");
		_ds.display(tag, "sTag");
	}
}
