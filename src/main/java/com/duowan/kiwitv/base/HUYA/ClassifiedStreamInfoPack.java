/*
 * Holds one set of stream data (a scenario type, a stream list, CDN names, a live id, a link group
 * id and three string-to-integer ratio maps) and moves it to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 to 7, and readFrom reads the same tags back, so
 * the two methods must stay in step. equals compares all eight fields, and display prints them for
 * debugging. The static cache_ prototypes are built on the first read and then shared by every
 * instance.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ClassifiedStreamInfoPack extends JceStruct implements Cloneable{

	public ClassifiedStreamInfoPack() {
	}

	/**
	 * Stores the given references as they are. The lists and maps are not copied, so later changes
	 * the caller makes to them show up in this object.
	 */
	public ClassifiedStreamInfoPack(int iLiveScenarioType, ArrayList<LimitedStreamInfo> vStreamInfo, ArrayList<String> vCdnList, long lLiveId, String sLinkGroupId, Map<String, Integer> mStreamRatioWeb, Map<String, Integer> mStreamRatioPC, Map<String, Integer> mStreamRatioMobile) {
		this.iLiveScenarioType = iLiveScenarioType;
		this.vStreamInfo = vStreamInfo;
		this.vCdnList = vCdnList;
		this.lLiveId = lLiveId;
		this.sLinkGroupId = sLinkGroupId;
		this.mStreamRatioWeb = mStreamRatioWeb;
		this.mStreamRatioPC = mStreamRatioPC;
		this.mStreamRatioMobile = mStreamRatioMobile;
	}

	public String className() {
		return "HUYA.ClassifiedStreamInfoPack";
	}

	public String fullClassName() {
		return "com.duowan.kiwitv.base.HUYA.ClassifiedStreamInfoPack";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ClassifiedStreamInfoPack t = (ClassifiedStreamInfoPack) o;
		// All eight fields must match through JceUtil.equals. An object of any other class never
		// matches because of the getClass check above.
		return (
		        JceUtil.equals(this.iLiveScenarioType, t.iLiveScenarioType) &&
				JceUtil.equals(this.vStreamInfo, t.vStreamInfo) &&
				JceUtil.equals(this.vCdnList, t.vCdnList) &&
				JceUtil.equals(this.lLiveId, t.lLiveId) &&
				JceUtil.equals(this.sLinkGroupId, t.sLinkGroupId) &&
				JceUtil.equals(this.mStreamRatioWeb, t.mStreamRatioWeb) &&
				JceUtil.equals(this.mStreamRatioPC, t.mStreamRatioPC) &&
				JceUtil.equals(this.mStreamRatioMobile, t.mStreamRatioMobile) 
		);
	}

	public int hashCode() {
		try {
		    throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch(CloneNotSupportedException ex) {
			assert(false);
		}

		return o;
	}

	/**
	 * The int and long fields are always written. The reference fields default to null, and
	 * writeTo omits tags 1, 2, 5, 6 and 7 while their field is null.
	 */
	public int iLiveScenarioType = 0;
	public ArrayList<LimitedStreamInfo> vStreamInfo = null;
	public ArrayList<String> vCdnList = null;
	public long lLiveId = 0L;
	public String sLinkGroupId = "";
	/**
	 * 直播码率配置
	 */
	public Map<String, Integer> mStreamRatioWeb = null;
	public Map<String, Integer> mStreamRatioPC = null;
	public Map<String, Integer> mStreamRatioMobile = null;

	/**
	 * The tag numbers are the wire contract, and readFrom must use the same number for each field.
	 * A reference field left out here is seen by a reader as absent, not as empty.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(iLiveScenarioType, 0);
		if (null != vStreamInfo) {
			_os.write(vStreamInfo, 1);
		}
		if (null != vCdnList) {
			_os.write(vCdnList, 2);
		}
		_os.write(lLiveId, 3);
		if (null != sLinkGroupId) {
			_os.write(sLinkGroupId, 4);
		}
		if (null != mStreamRatioWeb) {
			_os.write(mStreamRatioWeb, 5);
		}
		if (null != mStreamRatioPC) {
			_os.write(mStreamRatioPC, 6);
		}
		if (null != mStreamRatioMobile) {
			_os.write(mStreamRatioMobile, 7);
		}
	}

	/**
	 * These are prototype containers handed to the stream reader so it knows the element types.
	 * Each holds one dummy entry and is created on the first readFrom, then reused by all
	 * instances.
	 */
	static ArrayList<LimitedStreamInfo> cache_vStreamInfo;
	static ArrayList<String> cache_vCdnList;
	static Map<String, Integer> cache_mStreamRatioWeb;
	static Map<String, Integer> cache_mStreamRatioPC;
	static Map<String, Integer> cache_mStreamRatioMobile;

	public void readFrom(JceInputStream _is) {
		// Every read is optional (false). The scalar tags pass the field's current value as the
		// default.
		this.iLiveScenarioType = _is.read(iLiveScenarioType, 0, false);
		
		if (null == cache_vStreamInfo) {
			cache_vStreamInfo = new ArrayList<LimitedStreamInfo>();
			LimitedStreamInfo tmp_LimitedStreamInfo = new LimitedStreamInfo();
			cache_vStreamInfo.add(tmp_LimitedStreamInfo);
		}
		// The cast is unchecked. The reader builds the list for tag 1 using the prototype's
		// element type.
		this.vStreamInfo = (ArrayList<LimitedStreamInfo>) _is.read(cache_vStreamInfo, 1, false);
		
		if (null == cache_vCdnList) {
			cache_vCdnList = new ArrayList<String>();
			String tmp_String = "";
			cache_vCdnList.add(tmp_String);
		}
		this.vCdnList = (ArrayList<String>) _is.read(cache_vCdnList, 2, false);
		this.lLiveId = _is.read(lLiveId, 3, false);
		// Tag 4 is read with readString rather than a read that carries a default value.
		this.sLinkGroupId = _is.readString(4, false);
		
		if (null == cache_mStreamRatioWeb) {
			cache_mStreamRatioWeb = new HashMap<String, Integer>();
			String tmp_String = "";
			Integer tmp_Integer = 0;
			cache_mStreamRatioWeb.put(tmp_String, tmp_Integer);
		}
		this.mStreamRatioWeb = (Map<String, Integer>) _is.read(cache_mStreamRatioWeb, 5, false);
		
		if (null == cache_mStreamRatioPC) {
			cache_mStreamRatioPC = new HashMap<String, Integer>();
			String tmp_String = "";
			Integer tmp_Integer = 0;
			cache_mStreamRatioPC.put(tmp_String, tmp_Integer);
		}
		this.mStreamRatioPC = (Map<String, Integer>) _is.read(cache_mStreamRatioPC, 6, false);
		
		if (null == cache_mStreamRatioMobile) {
			cache_mStreamRatioMobile = new HashMap<String, Integer>();
			String tmp_String = "";
			Integer tmp_Integer = 0;
			cache_mStreamRatioMobile.put(tmp_String, tmp_Integer);
		}
		this.mStreamRatioMobile = (Map<String, Integer>) _is.read(cache_mStreamRatioMobile, 7, false);
	}

	/**
	 * Prints each field under its own name, in tag order, at the indent level given by _level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iLiveScenarioType, "iLiveScenarioType");
		_ds.display(vStreamInfo, "vStreamInfo");
		_ds.display(vCdnList, "vCdnList");
		_ds.display(lLiveId, "lLiveId");
		_ds.display(sLinkGroupId, "sLinkGroupId");
		_ds.display(mStreamRatioWeb, "mStreamRatioWeb");
		_ds.display(mStreamRatioPC, "mStreamRatioPC");
		_ds.display(mStreamRatioMobile, "mStreamRatioMobile");
	}

}
