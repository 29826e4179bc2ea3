/*
 * Holds four int paging and time-range values and encodes them as Jce tags 0 to 3, always writing
 * all four. readFrom reads each tag as not required, passing in the field's current value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHistoryCond extends JceStruct implements Cloneable{

	public int iPage = 0;
	public int iPerPage = 0;
	public int iStartTime = 0;
	public int iEndTime = 0;

	public String className()
	{
		return "HUYA.GetUserHistoryCond";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetUserHistoryCond";
	}

	/**
	 * Leaves every field at 0.
	 */
	public GetUserHistoryCond()
	{
	}

	public GetUserHistoryCond(int iPage, int iPerPage, int iStartTime, int iEndTime)
	{
		this.iPage = iPage;
		this.iPerPage = iPerPage;
		this.iStartTime = iStartTime;
		this.iEndTime = iEndTime;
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
		GetUserHistoryCond t = (GetUserHistoryCond) o;
		return (
			JceUtil.equals(this.iPage, t.iPage) && 
			JceUtil.equals(this.iPerPage, t.iPerPage) && 
			JceUtil.equals(this.iStartTime, t.iStartTime) && 
			JceUtil.equals(this.iEndTime, t.iEndTime)
		);
	}

	@Override
	public int hashCode()
	{
		int __result = 0;
		// Every call prints a stack trace and returns 0, so all conditions hash alike even when
		// equals tells them apart.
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
		// There are no null checks because every field is a primitive int, so all four tags always
		// appear in the output.
		_os.write(this.iPage, 0);
		_os.write(this.iPerPage, 1);
		_os.write(this.iStartTime, 2);
		_os.write(this.iEndTime, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Read order and tags match writeTo. Passing the current value for each tag keeps a field
		// unchanged when its tag is absent.
		this.iPage = _is.read(this.iPage, 0, false);
		this.iPerPage = _is.read(this.iPerPage, 1, false);
		this.iStartTime = _is.read(this.iStartTime, 2, false);
		this.iEndTime = _is.read(this.iEndTime, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iPage, "iPage");
		_ds.display(this.iPerPage, "iPerPage");
		_ds.display(this.iStartTime, "iStartTime");
		_ds.display(this.iEndTime, "iEndTime");
	}
}
