/*
 * Holds the settings of one stream quality change request for a user id, and converts them to and
 * from the tagged JCE binary format. writeTo emits the nine fields under tags 0 to 8, and readFrom
 * reads the same tags back, so both must keep the same tag numbers. display prints the same fields
 * as text. The static map template is built on the first readFrom and then shared by every
 * instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 强制主播端画质调整接口
 */
public final class ForceChangeStreamSettingNotice extends JceStruct implements Cloneable {

	public String className() {
		return "HUYA.ForceChangeStreamSettingNotice";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.ForceChangeStreamSettingNotice";
	}


	/**
	 * 主播id
	 */
	public long lUid = 0L;

	/**
	 * 期望更改的码率,如果不设置码率，传0
	 */
	public int iBitRate = 0;

	/**
	 * 期望的分辨率，如果不设置分辨率，传-1
	 */
	public int iResolution = -1;


	/**
	 * 期望的FPS，如果不设置帧率，传0
	 */
	public int iFrameRate = 0;

	/**
	 * 多码率开关，如果不设置，传0,开关，如果为0表示不设置是否开启辅流的功能，如果设置为1，表示开启多码率发送的功能
	 * 如果为2，表示关闭辅流的多码率发送的功能
	 */
	public int iSetMultiStream = 0;

	/**
	 * 是否保存到本地，如果保存传1，如果不保存传0，不设置的话，传0
	 */
	public int iIsSave = 0;

	/**
	 * 极速超清优化标示。1表示开启，0表示关闭
	 */
	public int iDXOptimizationLevel = 0;

	/**
	 * 推流的编码格式
	 */
	public int iCodecType = -1;

	/**
	 * 辅流的多码率的设置
	 * 1.key：辅流的宽
	 * 2.value：辅流的高
	 */
	public java.util.Map<Long, Long> mpMultiStream = null;

	public ForceChangeStreamSettingNotice() {
	}

	/**
	 * Stores the given map reference as it is, so later changes the caller makes to that map show
	 * through this object.
	 */
	public ForceChangeStreamSettingNotice(long lUid, int iBitRate, int iResolution, int iFrameRate, int iSetMultiStream, int iIsSave, int iDXOptimizationLevel, int iCodecType, java.util.Map<Long, Long> mpMultiStream) {
		this.lUid = lUid;
		this.iBitRate = iBitRate;
		this.iResolution = iResolution;
		this.iFrameRate = iFrameRate;
		this.iSetMultiStream = iSetMultiStream;
		this.iIsSave = iIsSave;
		this.iDXOptimizationLevel = iDXOptimizationLevel;
		this.iCodecType = iCodecType;
		this.mpMultiStream = mpMultiStream;
	}

	/**
	 * Two notices are equal only when they are of exactly the same class and all nine fields
	 * match, with the map compared through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ForceChangeStreamSettingNotice t = (ForceChangeStreamSettingNotice) o;
		return (JceUtil.equals(this.lUid, t.lUid))
				&& (JceUtil.equals(this.iBitRate, t.iBitRate))
				&& (JceUtil.equals(this.iResolution, t.iResolution))
				&& (JceUtil.equals(this.iFrameRate, t.iFrameRate))
				&& (JceUtil.equals(this.iSetMultiStream, t.iSetMultiStream))
				&& (JceUtil.equals(this.iIsSave, t.iIsSave))
				&& (JceUtil.equals(this.iDXOptimizationLevel, t.iDXOptimizationLevel))
				&& (JceUtil.equals(this.iCodecType, t.iCodecType))
				&& (JceUtil.equals(this.mpMultiStream, t.mpMultiStream));
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances have the same hash value.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares mpMultiStream with the original. The
	 * catch cannot be reached because the class implements Cloneable.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(lUid, 0);
		_os.write(iBitRate, 1);
		_os.write(iResolution, 2);
		_os.write(iFrameRate, 3);
		_os.write(iSetMultiStream, 4);
		_os.write(iIsSave, 5);
		_os.write(iDXOptimizationLevel, 6);
		_os.write(iCodecType, 7);
		// A null map is left out of the stream entirely rather than written as an empty map.
		if (null != mpMultiStream) {
			_os.write(mpMultiStream, 8);
		}
	}

	/**
	 * This one-entry map is shared by all instances and only describes the key and value types to
	 * the decoder.
	 */
	static java.util.Map<Long, Long> cache_mpMultiStream;

	/**
	 * Each read passes the field's current value as the fallback for a missing optional tag. For
	 * example, a freshly built object whose input has no tag 2 keeps iResolution at -1.
	 */
	public void readFrom(JceInputStream _is) {
		this.lUid = _is.read(lUid, 0, false);
		this.iBitRate = _is.read(iBitRate, 1, false);
		this.iResolution = _is.read(iResolution, 2, false);
		this.iFrameRate = _is.read(iFrameRate, 3, false);
		this.iSetMultiStream = _is.read(iSetMultiStream, 4, false);
		this.iIsSave = _is.read(iIsSave, 5, false);
		this.iDXOptimizationLevel = _is.read(iDXOptimizationLevel, 6, false);
		this.iCodecType = _is.read(iCodecType, 7, false);
		// template entry telling the stream the map's key and value types
		if (cache_mpMultiStream == null) {
			cache_mpMultiStream = new java.util.HashMap<>();
			Long sampleKey = 0L;
			Long sampleValue = 0L;
			cache_mpMultiStream.put(sampleKey, sampleValue);
		}
		this.mpMultiStream = (java.util.Map<Long, Long>) _is.read(cache_mpMultiStream, 8, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(iBitRate, "iBitRate");
		_ds.display(iResolution, "iResolution");
		_ds.display(iFrameRate, "iFrameRate");
		_ds.display(iSetMultiStream, "iSetMultiStream");
		_ds.display(iIsSave, "iIsSave");
		_ds.display(iDXOptimizationLevel, "iDXOptimizationLevel");
		_ds.display(iCodecType, "iCodecType");
		_ds.display(mpMultiStream, "mpMultiStream");
	}

}
