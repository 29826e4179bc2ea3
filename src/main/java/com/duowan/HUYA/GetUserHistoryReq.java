/*
 * Encodes a user-history query made of a UserId, a long uid and a nested GetUserHistoryCond,
 * written under Jce tags 0, 1 and 2. readFrom decodes the two struct fields against static
 * template instances that are created lazily and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHistoryReq extends JceStruct implements Cloneable{

	public UserId tId = null;
	public long lUid = 0;
	public GetUserHistoryCond tCond = null;

	public String className()
	{
		return "HUYA.GetUserHistoryReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetUserHistoryReq";
	}

	public GetUserHistoryReq()
	{
	}

	/**
	 * Stores the given references as they are, so a caller that changes tCond afterwards also
	 * changes this request.
	 */
	public GetUserHistoryReq(UserId tId, long lUid, GetUserHistoryCond tCond)
	{
		this.tId = tId;
		this.lUid = lUid;
		this.tCond = tCond;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null||getClass() != o.getClass())
		{
			return false;
		}
		GetUserHistoryReq t = (GetUserHistoryReq) o;
		return (
			JceUtil.equals(this.tId, t.tId) && 
			JceUtil.equals(this.lUid, t.lUid) && 
			JceUtil.equals(this.tCond, t.tCond)
		);
	}

	@Override
	public int hashCode()
	{
		int __result = 0;
		// Every call prints a stack trace and returns 0, so all requests share one hash code.
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return __result;
	}

	@Override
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

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lUid, 1);
		// A null tCond writes no tag 2, and a null tId writes no tag 0. Only lUid is always
		// present.
		if (this.tCond != null)
		{
			_os.write(this.tCond, 2);
		}
	}

	/**
	 * Templates that tell the stream which struct types tags 0 and 2 decode into.
	 */
	static UserId cache_tId;
	static GetUserHistoryCond cache_tCond;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.lUid = _is.read(this.lUid, 1, false);
		if (cache_tCond == null)
		{
			cache_tCond = new GetUserHistoryCond();
		}
		// Tag 2 holds the nested condition, whose own four fields sit under its own tags 0 to 3.
		this.tCond = (GetUserHistoryCond) _is.read(cache_tCond, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.tCond, "tCond");
	}
}
