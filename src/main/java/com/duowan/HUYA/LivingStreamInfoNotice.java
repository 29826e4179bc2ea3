/*
 * Carries the notice that a live stream has come online: presenter UID, live ID, and a map from
 * integer keys to ClassifiedStreamInfoPack stream details. writeTo and readFrom encode these under
 * JCE tags 0 to 2. The Parcelable methods wrap that same JCE encoding in a Parcel byte array, so
 * Parcel transfer and JCE decoding share one path. readFrom depends on a lazily built static
 * sample map, shared by all instances, that tells the input stream which key and value types to
 * decode.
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
import java.util.HashMap;
import java.util.Map;

/*
* 流上线信息通知
*/
public class LivingStreamInfoNotice extends JceStruct implements Cloneable, Parcelable {

	public String className() {
		return "HUYA.LivingStreamInfoNotice";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.LivingStreamInfoNotice";
	}

	// 直播人
	public long lPresenterUid = 0L;
	public long getLPresenterUid() {
		return lPresenterUid;
	}
	public void setLPresenterUid(long lPresenterUid) {
		this.lPresenterUid = lPresenterUid;
	}

	// 直播ID
	public long lLiveId = 0L;
	public long getLLiveId() {
		return lLiveId;
	}
	public void setLLiveId(long lLiveId) {
		this.lLiveId = lLiveId;
	}

	// 直播流信息
	public Map<Integer, ClassifiedStreamInfoPack> mStreamInfo = null;
	public Map<Integer, ClassifiedStreamInfoPack> getMStreamInfo() {
		return mStreamInfo;
	}
	public void setMStreamInfo(Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
		this.mStreamInfo = mStreamInfo;
	}

	/**
	 * Reassigns the field initializers, so a default instance has zero for both IDs and a null
	 * map.
	 */
	public LivingStreamInfoNotice() {
		this.setLPresenterUid(lPresenterUid);
		this.setLLiveId(lLiveId);
		this.setMStreamInfo(mStreamInfo);
	}

	public LivingStreamInfoNotice(long lPresenterUid, long lLiveId, Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
		this.setLPresenterUid(lPresenterUid);
		this.setLLiveId(lLiveId);
		this.setMStreamInfo(mStreamInfo);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LivingStreamInfoNotice t = (LivingStreamInfoNotice) o;
		return (JceUtil.equals(lPresenterUid, t.lPresenterUid)
				&& JceUtil.equals(lLiveId, t.lLiveId)
				&& JceUtil.equals(mStreamInfo, t.mStreamInfo));
	}

	@Override
	public int hashCode() {
		// Combines the hashes of the three fields compared in equals, so equal notices always hash
		// alike.
		int[] result = new int[3];
		result[0] = JceUtil.hashCode(lPresenterUid);
		result[1] = JceUtil.hashCode(lLiveId);
		result[2] = JceUtil.hashCode(mStreamInfo);
		return Arrays.hashCode(result);
	}

	/**
	 * Shallow copy: the clone and the original share the same mStreamInfo map object, so changing
	 * entries through one is visible through the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * A null map is left out, so after a round trip readFrom finds tag 2 absent; both IDs are
	 * always written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(lPresenterUid, 0);
		_os.write(lLiveId, 1);
		if (null != mStreamInfo) {
			_os.write(mStreamInfo, 2);
		}
	}
	/**
	 * Holds one sample entry, key 0 with an empty ClassifiedStreamInfoPack, used only as a type
	 * template for decoding tag 2.
	 */
	static Map<Integer, ClassifiedStreamInfoPack> cache_mStreamInfo;

	@Override
	public void readFrom(JceInputStream _is) {
		// The current ID values serve as defaults returned when the optional tags are missing.
		this.setLPresenterUid(_is.read(lPresenterUid, 0, false));
		this.setLLiveId(_is.read(lLiveId, 1, false));
		if (cache_mStreamInfo == null) {
			// sample entry tells the stream which key and value types to decode
			cache_mStreamInfo = new HashMap<Integer, ClassifiedStreamInfoPack>();
			Integer sampleKey = 0;
			ClassifiedStreamInfoPack sampleValue = new ClassifiedStreamInfoPack();
			cache_mStreamInfo.put(sampleKey, sampleValue);
		}
		// The stream hands back a general map, so the result is cast to the declared key and value
		// types before it is stored.
		this.setMStreamInfo((Map<Integer, ClassifiedStreamInfoPack>) _is.read(cache_mStreamInfo, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lPresenterUid, "lPresenterUid");
		_ds.display(lLiveId, "lLiveId");
		_ds.display(mStreamInfo, "mStreamInfo");
	}

	/**
	 * Parcelable会使用到
	 */
	public static final Parcelable.Creator<LivingStreamInfoNotice> CREATOR = new Parcelable.Creator<LivingStreamInfoNotice>() {
		// Reverses writeToParcel by wrapping the Parcel's byte array in a JCE input stream and
		// decoding it into a new default instance.
		public LivingStreamInfoNotice createFromParcel(Parcel source) {
			byte[] objByte=source.createByteArray();
			JceInputStream jceInputStream=new JceInputStream();
			jceInputStream.warp(objByte);
			LivingStreamInfoNotice pLivingStreamInfoNotice=new LivingStreamInfoNotice();
			pLivingStreamInfoNotice.readFrom(jceInputStream);
			return pLivingStreamInfoNotice;
		}

		public LivingStreamInfoNotice[] newArray(int size) {
			return new LivingStreamInfoNotice[size];
		}
	};


	public int describeContents() {
		return 0;
	}

	/**
	 * Encodes through writeTo and writes the JCE bytes as one byte array, the layout
	 * createFromParcel expects.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream=new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}

}
