/*
 * Holds a result code and a message and encodes them in the JCE format: writeTo puts iCode under
 * tag 0 and sMessage under tag 1, and readFrom reads the same tags back.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CommRet extends JceStruct implements Cloneable
{
	/**
	 * A fresh instance therefore passes -1 into readFrom's read for tag 0.
	 */
	public int iCode = -1;

	public String sMessage = "";

	public String className()
	{
		return "HUYA.CommRet";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CommRet";
	}

	public CommRet()
	{
	}

	public CommRet(int iCode, String sMessage)
	{
		this.iCode = iCode;
		this.sMessage = sMessage;
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null || getClass() != o.getClass())
		{
			return false;
		}
		CommRet t = (CommRet) o;
		// Equality and hashing both use the same two fields, which keeps them consistent with each
		// other.
		return (JceUtil.equals(this.iCode, t.iCode) && 
			
			JceUtil.equals(this.sMessage, t.sMessage));
	}

	@Override
	public int hashCode()
	{
		int[] hc = {JceUtil.hashCode(this.iCode), 
		JceUtil.hashCode(this.sMessage)};
		return Arrays.hashCode(hc);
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
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.iCode, 0);
		// A null message is left out of the output rather than written.
		if(this.sMessage != null)
		{
			os.write(this.sMessage, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.iCode = is.read(this.iCode, 0, false);
		// Unlike iCode, the message read does not take the old value as an argument.
		this.sMessage = is.readString(1, false);
	}

	@Override
	public void display(StringBuilder os, int level)
	{
		JceDisplayer ds = new JceDisplayer(os, level);
		ds.display(this.iCode, "iCode");
		ds.display(this.sMessage, "sMessage");
	}

}
