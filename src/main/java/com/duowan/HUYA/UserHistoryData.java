/*
 * Holds one entry of a user's viewing history as a JCE struct with seventeen public fields, each
 * bound to a numeric tag from 0 to 16. writeTo emits the fields in ascending tag order and
 * readFrom reads them back under the same tags, so the two methods must keep the same tag for each
 * field. equals compares every field, clone makes a field-by-field copy, and display prints each
 * field with its name. Instances are plain mutable data that callers set directly or through the
 * all-fields constructor.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户浏览历史数据
 */
public final class UserHistoryData extends JceStruct implements Cloneable {
	static int cache_eSource;

	public long lId = 0;

	public long lPid = 0;

	public String sPnick = "";

	public String sIndiDomain = "";

	public int iGameId = 0;

	public String sGameName = "";

	public String sGameUrl = "";

	public String sLiveIntro = "";

	public String sScreenshot = "";

	public int eSource = 0;

	public int iStartTime = 0;

	public int iEndTime = 0;

	public long lLiveId = 0;

	public long lTid = 0;

	public long lSid = 0;

	public long lYYId = 0;

	public int iAid = 0;

	public UserHistoryData() {
	}

	/**
	 * Assigns all seventeen fields in declaration order without checks; a null string passed here
	 * is kept, and writeTo then leaves that tag out of the stream.
	 */
	public UserHistoryData(long lId, long lPid, String sPnick, String sIndiDomain, int iGameId, String sGameName, String sGameUrl, String sLiveIntro, String sScreenshot, int eSource, int iStartTime, int iEndTime, long lLiveId, long lTid, long lSid, long lYYId, int iAid) {
		this.lId = lId;
		this.lPid = lPid;
		this.sPnick = sPnick;
		this.sIndiDomain = sIndiDomain;
		this.iGameId = iGameId;
		this.sGameName = sGameName;
		this.sGameUrl = sGameUrl;
		this.sLiveIntro = sLiveIntro;
		this.sScreenshot = sScreenshot;
		this.eSource = eSource;
		this.iStartTime = iStartTime;
		this.iEndTime = iEndTime;
		this.lLiveId = lLiveId;
		this.lTid = lTid;
		this.lSid = lSid;
		this.lYYId = lYYId;
		this.iAid = iAid;
	}

	public String className() {
		return "HUYA.UserHistoryData";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.UserHistoryData";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires an exact class match, so null or any object that is not a UserHistoryData
		// compares unequal.
		if (o == null || getClass() != o.getClass()) return false;
		UserHistoryData t = (UserHistoryData) o;
		// Compares the fields one by one through JceUtil.equals and stops at the first difference,
		// so two records match only if all seventeen values agree.
		return (JceUtil.equals(this.lId, t.lId)) && 
			(JceUtil.equals(this.lPid, t.lPid)) && 
			(JceUtil.equals(this.sPnick, t.sPnick)) && 
			(JceUtil.equals(this.sIndiDomain, t.sIndiDomain)) && 
			(JceUtil.equals(this.iGameId, t.iGameId)) && 
			(JceUtil.equals(this.sGameName, t.sGameName)) && 
			(JceUtil.equals(this.sGameUrl, t.sGameUrl)) && 
			(JceUtil.equals(this.sLiveIntro, t.sLiveIntro)) && 
			(JceUtil.equals(this.sScreenshot, t.sScreenshot)) && 
			(JceUtil.equals(this.eSource, t.eSource)) && 
			(JceUtil.equals(this.iStartTime, t.iStartTime)) && 
			(JceUtil.equals(this.iEndTime, t.iEndTime)) && 
			(JceUtil.equals(this.lLiveId, t.lLiveId)) && 
			(JceUtil.equals(this.lTid, t.lTid)) && 
			(JceUtil.equals(this.lSid, t.lSid)) && 
			(JceUtil.equals(this.lYYId, t.lYYId)) && 
			(JceUtil.equals(this.iAid, t.iAid));
	}

	@Override
	public int hashCode() {
		// Returns 0 for every instance and prints a stack trace on each call, so equal objects
		// always share a hash code, as equals requires.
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
			// Object.clone copies each field as it is, so the clone refers to the same String
			// objects; strings are immutable, so setting a field on one copy does not change the
			// other.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lId, 0);
		_os.write(this.lPid, 1);
		// Writes string fields only when they are non-null, so a null string leaves a gap in the
		// tag sequence instead of being written; primitive fields are always written.
		if (null != this.sPnick) {
			_os.write(this.sPnick, 2);
		}
		if (null != this.sIndiDomain) {
			_os.write(this.sIndiDomain, 3);
		}
		_os.write(this.iGameId, 4);
		if (null != this.sGameName) {
			_os.write(this.sGameName, 5);
		}
		if (null != this.sGameUrl) {
			_os.write(this.sGameUrl, 6);
		}
		if (null != this.sLiveIntro) {
			_os.write(this.sLiveIntro, 7);
		}
		if (null != this.sScreenshot) {
			_os.write(this.sScreenshot, 8);
		}
		_os.write(this.eSource, 9);
		_os.write(this.iStartTime, 10);
		_os.write(this.iEndTime, 11);
		_os.write(this.lLiveId, 12);
		_os.write(this.lTid, 13);
		_os.write(this.lSid, 14);
		_os.write(this.lYYId, 15);
		_os.write(this.iAid, 16);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read marks its tag as optional, and the primitive reads pass the field's current
		// value as the default for a missing tag.
		this.lId = _is.read(this.lId, 0, false);
		this.lPid = _is.read(this.lPid, 1, false);
		this.sPnick = _is.readString(2, false);
		this.sIndiDomain = _is.readString(3, false);
		this.iGameId = _is.read(this.iGameId, 4, false);
		this.sGameName = _is.readString(5, false);
		this.sGameUrl = _is.readString(6, false);
		this.sLiveIntro = _is.readString(7, false);
		this.sScreenshot = _is.readString(8, false);
		this.eSource = _is.read(this.eSource, 9, false);
		this.iStartTime = _is.read(this.iStartTime, 10, false);
		this.iEndTime = _is.read(this.iEndTime, 11, false);
		this.lLiveId = _is.read(this.lLiveId, 12, false);
		this.lTid = _is.read(this.lTid, 13, false);
		this.lSid = _is.read(this.lSid, 14, false);
		this.lYYId = _is.read(this.lYYId, 15, false);
		this.iAid = _is.read(this.iAid, 16, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Writes into the caller's builder at nesting depth _level, showing each field with its
		// name in the same tag order that writeTo uses.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lId, "lId");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.sPnick, "sPnick");
		_ds.display(this.sIndiDomain, "sIndiDomain");
		_ds.display(this.iGameId, "iGameId");
		_ds.display(this.sGameName, "sGameName");
		_ds.display(this.sGameUrl, "sGameUrl");
		_ds.display(this.sLiveIntro, "sLiveIntro");
		_ds.display(this.sScreenshot, "sScreenshot");
		_ds.display(this.eSource, "eSource");
		_ds.display(this.iStartTime, "iStartTime");
		_ds.display(this.iEndTime, "iEndTime");
		_ds.display(this.lLiveId, "lLiveId");
		_ds.display(this.lTid, "lTid");
		_ds.display(this.lSid, "lSid");
		_ds.display(this.lYYId, "lYYId");
		_ds.display(this.iAid, "iAid");
	}

}
