/*
 * Enum-like class with three fixed instances that map int codes and names to each other. The
 * convert methods scan the values array linearly and return null after a failed assert when
 * nothing matches.
 */
package com.duowan.kiwitv.base.HUYA;

public final class ActivityType 
{
	public static final int _AT_ACTIVITY = 0;
	public static final int _AT_CHANNEL = 1;
	public static final int _AT_PRESENTER = 2;

	// Must be initialized before the instances below, whose constructors register into it.
	private static ActivityType[] values = new ActivityType[3];

	public static final ActivityType AT_ACTIVITY = new ActivityType(_AT_ACTIVITY, 0, "AT_ACTIVITY");
	public static final ActivityType AT_CHANNEL = new ActivityType(_AT_CHANNEL, 1, "AT_CHANNEL");
	public static final ActivityType AT_PRESENTER = new ActivityType(_AT_PRESENTER, 2, "AT_PRESENTER");

	private ActivityType(int index, int val, String text)
	{
		this.text = text;
		this.value = val;
		// index must be between 0 and 2 and distinct for each instance, or entries are overwritten
		// or the array bounds are exceeded.
		this.values[index] = this;
	}

	public static ActivityType convert(int val)
	{
		for (int i = 0; i < values.length; i++)
		{
			// Example: convert(2) checks index 0 and then index 1, and returns AT_PRESENTER at
			// index 2.
			if (values[i].value() == val)
			{
				return values[i];
			}
		}
		assert(false);
		return null;
	}

	public static ActivityType convert(String val)
	{
		for (int i = 0; i < values.length; i++)
		{
			// The name match is exact and case-sensitive; convert(null) finds no match.
			if (values[i].toString().equals(val))
			{
				return values[i];
			}
		}
		assert(false);
		return null;
	}

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return text;
	}

	private String text = new String();
	private int value;
}
