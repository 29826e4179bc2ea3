/*
 * Response holding the list of recommended topics at tag 0. writeTo writes the list only when it
 * is non-null. readFrom decodes it as optional, using a static template list whose single
 * RecommentTopicInfo tells the stream the element type. equals compares the list through
 * JceUtil.equals.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommentTopicRsp extends JceStruct implements Cloneable
{
	public GetTVRecommentTopicRsp()
	{
		vRecommentTopicInfo = null;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show up in this response.
	 */
	public GetTVRecommentTopicRsp(ArrayList<RecommentTopicInfo> vRecommentTopicInfo)
	{
		this.vRecommentTopicInfo = vRecommentTopicInfo;
	}

	public String className()
	{
		return "HUYA.GetTVRecommentTopicRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVRecommentTopicRsp";
	}

	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(getClass() != o.getClass())
		{
			return false;
		} else
		{
			GetTVRecommentTopicRsp t = (GetTVRecommentTopicRsp)o;
			return JceUtil.equals(vRecommentTopicInfo, t.vRecommentTopicInfo);
		}
	}

	/**
	 * Prints a stack trace and returns 0 for every instance.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if(vRecommentTopicInfo != null)
			_os.write(vRecommentTopicInfo, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// Filled once with a sample element and then shared by every later read.
		if(cache_vRecommentTopicInfo == null)
		{
			cache_vRecommentTopicInfo = new ArrayList();
			RecommentTopicInfo tmp = new RecommentTopicInfo();
			cache_vRecommentTopicInfo.add(tmp);
		}
		// The stream returns an untyped Object, hence the raw cast back to the list type.
		vRecommentTopicInfo = (ArrayList)_is.read(cache_vRecommentTopicInfo, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vRecommentTopicInfo, "vRecommentTopicInfo");
	}

	static ArrayList<RecommentTopicInfo> cache_vRecommentTopicInfo;
	public ArrayList<RecommentTopicInfo> vRecommentTopicInfo;
}
