/*
 * Carries the notice that a live stream has gone offline: stream name, CDN type, line index, live
 * ID and live scenario type. writeTo and readFrom encode and decode these five fields in JCE
 * binary form under tags 0 to 4. The Android Parcelable methods reuse that same encoding by
 * wrapping the JCE bytes in one Parcel byte array, so a Parcel round trip is exactly a writeTo
 * followed by a readFrom. equals and hashCode cover the same five fields, so the two stay
 * consistent when instances are used as map keys or set members.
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

/*
* 流下线通知
*/
public class LivingStreamEndNotice extends JceStruct implements Cloneable, Parcelable {

	public String className() {
		return "HUYA.LivingStreamEndNotice";
	}
	
	public String fullClassName() {
		return "com.duowan.HUYA.LivingStreamEndNotice";
	}

	// 流ID
	public String sStreamName = "";
	public String getSStreamName() {
		return sStreamName;
	}
	public void setSStreamName(String sStreamName) {
		this.sStreamName = sStreamName;
	}

	// cdn类型
	public String sCdnType = "";
	public String getSCdnType() {
		return sCdnType;
	}
	public void setSCdnType(String sCdnType) {
		this.sCdnType = sCdnType;
	}

	// 线路
	public int iLineIndex = 0;
	public int getILineIndex() {
		return iLineIndex;
	}
	public void setILineIndex(int iLineIndex) {
		this.iLineIndex = iLineIndex;
	}

	// 直播ID
	public long lLiveId = 0L;
	public long getLLiveId() {
		return lLiveId;
	}
	public void setLLiveId(long lLiveId) {
		this.lLiveId = lLiveId;
	}

	// 直播场景类型
	public int iLiveScenarioType = 0;
	public int getILiveScenarioType() {
		return iLiveScenarioType;
	}
	public void setILiveScenarioType(int iLiveScenarioType) {
		this.iLiveScenarioType = iLiveScenarioType;
	}

	/**
	 * Each setter receives the field's own initializer, so a default instance keeps "" for both
	 * strings and 0 for the three numbers.
	 */
	public LivingStreamEndNotice() {
		this.setSStreamName(sStreamName);
		this.setSCdnType(sCdnType);
		this.setILineIndex(iLineIndex);
		this.setLLiveId(lLiveId);
		this.setILiveScenarioType(iLiveScenarioType);
	}

	/**
	 * Arguments are stored as given; null strings are accepted here and later left out by writeTo.
	 */
	public LivingStreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId, int iLiveScenarioType) {
		this.setSStreamName(sStreamName);
		this.setSCdnType(sCdnType);
		this.setILineIndex(iLineIndex);
		this.setLLiveId(lLiveId);
		this.setILiveScenarioType(iLiveScenarioType);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		LivingStreamEndNotice t = (LivingStreamEndNotice) o;
		return (JceUtil.equals(sStreamName, t.sStreamName)
				&& JceUtil.equals(sCdnType, t.sCdnType)
				&& JceUtil.equals(iLineIndex, t.iLineIndex)
				&& JceUtil.equals(lLiveId, t.lLiveId)
				&& JceUtil.equals(iLiveScenarioType, t.iLiveScenarioType));
	}

	@Override
	public int hashCode() {
		// One hash per field, in the same order equals compares them, is folded by
		// Arrays.hashCode, so instances that are equal under equals get equal hashes.
		int[] result = new int[5];
		result[0] = JceUtil.hashCode(sStreamName);
		result[1] = JceUtil.hashCode(sCdnType);
		result[2] = JceUtil.hashCode(iLineIndex);
		result[3] = JceUtil.hashCode(lLiveId);
		result[4] = JceUtil.hashCode(iLiveScenarioType);
		return Arrays.hashCode(result);
	}

	/**
	 * Shallow copy from Object.clone; every field here is a string or a primitive, so reassigning
	 * a field on the copy does not touch the original.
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
	 * Null strings are skipped, so a reader sees those tags as absent; the three numbers are
	 * always written. Tag numbers and types must stay in step with readFrom.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != sStreamName) {
			_os.write(sStreamName, 0);
		}
		if (null != sCdnType) {
			_os.write(sCdnType, 1);
		}
		_os.write(iLineIndex, 2);
		_os.write(lLiveId, 3);
		_os.write(iLiveScenarioType, 4);
	}

	/**
	 * Reads tags in the same ascending order writeTo writes them. For the numeric fields the
	 * current value is passed as the default that comes back when an optional tag is missing. A
	 * missing string tag yields null, replacing the "" default.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setSStreamName(_is.readString(0, false));
		this.setSCdnType(_is.readString(1, false));
		this.setILineIndex(_is.read(iLineIndex, 2, false));
		this.setLLiveId(_is.read(lLiveId, 3, false));
		this.setILiveScenarioType(_is.read(iLiveScenarioType, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sStreamName, "sStreamName");
		_ds.display(sCdnType, "sCdnType");
		_ds.display(iLineIndex, "iLineIndex");
		_ds.display(lLiveId, "lLiveId");
		_ds.display(iLiveScenarioType, "iLiveScenarioType");
	}

	/**
	 * Parcelable会使用到
	 */
	public static final Parcelable.Creator<LivingStreamEndNotice> CREATOR = new Parcelable.Creator<LivingStreamEndNotice>() {
		// Reverses writeToParcel: takes the byte array out of the Parcel, wraps it in a JCE input
		// stream and fills a default-built instance through readFrom.
		public LivingStreamEndNotice createFromParcel(Parcel source) {
			byte[] objByte=source.createByteArray();
			JceInputStream jceInputStream=new JceInputStream();
			jceInputStream.warp(objByte);
			LivingStreamEndNotice pLivingStreamEndNotice=new LivingStreamEndNotice();
			pLivingStreamEndNotice.readFrom(jceInputStream);
			return pLivingStreamEndNotice;
		}

		public LivingStreamEndNotice[] newArray(int size) {
			return new LivingStreamEndNotice[size];
		}
	};


	public int describeContents() {
		return 0;
	}

	/**
	 * Serializes through writeTo into a fresh JCE buffer and stores the result as a single byte
	 * array; flags is not used.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream jceOutputStream=new JceOutputStream();
		writeTo(jceOutputStream);
		dest.writeByteArray(jceOutputStream.toByteArray());
	}

}
