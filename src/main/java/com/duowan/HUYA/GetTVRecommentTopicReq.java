/*
 * Request for recommended topics that holds only the user id, at tag 0. writeTo skips the id when
 * it is null, and readFrom reads it back as optional using a static UserId template created on
 * first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVRecommentTopicReq extends JceStruct implements Cloneable
{
	public GetTVRecommentTopicReq()
	{
		tId = null;
	}

	/**
	 * Keeps the caller's UserId by reference; no copy is made.
	 */
	public GetTVRecommentTopicReq(UserId tId)
	{
		this.tId = tId;
	}

	public String className()
	{
		return "HUYA.GetTVRecommentTopicReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVRecommentTopicReq";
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
			GetTVRecommentTopicReq t = (GetTVRecommentTopicReq)o;
			return JceUtil.equals(tId, t.tId);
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
		if(tId != null)
			_os.write(tId, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The template is static, so all instances share the one created on the first read.
		if(cache_tId == null)
			cache_tId = new UserId();
		// Tag 0 is optional, so a stream without a user id is still accepted.
		tId = (UserId)_is.read(cache_tId, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
	}

	static UserId cache_tId;
	public UserId tId;
}
