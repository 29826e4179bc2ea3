/*
 * Response carrying a list of user profiles as JCE tag 0. It uses the same Parcel bridge as the
 * request classes: writeToParcel stores the JCE encoding as one byte array, and CREATOR decodes it
 * again through readFrom. The static cache_vUserProfile is created on the first decode and then
 * reused by every instance.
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

public class GetUserProfileBatchRsp extends JceStruct implements Cloneable,
		Parcelable {

	public static final Creator<GetUserProfileBatchRsp> CREATOR = new Creator<GetUserProfileBatchRsp>() {
		@Override
		public GetUserProfileBatchRsp createFromParcel(Parcel source) {
			// Expects the byte array produced by writeToParcel; whatever array is read is decoded
			// as JCE data.
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			GetUserProfileBatchRsp pGetUserProfileBatchRsp = new GetUserProfileBatchRsp();
			pGetUserProfileBatchRsp.readFrom(jceInputStream);
			return pGetUserProfileBatchRsp;
		}

		@Override
		public GetUserProfileBatchRsp[] newArray(int size) {
			return new GetUserProfileBatchRsp[size];
		}
	};

	public String className() {
		return "HUYA.GetUserProfileBatchRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetUserProfileBatchRsp";
	}

	public ArrayList<UserProfile> vUserProfile = null;

	public GetUserProfileBatchRsp() {
		this.setVUserProfile(vUserProfile);
	}

	public GetUserProfileBatchRsp(ArrayList<UserProfile> vUserProfile) {
		this.setVUserProfile(vUserProfile);
	}

	public ArrayList<UserProfile> getVUserProfile() {
		return vUserProfile;
	}

	public void setVUserProfile(ArrayList<UserProfile> vUserProfile) {
		this.vUserProfile = vUserProfile;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetUserProfileBatchRsp t = (GetUserProfileBatchRsp) o;
		return JceUtil.equals(vUserProfile, t.vUserProfile);
	}

	@Override
	public int hashCode() {
		// A single-element array keeps the hash in the same form as the multi-field structs, while
		// depending only on vUserProfile.
		int hc[] = new int[1];
		hc[0] = JceUtil.hashCode(vUserProfile);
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
		// When vUserProfile is null nothing at all is written, which gives an empty encoding.
		if (null != vUserProfile) {
			_os.write(vUserProfile, 0);
		}
	}

	/**
	 * Read From Stream
	 */
	static ArrayList<UserProfile> cache_vUserProfile;

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_vUserProfile) {
			cache_vUserProfile = new ArrayList<UserProfile>();
			// One default UserProfile gives the reader the element type for the list at tag 0,
			// since the list's generic type is erased.
			UserProfile t = new UserProfile();
			cache_vUserProfile.add(t);
		}
		// The unchecked cast relies on the reader building a list of the same kind as the
		// template.
		this.setVUserProfile((ArrayList<UserProfile>) _is.read(
				cache_vUserProfile, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vUserProfile, "vUserProfile");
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
