/*
 * Holds a scenario code, a list of LimitedStreamInfo, a list of strings, a long id, a string and
 * three string-to-integer maps, and moves them through the JCE tag-numbered binary format and an
 * Android Parcel. writeTo emits the fields under tags 0 to 7, and readFrom reads them back under
 * the same tags, so the two must stay aligned. display prints the same fields for debugging.
 * Parcel transport is built on these: writeToParcel stores the JCE bytes as one byte array, and
 * CREATOR decodes that array into a new instance through readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class ClassifiedStreamInfoPack extends JceStruct implements Cloneable,Parcelable
{
	public int iLiveScenarioType = 0;

	public ArrayList<LimitedStreamInfo> vStreamInfo = null;

	public ArrayList<String> vCdnList = null;

	public long lLiveId = 0L;

	public String sLinkGroupId = "";

	public Map<String, Integer> mStreamRatioWeb = null;

	public Map<String, Integer> mStreamRatioPC = null;

	public Map<String, Integer> mStreamRatioMobile = null;

	public String className()
	{
		return "HUYA.ClassifiedStreamInfoPack";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.ClassifiedStreamInfoPack";
	}

	/**
	 * Leaves every field at its declared default: zero for the numbers, an empty sLinkGroupId, and
	 * null lists and maps. Each setter call only reassigns the value the field already has.
	 */
	public ClassifiedStreamInfoPack()
	{
		setILiveScenarioType(this.iLiveScenarioType);
		setVStreamInfo(this.vStreamInfo);
		setVCdnList(this.vCdnList);
		setLLiveId(this.lLiveId);
		setSLinkGroupId(this.sLinkGroupId);
		setMStreamRatioWeb(this.mStreamRatioWeb);
		setMStreamRatioPC(this.mStreamRatioPC);
		setMStreamRatioMobile(this.mStreamRatioMobile);
	}

	/**
	 * Stores the given references through the setters without copying, so the caller's lists and
	 * maps stay shared with this object.
	 */
	public ClassifiedStreamInfoPack(int iLiveScenarioType, ArrayList<LimitedStreamInfo> vStreamInfo, ArrayList<String> vCdnList, long lLiveId, String sLinkGroupId, Map<String, Integer> mStreamRatioWeb, Map<String, Integer> mStreamRatioPC, Map<String, Integer> mStreamRatioMobile)
	{
		setILiveScenarioType(iLiveScenarioType);
		setVStreamInfo(vStreamInfo);
		setVCdnList(vCdnList);
		setLLiveId(lLiveId);
		setSLinkGroupId(sLinkGroupId);
		setMStreamRatioWeb(mStreamRatioWeb);
		setMStreamRatioPC(mStreamRatioPC);
		setMStreamRatioMobile(mStreamRatioMobile);
	}

	public int getILiveScenarioType()
	{
		return this.iLiveScenarioType;
	}

	public void setILiveScenarioType(int iLiveScenarioType)
	{
		this.iLiveScenarioType = iLiveScenarioType;
	}

	public ArrayList<LimitedStreamInfo> getVStreamInfo()
	{
		return this.vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<LimitedStreamInfo> vStreamInfo)
	{
		this.vStreamInfo = vStreamInfo;
	}

	public ArrayList<String> getVCdnList()
	{
		return this.vCdnList;
	}

	public void setVCdnList(ArrayList<String> vCdnList)
	{
		this.vCdnList = vCdnList;
	}

	public long getLLiveId()
	{
		return this.lLiveId;
	}

	public void setLLiveId(long lLiveId)
	{
		this.lLiveId = lLiveId;
	}

	public String getSLinkGroupId()
	{
		return this.sLinkGroupId;
	}

	public void setSLinkGroupId(String sLinkGroupId)
	{
		this.sLinkGroupId = sLinkGroupId;
	}

	public Map<String, Integer> getMStreamRatioWeb()
	{
		return this.mStreamRatioWeb;
	}

	public void setMStreamRatioWeb(Map<String, Integer> mStreamRatioWeb)
	{
		this.mStreamRatioWeb = mStreamRatioWeb;
	}

	public Map<String, Integer> getMStreamRatioPC()
	{
		return this.mStreamRatioPC;
	}

	public void setMStreamRatioPC(Map<String, Integer> mStreamRatioPC)
	{
		this.mStreamRatioPC = mStreamRatioPC;
	}

	public Map<String, Integer> getMStreamRatioMobile()
	{
		return this.mStreamRatioMobile;
	}

	public void setMStreamRatioMobile(Map<String, Integer> mStreamRatioMobile)
	{
		this.mStreamRatioMobile = mStreamRatioMobile;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null || getClass() != o.getClass())
		{
			return false;
		}
		ClassifiedStreamInfoPack t = (ClassifiedStreamInfoPack) o;
		// Compares the eight fields in declaration order through JceUtil.equals. hashCode below
		// uses the same fields, so equal objects hash alike.
		return (JceUtil.equals(this.iLiveScenarioType, t.iLiveScenarioType) && 
			
			JceUtil.equals(this.vStreamInfo, t.vStreamInfo) && 
			
			JceUtil.equals(this.vCdnList, t.vCdnList) && 
			
			JceUtil.equals(this.lLiveId, t.lLiveId) && 
			
			JceUtil.equals(this.sLinkGroupId, t.sLinkGroupId) && 
			
			JceUtil.equals(this.mStreamRatioWeb, t.mStreamRatioWeb) && 
			
			JceUtil.equals(this.mStreamRatioPC, t.mStreamRatioPC) && 
			
			JceUtil.equals(this.mStreamRatioMobile, t.mStreamRatioMobile));
	}

	@Override
	public int hashCode()
	{
		int[] hc = {JceUtil.hashCode(this.iLiveScenarioType), 
		JceUtil.hashCode(this.vStreamInfo), 
		JceUtil.hashCode(this.vCdnList), 
		JceUtil.hashCode(this.lLiveId), 
		JceUtil.hashCode(this.sLinkGroupId), 
		JceUtil.hashCode(this.mStreamRatioWeb), 
		JceUtil.hashCode(this.mStreamRatioPC), 
		JceUtil.hashCode(this.mStreamRatioMobile)};
		// Arrays.hashCode folds the per-field hashes by position, so swapping the values of two
		// fields usually changes the result.
		return Arrays.hashCode(hc);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// A CloneNotSupportedException is swallowed here; with assertions disabled the method
			// then returns null.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		// Numbers are always written. Each reference field is written only when it is non-null, so
		// a null field is simply absent under its tag. Tags 0 to 7 here must match the tags in
		// readFrom.
		os.write(this.iLiveScenarioType, 0);
		if(this.vStreamInfo != null)
		{
			os.write(this.vStreamInfo, 1);
		}
		if(this.vCdnList != null)
		{
			os.write(this.vCdnList, 2);
		}
		os.write(this.lLiveId, 3);
		if(this.sLinkGroupId != null)
		{
			os.write(this.sLinkGroupId, 4);
		}
		if(this.mStreamRatioWeb != null)
		{
			os.write(this.mStreamRatioWeb, 5);
		}
		if(this.mStreamRatioPC != null)
		{
			os.write(this.mStreamRatioPC, 6);
		}
		if(this.mStreamRatioMobile != null)
		{
			os.write(this.mStreamRatioMobile, 7);
		}
	}

	/**
	 * These static prototypes are shared by every instance and are built lazily on the first
	 * readFrom. The JCE reader uses the sample element, or the sample key/value pair, in each one
	 * to know which type to decode for list items and map entries.
	 */
	static ArrayList<LimitedStreamInfo> cache_vStreamInfo = null;
	static ArrayList<String> cache_vCdnList = null;
	static Map<String, Integer> cache_mStreamRatioWeb = null;
	static Map<String, Integer> cache_mStreamRatioPC = null;
	static Map<String, Integer> cache_mStreamRatioMobile = null;
	@Override
	public void readFrom(JceInputStream is)
	{
		// Every read marks its tag as not required by passing false, and the numeric reads pass in
		// the current field value.
		setILiveScenarioType(is.read(this.iLiveScenarioType, 0, false));
		if(cache_vStreamInfo == null)
		{
			cache_vStreamInfo = new ArrayList<LimitedStreamInfo>();
			LimitedStreamInfo temp = new LimitedStreamInfo();
			cache_vStreamInfo.add(temp);
		}
		// The unchecked cast relies on the reader returning a list of the same type as the
		// prototype.
		setVStreamInfo((ArrayList<LimitedStreamInfo>) is.read(cache_vStreamInfo, 1, false));
		if(cache_vCdnList == null)
		{
			cache_vCdnList = new ArrayList<String>();
			String temp = "";
			cache_vCdnList.add(temp);
		}
		setVCdnList((ArrayList<String>) is.read(cache_vCdnList, 2, false));
		setLLiveId(is.read(this.lLiveId, 3, false));
		setSLinkGroupId(is.readString(4, false));
		if(cache_mStreamRatioWeb == null)
		{
			// The prototype map holds one empty-string key with value 0, only to fix the key and
			// value types for decoding.
			cache_mStreamRatioWeb = new HashMap<String, Integer>();
			String k = "";
			Integer v = 0;
			cache_mStreamRatioWeb.put(k, v);
		}
		setMStreamRatioWeb((Map<String, Integer>) is.read(cache_mStreamRatioWeb, 5, false));
		if(cache_mStreamRatioPC == null)
		{
			cache_mStreamRatioPC = new HashMap<String, Integer>();
			String k = "";
			Integer v = 0;
			cache_mStreamRatioPC.put(k, v);
		}
		setMStreamRatioPC((Map<String, Integer>) is.read(cache_mStreamRatioPC, 6, false));
		if(cache_mStreamRatioMobile == null)
		{
			cache_mStreamRatioMobile = new HashMap<String, Integer>();
			String k = "";
			Integer v = 0;
			cache_mStreamRatioMobile.put(k, v);
		}
		setMStreamRatioMobile((Map<String, Integer>) is.read(cache_mStreamRatioMobile, 7, false));
	}

	@Override
	public void display(StringBuilder os, int level)
	{
		// Prints each field with its name at the given indentation level, in the same order as
		// writeTo.
		JceDisplayer ds = new JceDisplayer(os, level);
		ds.display(this.iLiveScenarioType, "iLiveScenarioType");
		ds.display(this.vStreamInfo, "vStreamInfo");
		ds.display(this.vCdnList, "vCdnList");
		ds.display(this.lLiveId, "lLiveId");
		ds.display(this.sLinkGroupId, "sLinkGroupId");
		ds.display(this.mStreamRatioWeb, "mStreamRatioWeb");
		ds.display(this.mStreamRatioPC, "mStreamRatioPC");
		ds.display(this.mStreamRatioMobile, "mStreamRatioMobile");
	}

	@Override
	public int describeContents()
	{
		// Returning 0 tells Android that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag)
	{
		// Encodes to JCE first and writes the result as a single length-prefixed byte array, so
		// the Parcel holds one blob whose layout is entirely the JCE encoding.
		JceOutputStream _jcetmp_os = new JceOutputStream();
		writeTo(_jcetmp_os);
		byte _jcetmp[] = _jcetmp_os.toByteArray();
		dest.writeByteArray(_jcetmp);
	}

	public static final Creator<ClassifiedStreamInfoPack> CREATOR = new Creator<ClassifiedStreamInfoPack>()
	{
		@Override
		public ClassifiedStreamInfoPack createFromParcel(Parcel parcel)
		{
			// Reads back the array written by writeToParcel, wraps it in a JceInputStream through
			// warp, and fills a fresh default instance with readFrom.
			byte[] _jcetmp_obj_byte = parcel.createByteArray();
			JceInputStream _jcetmp_is = new JceInputStream();
			_jcetmp_is.warp(_jcetmp_obj_byte);
			ClassifiedStreamInfoPack _jcetmp_obj = new ClassifiedStreamInfoPack();
			_jcetmp_obj.readFrom(_jcetmp_is);
			return _jcetmp_obj;
		}
		@Override
		public ClassifiedStreamInfoPack[] newArray(int n)
		{
			// Only allocates the array; its entries stay null.
			return new ClassifiedStreamInfoPack[n];
		}
	};
}
