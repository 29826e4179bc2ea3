/*
 * Request with a UserId and an int rank type. writeTo writes them under JCE tags 0 and 1, and
 * readFrom reads them back from the same tags through the setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVHotSearchRankReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVHotSearchRankReq";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVHotSearchRankReq";
	}
	
	/**
	 * Calls the setters with the fields' own initial values, so a new instance keeps a null UserId
	 * and rank type 0.
	 */
	public GetTVHotSearchRankReq()
	{
		this.setTId(tId);
		this.setIRankType(iRankType);
	}
	
	public GetTVHotSearchRankReq(UserId tId, int iRankType)
	{
		this.setTId(tId);
		this.setIRankType(iRankType);
	}
	
	public UserId getTId()
	{
		return tId;
	}
	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public int getIRankType()
	{
		return iRankType;
	}
	public void setIRankType(int iRankType)
	{
		this.iRankType = iRankType;
	}

	
	public UserId tId = null;

	public int iRankType = 0;
	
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
		GetTVHotSearchRankReq t = (GetTVHotSearchRankReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(iRankType, t.iRankType));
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
	 * Shallow copy, so the UserId is shared between the original and the clone.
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
	
	/**
	 * The UserId is omitted when null; iRankType is always written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		_os.write(iRankType, 1);
	}
	
	/**
	 * Shared UserId template, created lazily, that lets readFrom decode tag 0 as that type.
	 */
	static UserId cache_tId = null;
	
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// Passes the current iRankType as the fallback for an absent optional tag 1.
		this.setIRankType(_is.read(iRankType, 1, false));
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(iRankType, "iRankType");
	}

}
