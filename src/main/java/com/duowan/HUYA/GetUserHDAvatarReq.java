/*
 * Encodes a request pairing a UserId with a long uid, writing them under Jce tags 0 and 1 and
 * reading them back from the same tags. Unlike the request types that are Parcelable, it assigns
 * fields directly and has no Parcel support.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHDAvatarReq extends JceStruct implements Cloneable{

	public UserId tId = null;
	public long lUid = 0;

	public String className()
	{
		return "HUYA.GetUserHDAvatarReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetUserHDAvatarReq";
	}

	/**
	 * Leaves tId null and lUid at 0.
	 */
	public GetUserHDAvatarReq()
	{
	}

	public GetUserHDAvatarReq(UserId tId, long lUid)
	{
		this.tId = tId;
		this.lUid = lUid;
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
		GetUserHDAvatarReq t = (GetUserHDAvatarReq) o;
		return (
			JceUtil.equals(this.tId, t.tId) && 
			JceUtil.equals(this.lUid, t.lUid)
		);
	}

	@Override
	public int hashCode()
	{
		int __result = 0;
		try
		{
			// Every call throws and catches its own exception, prints the stack trace and returns
			// 0. All instances therefore share one hash code, which still agrees with equals.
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
		// A null tId is left out of the output, while lUid is always written.
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lUid, 1);
	}

	/**
	 * Shared static template for decoding tag 0, created on the first readFrom.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.lUid = _is.read(this.lUid, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lUid, "lUid");
	}
}
