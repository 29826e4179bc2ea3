/*
 * Request message pairing a user identity at Jce tag 0 with a long uid at tag 1. writeTo skips a
 * null tId but always writes lUid. readFrom reads both tags back as optional, in the same order.
 * equals compares both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMUserFavorSectionReq extends JceStruct implements
		Cloneable {

	/**
	 * Static prototype created on the first readFrom and shared by all instances; it names the
	 * struct type decoded at tag 0.
	 */
	static UserId cache_tId;
	public UserId tId = null;
	public long lUid = 0;

	public GetMUserFavorSectionReq() {
	}

	public String className() {
		return "HUYA.GetMUserFavorSectionReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetMUserFavorSectionReq";
	}

	public GetMUserFavorSectionReq(UserId tId, long lUid) {
		this.tId = tId;
		this.lUid = lUid;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		GetMUserFavorSectionReq t = (GetMUserFavorSectionReq) o;
		return (JceUtil.equals(tId, t.tId) && JceUtil.equals(lUid, t.lUid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy, so tId is shared with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		if (tId != null) {
			_os.write(tId, 0);
		}
		_os.write(lUid, 1);
	}

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		tId = ((UserId) _is.read(cache_tId, 0, false));
		// The current lUid goes in as the default, so an absent tag 1 keeps the prior value, 0 on
		// a fresh instance.
		lUid = (_is.read(lUid, 1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lUid, "lUid");
	}
}
