/*
 * Holds one channel entry (id, name, icon, type and action) and serializes it over JCE tags 0 to
 * 4, with readFrom using the same tag numbers as writeTo. equals compares all five fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSectionInfo extends JceStruct implements Cloneable
{

	public MSectionInfo()
	{
	}

	public String className()
	{
		return "HUYA.MSectionInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.MSectionInfo";
	}

	/**
	 * Assigns the fields directly; null strings are accepted and make writeTo leave out tags 1, 2
	 * or 4.
	 */
	public MSectionInfo(int iId, String sName, String sIcon, int iType, String sAction)
	{
		this.iId = iId;
		this.sName = sName;
		this.sIcon = sIcon;
		this.iType = iType;
		this.sAction = sAction;
	}

	public int getId()
	{
		return iId;
	}

	public String getName()
	{
		return sName;
	}

	public String getIcon()
	{
		return sIcon;
	}

	public int getType()
	{
		return iType;
	}

	public String getAction()
	{
		return sAction;
	}

	/**
	 * Requires the same runtime class, then compares each of the five fields through
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null || getClass() != o.getClass())
			return false;
		MSectionInfo t = (MSectionInfo)o;
		return JceUtil.equals(iId, t.iId) && JceUtil.equals(sName, t.sName) && JceUtil.equals(sIcon, t.sIcon) && JceUtil.equals(iType, t.iType) && JceUtil.equals(sAction, t.sAction);
	}

	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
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
			assert(false);
		}
		return o;
	}

	/**
	 * The primitive iId at tag 0 and iType at tag 3 are always written, while each string is
	 * written only when it is non-null.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iId, 0);
		if(null != sName)
		{
			_os.write(sName, 1);
		}
		if(null != sIcon)
		{
			_os.write(sIcon, 2);
		}
		_os.write(iType, 3);
		if(null != sAction)
		{
			_os.write(sAction, 4);
		}
	}

	/**
	 * Every tag is read as optional; the two int reads pass the current iId and iType as defaults,
	 * so a missing tag keeps the value already held.
	 */
	public void readFrom(JceInputStream _is)
	{
		iId = _is.read(iId, 0, false);
		sName = _is.readString(1, false);
		sIcon = _is.readString(2, false);
		iType = _is.read(iType, 3, false);
		sAction = _is.readString(4, false);
	}

	/**
	 * Appends the five fields by name at indentation level _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iId, "iId");
		_ds.display(sName, "sName");
		_ds.display(sIcon, "sIcon");
		_ds.display(iType, "iType");
		_ds.display(sAction, "sAction");
	}

	// 频道ID
	public int iId = 0;

	// 频道名称
	public String sName = "";

	// 频道icon
	public String sIcon = "";

	// 频道类型
	public int iType = 0;

	// 频道动作
	public String sAction = "";

}
