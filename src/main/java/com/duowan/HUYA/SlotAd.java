/*
 * Holds one ad slot: an id, a show type, a list of AdInfo entries and a sequence number. It
 * encodes the slot to the JCE tagged format with tags 0 to 3 and decodes it back, and the Android
 * Parcelable path reuses that encoding by carrying it as one byte array.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class SlotAd extends JceStruct implements Cloneable,android.os.Parcelable {
	public String className() {
		return "HUYA.SlotAd";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SlotAd";
	}

	/**
	 * Runs each setter with the field's current default, so a new slot has 0 for the numbers and a
	 * null ads list, which writeTo then leaves out.
	 */
	public SlotAd() {
		setId(this.id);
		setShowType(this.showType);
		setAds(this.ads);
		setSeq(this.seq);
	}

	public SlotAd(int id, int showType, ArrayList<AdInfo> ads, int seq) {
		setId(id);
		setShowType(showType);
		setAds(ads);
		setSeq(seq);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public ArrayList<AdInfo> getAds() {
		return ads;
	}

	public void setAds(ArrayList<AdInfo> ads) {
		this.ads = ads;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		SlotAd t = (SlotAd) o;
		return (JceUtil.equals(id, t.id))
				&& (JceUtil.equals(showType, t.showType))
				&& (JceUtil.equals(ads, t.ads))
				&& (JceUtil.equals(seq, t.seq));
	}

	@Override
	public int hashCode() {
		// Hashes each field through JceUtil, then folds the four results with Arrays.hashCode in
		// the same field order that equals uses.
		int[] hc = new int[4];
		hc[0] = JceUtil.hashCode(id);
		hc[1] = JceUtil.hashCode(showType);
		hc[2] = JceUtil.hashCode(ads);
		hc[3] = JceUtil.hashCode(seq);
		return java.util.Arrays.hashCode(hc);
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
		_os.write(this.id, 0);
		_os.write(this.showType, 1);
		// Tag 2 is written only when the list exists, so a null list is left out of the stream
		// rather than encoded.
		if (null != this.ads) {
			_os.write(this.ads, 2);
		}
		_os.write(this.seq, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes the field's current value together with its tag and required set to
		// false.
		setId(_is.read(this.id, 0, false));
		setShowType(_is.read(this.showType, 1, false));
		// Builds the shared template once, holding a single empty AdInfo, and passes it to read
		// for tag 2 so the list's element type is known.
		if (cache_ads == null) {
			cache_ads = new ArrayList<AdInfo>();
			AdInfo item0 = new AdInfo();
			cache_ads.add(item0);
		}
		setAds((ArrayList<AdInfo>) _is.read(this.cache_ads, 2, false));
		setSeq(_is.read(this.seq, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.showType, "showType");
		_ds.display(this.ads, "ads");
		_ds.display(this.seq, "seq");
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes the whole struct with writeTo into one byte array, which is the exact form
	 * createFromParcel expects.
	 */
	public void writeToParcel(android.os.Parcel dest, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}
	
	public final static android.os.Parcelable.Creator<SlotAd> CREATOR = new android.os.Parcelable.Creator<SlotAd>() {
		public SlotAd createFromParcel(android.os.Parcel source) {
			// Takes the byte array written by writeToParcel and decodes it into a fresh slot
			// through readFrom.
			byte[] objByte = source.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(objByte);
			SlotAd pSlotAd = new SlotAd();
			pSlotAd.readFrom(jceInputStream);
			return pSlotAd;
		}

		public SlotAd[] newArray(int size) {
			return new SlotAd[size];
		}
	};
	

	public int id;

	public int showType;

	public ArrayList<AdInfo> ads;

	public int seq;

	static ArrayList<AdInfo> cache_ads;
}
