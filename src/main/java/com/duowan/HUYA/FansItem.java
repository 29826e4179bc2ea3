/*
 * Records a fan's level, the fan's nickname and the nickname of the presenter tied to that fan, as
 * a JCE struct on tags 0 to 2. writeTo always emits the level and emits each nickname only when it
 * is non-null. readFrom restores the fields from the same tags through the setters. equals
 * compares all three fields, and display prints them under labels starting with i or s rather than
 * under the Java names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 
 * <br>粉丝信息
 */
public final class FansItem extends JceStruct implements Cloneable
{

	//粉丝等级 
	public int fansLevel = 0;

	//粉丝昵称
	public String fansNick = "";

	//粉丝对应的主播昵称
	public String fansPresenterNick = "";

	/**
	 * Runs the defaults through the setters: level 0 and two empty nicknames.
	 */
	public FansItem()
	{
		this.setFansLevel(this.fansLevel);
		this.setFansNick(this.fansNick);
		this.setFansPresenterNick(this.fansPresenterNick);
	}

	/**
	 * Stores the level and both nicknames as given, with no range check on the level.
	 */
	public FansItem(int fansLevel, String fansNick, String fansPresenterNick)
	{
		this.setFansLevel(fansLevel);
		this.setFansNick(fansNick);
		this.setFansPresenterNick(fansPresenterNick);
	}

	/**
	 * 粉丝等级
	 * 
	 * @return
	 */
	public int getFansLevel()
	{
		return this.fansLevel;

	}

	/**
	 * 粉丝等级
	 * 
	 * @param fansLevel
	 */
	public void setFansLevel(int fansLevel)
	{
		this.fansLevel = fansLevel;

	}

	/**
	 * 粉丝昵称
	 * 
	 * @return
	 */
	public String getFansNick()
	{
		return this.fansNick;

	}

	/**
	 * 粉丝昵称
	 * 
	 * @param fansNick
	 */
	public void setFansNick(String fansNick)
	{
		this.fansNick = fansNick;

	}

	/**
	 * 粉丝对应的主播昵称
	 * 
	 * @return
	 */
	public String getFansPresenterNick()
	{
		return this.fansPresenterNick;

	}

	/**
	 * 粉丝对应的主播昵称
	 * 
	 * @param fansPresenterNick
	 */
	public void setFansPresenterNick(String fansPresenterNick)
	{
		this.fansPresenterNick = fansPresenterNick;

	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Only another FansItem can be equal; null and other types return false here.
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		FansItem t = (FansItem) o;
		return (JceUtil.equals(this.fansLevel, t.fansLevel)
				&& JceUtil.equals(this.fansNick, t.fansNick) && JceUtil
				.equals(this.fansPresenterNick, t.fansPresenterNick));

	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();

		}
		return 0;

	}

	public java.lang.Object clone()
	{
		Object o = null;
		try
		{
			// Shallow copy of one int and two immutable strings.
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;

	}

	public void writeTo(JceOutputStream _os)
	{
		// The level is always written at tag 0, even when it is 0.
		_os.write(this.fansLevel, 0);

		if (null != this.fansNick)
		{
			_os.write(this.fansNick, 1);
		}

		if (null != this.fansPresenterNick)
		{
			_os.write(this.fansPresenterNick, 2);
		}

	}

	public void readFrom(JceInputStream _is)
	{
		// The reads mirror writeTo's tags; the int read receives the current level along with tag
		// 0, and false marks each tag optional.
		this.setFansLevel(_is.read(this.fansLevel, 0, false));

		this.setFansNick(_is.readString(1, false));

		this.setFansPresenterNick(_is.readString(2, false));

	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(this.fansLevel, "iFansLevel");

		_ds.display(this.fansNick, "sFansNick");

		_ds.display(this.fansPresenterNick, "sFansPresenterNick");

	}

	public String jceShortName()
	{
		// The short name has no Java package prefix; jceFullName returns the qualified form.
		return "HUYA.FansItem";
	}

	public String jceFullName()
	{
		return "com.duowan.HUYA.FansItem";
	}

}
