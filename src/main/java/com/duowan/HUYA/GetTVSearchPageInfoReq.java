/*
 * Search-page request for TV that wraps a GetMobilePageInfoReq together with the user id and an
 * integer TV mode. Fields go to the stream at tags 0, 1 and 2; the two struct fields are skipped
 * when null, while iTVMode is always written. readFrom reads the same tags as optional, using
 * lazily created static templates for the struct types and the current iTVMode as the default.
 * Unlike the recommendation structs, hashCode here combines all three fields, in line with equals.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchPageInfoReq extends JceStruct implements Cloneable
{
	public GetTVSearchPageInfoReq()
	{
		tId = null;
		tInnerReq = null;
		iTVMode = 0;
		setTId(this.tId);
		setTInnerReq(this.tInnerReq);
		setITVMode(this.iTVMode);
	}

	/**
	 * Fields are reset to their defaults first and then set through the setters, so each one takes
	 * the argument's value.
	 */
	public GetTVSearchPageInfoReq(UserId tId, GetMobilePageInfoReq tInnerReq, int iTVMode)
	{
		this.tId = null;
		this.tInnerReq = null;
		this.iTVMode = 0;
		setTId(tId);
		setTInnerReq(tInnerReq);
		setITVMode(iTVMode);
	}

	public String className()
	{
		return "HUYA.GetTVSearchPageInfoReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetTVSearchPageInfoReq";
	}

	public UserId getTId()
	{
		return tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public GetMobilePageInfoReq getTInnerReq()
	{
		return tInnerReq;
	}

	public void setTInnerReq(GetMobilePageInfoReq tInnerReq)
	{
		this.tInnerReq = tInnerReq;
	}

	public int getITVMode()
	{
		return iTVMode;
	}

	public void setITVMode(int iTVMode)
	{
		this.iTVMode = iTVMode;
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
			GetTVSearchPageInfoReq t = (GetTVSearchPageInfoReq)o;
			return JceUtil.equals(tId, t.tId) && JceUtil.equals(tInnerReq, t.tInnerReq) && JceUtil.equals(iTVMode, t.iTVMode);
		}
	}

	/**
	 * Each field's hash fills one slot, and Arrays.hashCode folds the slots as 31 times the
	 * running value plus the slot, starting from 1. Field order therefore matters, and objects
	 * that are equal field by field get the same hash.
	 */
	public int hashCode()
	{
		int ret[] = new int[3];
		ret[0] = JceUtil.hashCode(tId);
		ret[1] = JceUtil.hashCode(tInnerReq);
		ret[2] = JceUtil.hashCode(iTVMode);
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
		if(tId != null)
			_os.write(tId, 0);
		if(tInnerReq != null)
			_os.write(tInnerReq, 1);
		// iTVMode has no null state, so it is always written, 0 included.
		_os.write(iTVMode, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		// Both templates are static and created on first need, then reused by every instance.
		if(cache_tId == null)
			cache_tId = new UserId();
		setTId((UserId)_is.read(cache_tId, 0, false));
		if(cache_tInnerReq == null)
			cache_tInnerReq = new GetMobilePageInfoReq();
		setTInnerReq((GetMobilePageInfoReq)_is.read(cache_tInnerReq, 1, false));
		// The current mode is the default, so a stream without tag 2 leaves iTVMode unchanged.
		setITVMode(_is.read(iTVMode, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(tInnerReq, "tInnerReq");
		_ds.display(iTVMode, "iTVMode");
	}

	static UserId cache_tId;
	public UserId tId;
	static GetMobilePageInfoReq cache_tInnerReq;
	public GetMobilePageInfoReq tInnerReq;
	/**
	 * No range is enforced; any int is written and read back as given.
	 */
	public int iTVMode;
}
