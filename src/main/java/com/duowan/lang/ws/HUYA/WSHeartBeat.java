/*
 * Holds a single heartbeat state integer and serializes it as Jce tag 0, with writeTo and readFrom
 * forming a matched pair, while display renders it as text.
 */
package com.duowan.lang.ws.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class WSHeartBeat extends JceStruct implements Cloneable
{
	public int iState = 0;

	public WSHeartBeat()
	{
	}

	public WSHeartBeat(int iState)
	{
		this.iState = iState;
	}

	/**
	 * Equal only when other is also a WSHeartBeat with the same iState.
	 */
	public boolean equals(Object other)
	{
		if(this == other)
		{
			return true;
		}
		if(other == null)
		{
			return false;
		}
		if(getClass() != other.getClass())
		{
			return false;
		}
		WSHeartBeat t = (WSHeartBeat) other;
		return JceUtil.equals(iState, t.iState);
	}

	/**
	 * Returns 0 for every instance, which keeps hashing consistent with equals.
	 */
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
		_os.write(iState, 0);
	}

	public String className()
	{
		return "HUYA.WSHeartBeat";
	}

	public String fullClassName()
	{
		return "com.duowan.lang.ws.HUYA.WSHeartBeat";
	}

	/**
	 * Passes the current iState as the default and false for required, so a stream lacking tag 0
	 * leaves the field as it was.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.iState = _is.read(iState, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iState, "iState");
	}

}
