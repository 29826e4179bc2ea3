/*
 * Holds a list of user profiles and carries it through the Jce tagged binary format and Android
 * parcels. writeTo puts the list under tag 0 when it is non-null, and readFrom reads tag 0 back.
 * Parceling wraps those same bytes, so writeToParcel and CREATOR.createFromParcel round-trip
 * through writeTo and readFrom. Equality and hash depend on the list alone.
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
 * 主播变更信息
 */
public class PresenterListChangeNotice extends JceStruct implements Cloneable, Parcelable {

public String className() {
	return "HUYA.PresenterListChangeNotice";
}
public String fullClassName() {
	return "com.duowan.HUYA.PresenterListChangeNotice";
}
public PresenterListChangeNotice() {
	// The field initializer has already run, so this passes null and the list starts out null.
	setVUserProfile(vUserProfile);
}
public PresenterListChangeNotice(ArrayList<UserProfile> vUserProfile) {
	setVUserProfile(vUserProfile);
}
public ArrayList<UserProfile> vUserProfile = null;

public ArrayList<UserProfile> getVUserProfile() {
	return vUserProfile;
}
public void setVUserProfile(ArrayList<UserProfile> vUserProfile) {
	this.vUserProfile = vUserProfile;
}
public boolean equals(Object o) {

	if (this == o) { return true;}
	if (o == null || getClass() != o.getClass()) { return false;}

	PresenterListChangeNotice t = (PresenterListChangeNotice) o;
	return (
	JceUtil.equals(this.vUserProfile, t.vUserProfile)
	);
}

public int hashCode() {
	// Arrays.hashCode of a one-element array gives 31 + h, so a list hash of 5 yields 36.
	int[] hc={JceUtil.hashCode(vUserProfile)};
	return Arrays.hashCode(hc);
}

public Object clone() {
	Object o = null;
	try {
		o = super.clone();
	} catch (CloneNotSupportedException e) {
		assert(false); // impossible
	}
	return o;
}
public void writeTo(JceOutputStream _os) {
	// A null list writes no field at all, so tag 0 is simply absent from the output.
	if (null != vUserProfile) {
		_os.write(vUserProfile, 0);
	}
}
/**
 * Static template shared by every instance and built on the first readFrom call.
 */
static ArrayList<UserProfile> cache_vUserProfile;
public void readFrom(JceInputStream _is) {
	// template list telling the reader the element type
	if (cache_vUserProfile == null) {
		cache_vUserProfile = new ArrayList<UserProfile>();
		UserProfile _tmp0 = new UserProfile();
		cache_vUserProfile.add(_tmp0);
	}
	// The false flag reads tag 0 as not required, which matches writeTo leaving the tag out for a
	// null list.
	setVUserProfile( (ArrayList<UserProfile>) _is.read(cache_vUserProfile, 0, false));
}
public void display(StringBuilder _os, int _level) {
	JceDisplayer _ds = new JceDisplayer(_os, _level);
	_ds.display(vUserProfile, "vUserProfile");
}

public static final Parcelable.Creator<PresenterListChangeNotice> CREATOR = new Parcelable.Creator<PresenterListChangeNotice>() {
	@Override
	public PresenterListChangeNotice createFromParcel(Parcel in) {
		// Decodes the byte array that writeToParcel stored into a fresh instance through readFrom.
		byte[] objByte = in.createByteArray();
		JceInputStream jceInputStream = new JceInputStream();
		jceInputStream.warp(objByte);
		PresenterListChangeNotice pPresenterListChangeNotice = new PresenterListChangeNotice();
		pPresenterListChangeNotice.readFrom(jceInputStream);
		return pPresenterListChangeNotice;
	}
	@Override
	public PresenterListChangeNotice[] newArray(int size) {
		return new PresenterListChangeNotice[size];
	}
};
@Override
public int describeContents() {
	return 0;
}
@Override
public void writeToParcel(Parcel dest, int flags) {
	// Encoding through writeTo makes the parcel carry the same Jce bytes as the wire format.
	JceOutputStream jceOutputStream = new JceOutputStream();
	writeTo(jceOutputStream);
	dest.writeByteArray(jceOutputStream.toByteArray());
}
}
