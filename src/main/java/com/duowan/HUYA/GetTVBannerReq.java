/*
 * Request carrying one UserId. writeTo encodes it under JCE tag 0 and leaves it out when null, and
 * readFrom decodes it from the same tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVBannerReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVBannerReq";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVBannerReq";
	}
	
	public GetTVBannerReq()
	{
	}
	
	public GetTVBannerReq(UserId tId)
	{
		this.tId = tId;
	}

	
	public UserId tId = null;
	
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		GetTVBannerReq t = (GetTVBannerReq) o;
		return (JceUtil.equals(tId, t.tId));
	}
	
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Shallow copy, so the clone refers to the same UserId object.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
	}
	
	/**
	 * Created lazily on the first readFrom and shared by all instances as the template that tells
	 * the stream to decode tag 0 as a UserId.
	 */
	static UserId cache_tId = null;
	
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
	}

}
