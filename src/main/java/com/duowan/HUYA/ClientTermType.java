/*
 * Emulates an enum of client terminal kinds: twelve int constants from 1 to 12, and a matching
 * singleton instance for each that carries the numeric value and its name. Each private
 * constructor call registers its instance in the static __values array at the given index, and the
 * two convert methods scan that array by value or by name. Static fields initialise in textual
 * order, so __values must stay declared before the instances; otherwise the constructors would
 * write into a null array.
 */
package com.duowan.HUYA;

public final class ClientTermType
{
	public static final int _ENUM_CLIENT_TERM_TYPE_PC = 1;
	public static final int _ENUM_CLIENT_TERM_TYPE_WEB = 2;
	public static final int _ENUM_CLIENT_TERM_TYPE_ANDROID = 3;
	public static final int _ENUM_CLIENT_TERM_TYPE_IPHONE = 4;
	public static final int _ENUM_CLIENT_TERM_TYPE_IPAD = 5;
	public static final int _ENUM_CLIENT_TERM_TYPE_ANDROID_PAD = 6;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_PC = 7;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID = 8;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS = 9;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID = 10;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS = 11;
	public static final int _ENUM_CLIENT_TERM_TYPE_LAUCH_OBS = 12;

	private String __T = new String();
	private int __value = 0;
	/**
	 * Its length must equal the number of instances, because an unfilled slot would make convert
	 * throw NullPointerException once the scan reached it.
	 */
	private static ClientTermType[] __values = new ClientTermType[12];
	/**
	 * The first argument is the slot in __values and the second is the numeric value. For example,
	 * LAUCH_OBS goes to slot 11 with value 12, matching _ENUM_CLIENT_TERM_TYPE_LAUCH_OBS.
	 */
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_PC = new ClientTermType(0,1,"ENUM_CLIENT_TERM_TYPE_PC");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_WEB = new ClientTermType(1,2,"ENUM_CLIENT_TERM_TYPE_WEB");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID = new ClientTermType(2,3,"ENUM_CLIENT_TERM_TYPE_ANDROID");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_IPHONE = new ClientTermType(3,4,"ENUM_CLIENT_TERM_TYPE_IPHONE");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_IPAD = new ClientTermType(4,5,"ENUM_CLIENT_TERM_TYPE_IPAD");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID_PAD = new ClientTermType(5,6,"ENUM_CLIENT_TERM_TYPE_ANDROID_PAD");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_PC = new ClientTermType(6,7,"ENUM_CLIENT_TERM_TYPE_LAUCH_PC");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID = new ClientTermType(7,8,"ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS = new ClientTermType(8,9,"ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID = new ClientTermType(9,10,"ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS = new ClientTermType(10,11,"ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS");
	public static final ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_OBS = new ClientTermType(11,12,"ENUM_CLIENT_TERM_TYPE_LAUCH_OBS");

	/**
	 * Linear search by value. An unknown value such as 0 returns null; the assert stops it only
	 * when assertions are enabled.
	 */
	public static ClientTermType convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name returned by toString. A null argument returns null
	 * after the full scan, since equals(null) is false for every name.
	 */
	public static ClientTermType convert(String T)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(T))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	private ClientTermType(int index, int value, String T)
	{
		__T = T;
		__value = value;
		__values[index] = this;
	}

	public int value()
	{
		return __value;
	}

	@Override
	public String toString()
	{
		return __T;
	}
}
