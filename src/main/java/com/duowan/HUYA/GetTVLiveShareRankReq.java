/*
 * Request made of a UserId, a game id and a page number. writeTo encodes them under JCE tags 0, 1
 * and 2, and readFrom decodes them from the same tags through the setters. Only the UserId can be
 * left out of the stream, when it is null; both ints are always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVLiveShareRankReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetTVLiveShareRankReq";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVLiveShareRankReq";
	}
	
	/**
	 * Keeps the declared defaults: a null UserId, game id 0 and page 0.
	 */
	public GetTVLiveShareRankReq()
	{
		this.setTId(tId);
		this.setIGameId(iGameId);
		this.setIPageNum(iPageNum);
	}
	
	public GetTVLiveShareRankReq(UserId tId, int iGameId, int iPageNum)
	{
		this.setTId(tId);
		this.setIGameId(iGameId);
		this.setIPageNum(iPageNum);
	}
	
	public UserId getTId()
	{
		return tId;
	}
	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public int getIGameId()
	{
		return iGameId;
	}
	public void setIGameId(int iGameId)
	{
		this.iGameId = iGameId;
	}

	public int getIPageNum()
	{
		return iPageNum;
	}
	public void setIPageNum(int iPageNum)
	{
		this.iPageNum = iPageNum;
	}

	
	public UserId tId = null;

	public int iGameId = 0;

	public int iPageNum = 0;
	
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
		GetTVLiveShareRankReq t = (GetTVLiveShareRankReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(iGameId, t.iGameId))
				&& (JceUtil.equals(iPageNum, t.iPageNum));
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
	 * Shallow copy that shares the UserId with the original.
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
		_os.write(iGameId, 1);
		_os.write(iPageNum, 2);
	}
	
	/**
	 * One UserId per class, created on the first readFrom and passed to the stream as the type
	 * template for tag 0.
	 */
	static UserId cache_tId = null;
	
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// Each int read passes the current field value as the fallback when its optional tag is
		// missing; for example, page 0 stays 0 when tag 2 is absent.
		this.setIGameId(_is.read(iGameId, 1, false));
		this.setIPageNum(_is.read(iPageNum, 2, false));
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(iGameId, "iGameId");
		_ds.display(iPageNum, "iPageNum");
	}

}
