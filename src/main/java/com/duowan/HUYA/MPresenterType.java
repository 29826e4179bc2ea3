/*
 * Names the presenter type codes and builds five singleton instances, each of which registers
 * itself in __values at its index when the class initializes; convert finds an instance by numeric
 * code or by name.
 */
package com.duowan.HUYA;

// 主播类型
public final class MPresenterType
{
	public final static int _MPT_HUYA =  0;
	public final static int _MPT_FANSCIRCLE =  1;
	// 视频秀场
	public final static int _MPT_VIDEO =  2;
	public final static int _MPT_SHANGJING =  3;
	public final static int _MPT_NONE =  -1;

	// must be initialized before the instances below register themselves
	private static MPresenterType[] __values = new MPresenterType[5];

	public final static MPresenterType MPT_HUYA = new MPresenterType(0, _MPT_HUYA, "MPT_HUYA");
	public final static MPresenterType MPT_FANSCIRCLE = new MPresenterType(1, _MPT_FANSCIRCLE, "MPT_FANSCIRCLE");
	public final static MPresenterType MPT_VIDEO = new MPresenterType(2, _MPT_VIDEO, "MPT_VIDEO");
	public final static MPresenterType MPT_SHANGJING = new MPresenterType(3, _MPT_SHANGJING, "MPT_SHANGJING");
	public final static MPresenterType MPT_NONE = new MPresenterType(4, _MPT_NONE, "MPT_NONE");

	public int value()
	{
		return __value;
	}

	/**
	 * Scans the five registered instances in index order, comparing codes; for example,
	 * convert(-1) fails at indexes 0 to 3 and returns MPT_NONE from index 4. An unknown code fails
	 * the assert when assertions are on and otherwise returns null.
	 */
	public static MPresenterType convert(int value)
	{
		int i;
		for(i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
				return __values[i];
		}
		assert(false);
		return null;
	}

	/**
	 * Compares against toString, which is the constant's name such as "MPT_VIDEO", not its number;
	 * a null argument or an unmatched name ends in the same assert and null result.
	 */
	public static MPresenterType convert(String value)
	{
		int i;
		for(i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(value))
				return __values[i];
		}
		assert(false);
		return null;
	}

	public String toString()
	{
		return __T;
	}

	private MPresenterType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private int __value;
	private String __T = new String();
}
