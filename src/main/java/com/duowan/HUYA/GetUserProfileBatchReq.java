/*
 * Request carrying a caller identity and a list of user ids, serialized as JCE tag 0 and tag 1.
 * The same JCE bytes carry it through an Android Parcel: writeToParcel encodes with writeTo and
 * stores one byte array, and CREATOR reads that array back and decodes it with readFrom. The two
 * sides stay in step only while writeTo and readFrom agree on tags. The static caches used during
 * decoding are shared across instances.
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
 * 批量获取用户信息
 */
public class GetUserProfileBatchReq extends JceStruct implements Cloneable,
		Parcelable {

	public static final Creator<GetUserProfileBatchReq> CREATOR = new Creator<GetUserProfileBatchReq>() {
		@Override
		public GetUserProfileBatchReq createFromParcel(Parcel source) {
			// Reads the single byte array written by writeToParcel, then decodes it into a fresh
			// object.
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			GetUserProfileBatchReq pGetUserProfileBatchReq = new GetUserProfileBatchReq();
			pGetUserProfileBatchReq.readFrom(jceInputStream);
			return pGetUserProfileBatchReq;
		}

		@Override
		public GetUserProfileBatchReq[] newArray(int size) {
			return new GetUserProfileBatchReq[size];
		}
	};

	public String className() {
		return "HUYA.GetUserProfileBatchReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetUserProfileBatchReq";
	}

	public UserId tId = null;

	public ArrayList<Long> vUid = null;

	/**
	 * Calling the setters with the fields' own initial values leaves both fields null.
	 */
	public GetUserProfileBatchReq() {
		this.setTId(tId);
		this.setVUid(vUid);
	}

	public GetUserProfileBatchReq(UserId tId, ArrayList<Long> vUid) {
		this.setTId(tId);
		this.setVUid(vUid);
	}

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public ArrayList<Long> getVUid() {
		return vUid;
	}

	public void setVUid(ArrayList<Long> vUid) {
		this.vUid = vUid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetUserProfileBatchReq t = (GetUserProfileBatchReq) o;
		return JceUtil.equals(tId, t.tId) && JceUtil.equals(vUid, t.vUid);
	}

	@Override
	public int hashCode() {
		// The hash is built from both fields in tag order, matching the fields compared in equals.
		int hc[] = new int[2];
		hc[0] = JceUtil.hashCode(tId);
		hc[1] = JceUtil.hashCode(vUid);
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
		// Null fields are skipped, so an unset tId or vUid is simply absent from the encoded
		// bytes.
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != vUid) {
			_os.write(vUid, 1);
		}
	}

	/**
	 * Read From Stream
	 */
	static UserId cache_tId;
	static ArrayList<Long> cache_vUid;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		if (null == cache_vUid) {
			cache_vUid = new ArrayList<Long>();
			// The sample element 0, boxed as Long, tells the reader to decode tag 1 as a list of
			// longs; generic types are erased at run time, so an empty list would carry no element
			// type.
			long t = 0;
			cache_vUid.add(t);
		}
		this.setVUid((ArrayList<Long>) _is.read(cache_vUid, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(vUid, "vUid");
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
