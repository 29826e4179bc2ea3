/*
 * Request for one user's profile, holding a caller identity at JCE tag 0 and a numeric user id at
 * tag 1. writeTo and readFrom must use the same tags. The Parcel support encodes through writeTo
 * into one byte array, and CREATOR rebuilds the object by running readFrom on that array.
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

public class GetUserProfileReq extends JceStruct implements Cloneable,
		Parcelable {

	public static final Creator<GetUserProfileReq> CREATOR = new Creator<GetUserProfileReq>() {
		@Override
		public GetUserProfileReq createFromParcel(Parcel source) {
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			GetUserProfileReq pGetUserProfileReq = new GetUserProfileReq();
			pGetUserProfileReq.readFrom(jceInputStream);
			return pGetUserProfileReq;
		}

		@Override
		public GetUserProfileReq[] newArray(int size) {
			return new GetUserProfileReq[size];
		}
	};

	public String className() {
		return "HUYA.GetUserProfileReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetUserProfileReq";
	}

	public UserId tId = null;

	public long lUid = 0;

	public GetUserProfileReq() {
		this.setTId(tId);
		this.setLUid(lUid);
	}

	public GetUserProfileReq(UserId tId, long lUid) {
		this.setTId(tId);
		this.setLUid(lUid);
	}

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetUserProfileReq t = (GetUserProfileReq) o;
		// Both fields take part in equality, and hashCode mixes the same two fields, so equal
		// requests hash alike.
		return JceUtil.equals(tId, t.tId) && JceUtil.equals(lUid, t.lUid);
	}

	@Override
	public int hashCode() {
		int hc[] = new int[2];
		hc[0] = JceUtil.hashCode(tId);
		hc[1] = JceUtil.hashCode(lUid);
		return Arrays.hashCode(hc);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// tId is optional in the encoding, while lUid is written every time, even when it is 0.
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lUid, 1);
	}

	/**
	 * Read From Stream
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is) {
		// The cached UserId is created lazily and shared by every instance as the type sample for
		// decoding tag 0.
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// lUid passes its current value as the default, so a stream without tag 1 leaves it
		// unchanged; for example, a fresh object stays at 0.
		this.setLUid(_is.read(lUid, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lUid, "lUid");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		this.writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}

}
