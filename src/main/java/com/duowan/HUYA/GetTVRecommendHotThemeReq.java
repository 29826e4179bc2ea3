/*
 * Request for recommended hot themes that carries one user identity, tId, under tag 0. writeTo and
 * readFrom use the same tag, so a request encoded by one side decodes back into the same field on
 * the other. display prints the field for debugging. The static cache_tId is shared by all
 * instances and is created on the first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVRecommendHotThemeReq extends JceStruct implements Cloneable
{
	public GetTVRecommendHotThemeReq()
	{
		tId = null;
		setTId(this.tId);
	}

	public GetTVRecommendHotThemeReq(UserId tId)
	{
		this.tId = null;
		setTId(tId);
	}

	public String className()
	{
		return "HUYA.GetTVRecommendHotThemeReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVRecommendHotThemeReq";
	}

	public UserId getTId()
	{
		return tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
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
			GetTVRecommendHotThemeReq t = (GetTVRecommendHotThemeReq)o;
			return JceUtil.equals(tId, t.tId);
		}
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance, so all requests share
	 * one hash value.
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
		// A null tId is left out of the stream entirely, so a reader sees tag 0 as absent.
		if(tId != null)
			_os.write(tId, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The static template is built only once and then reused by every instance on later reads;
		// it tells the stream which struct type to decode at tag 0.
		if(cache_tId == null)
			cache_tId = new UserId();
		// Tag 0 is read as optional, so a stream without a user id still decodes.
		setTId((UserId)_is.read(cache_tId, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
	}

	static UserId cache_tId;
	public UserId tId;
}
