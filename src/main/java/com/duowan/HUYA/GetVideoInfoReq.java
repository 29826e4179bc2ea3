/*
 * Request naming a video by numeric id together with a caller identity, encoded as JCE tag 0 for
 * tId and tag 1 for lVid. readFrom reads them back in the same order, using a shared, lazily built
 * UserId sample.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoInfoReq extends JceStruct implements Cloneable
{
	static UserId cache_tId;

	public String className()
	{
		return "HUYA.GetVideoInfoReq";
	}
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetVideoInfoReq";
    }

	public UserId tId = null;
	public long lVid = 0;

	public GetVideoInfoReq()
	{
	}

	public GetVideoInfoReq(UserId tId, long lVid)
	{
		this.tId = tId;
		this.lVid = lVid;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetVideoInfoReq t = (GetVideoInfoReq) o;
		// Equality compares tId through JceUtil and lVid by value, and both must match.
		return JceUtil.equals(tId, t.tId) && JceUtil.equals(lVid, t.lVid);
	}

	@Override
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

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null tId is omitted, so only tag 1 is written; lVid is always written, even when it is
		// 0.
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		_os.write(lVid, 1);
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		// The current lVid is the default, so a missing tag 1 leaves it unchanged.
		this.lVid = _is.read(lVid, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lVid, "lVid");
	}
}
