/*
 * Search-page response for TV that wraps a GetMobilePageInfoRsp beside a message string. writeTo
 * emits the message at tag 0 and the inner response at tag 1, skipping either one when it is null.
 * readFrom reads both tags as optional, using a static template for the inner struct. equals and
 * hashCode both use the two fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchPageInfoRsp extends JceStruct implements Cloneable
{
	public GetTVSearchPageInfoRsp()
	{
		sMessage = "";
		tInnerRsp = null;
		setSMessage(this.sMessage);
		setTInnerRsp(this.tInnerRsp);
	}

	/**
	 * Fields are reset first and then replaced through the setters, so a null argument is stored
	 * as null.
	 */
	public GetTVSearchPageInfoRsp(String sMessage, GetMobilePageInfoRsp tInnerRsp)
	{
		this.sMessage = "";
		this.tInnerRsp = null;
		setSMessage(sMessage);
		setTInnerRsp(tInnerRsp);
	}

	public String className()
	{
		return "HUYA.GetTVSearchPageInfoRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVSearchPageInfoRsp";
	}

	public String getSMessage()
	{
		return sMessage;
	}

	public void setSMessage(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public GetMobilePageInfoRsp getTInnerRsp()
	{
		return tInnerRsp;
	}

	public void setTInnerRsp(GetMobilePageInfoRsp tInnerRsp)
	{
		this.tInnerRsp = tInnerRsp;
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
			GetTVSearchPageInfoRsp t = (GetTVSearchPageInfoRsp)o;
			return JceUtil.equals(sMessage, t.sMessage) && JceUtil.equals(tInnerRsp, t.tInnerRsp);
		}
	}

	/**
	 * Two slots combined by Arrays.hashCode, in the same field order that equals checks, so equal
	 * responses hash alike.
	 */
	public int hashCode()
	{
		int ret[] = new int[2];
		ret[0] = JceUtil.hashCode(sMessage);
		ret[1] = JceUtil.hashCode(tInnerRsp);
		return Arrays.hashCode(ret);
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
		// A default-constructed response writes its empty message at tag 0 but nothing at tag 1.
		if(sMessage != null)
			_os.write(sMessage, 0);
		if(tInnerRsp != null)
			_os.write(tInnerRsp, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		setSMessage(_is.readString(0, false));
		// Created once on the first read and shared by all instances as the decode template for
		// tag 1.
		if(cache_tInnerRsp == null)
			cache_tInnerRsp = new GetMobilePageInfoRsp();
		setTInnerRsp((GetMobilePageInfoRsp)_is.read(cache_tInnerRsp, 1, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(tInnerRsp, "tInnerRsp");
	}

	/**
	 * The empty string in the default constructor; the other constructor stores whatever it is
	 * given, null included.
	 */
	public String sMessage;
	static GetMobilePageInfoRsp cache_tInnerRsp;
	public GetMobilePageInfoRsp tInnerRsp;
}
