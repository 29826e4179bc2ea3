/*
 * Six filter-condition constants with codes 1 to 6. Each constructor stores its instance in the
 * static values array, and convert looks up an instance by code or by name, returning the shared
 * object so callers can compare results with ==.
 */
package com.duowan.HUYA;

public final class EFilterCond {
	public static final int _E_ALL = 1;
	public static final int _E_SOMECHANNEL = 2;
	public static final int _E_HOT = 3;
	public static final int _E_GAMEID = 4;
	public static final int _E_GAMETYPE = 5;
	public static final int _E_RECTYPE = 6;
	private static EFilterCond[] values = new EFilterCond[6];
	public static final EFilterCond E_ALL = new EFilterCond(0, 1, "E_ALL");
	public static final EFilterCond E_SOMECHANNEL = new EFilterCond(1, 2, "E_SOMECHANNEL");
	public static final EFilterCond E_HOT = new EFilterCond(2, 3, "E_HOT");
	public static final EFilterCond E_GAMEID = new EFilterCond(3, 4, "E_GAMEID");
	public static final EFilterCond E_GAMETYPE = new EFilterCond(4, 5, "E_GAMETYPE");
	public static final EFilterCond E_RECTYPE = new EFilterCond(5, 6, "E_RECTYPE");

	public static EFilterCond convert(int val) {
		for(int i = 0; i < values.length; i++) {
			if(values[i].value() == val) {
				return values[i];
			}
		}
		// Reached when no code matches, e.g. convert(0) or convert(7): with assertions enabled
		// this throws AssertionError, otherwise null is returned and callers must handle it.
		assert false;
		return null;
	}
	public int value() {
		return value;
	}
	public static EFilterCond convert(String val) {
		for(int i = 0; i < values.length; i++) {
			if(values[i].toString().equals(val)) {
				return values[i];
			}
		}
		assert false;
		return null;
	}
	public String toString() {
		return name;
	}
	private EFilterCond(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}
	private String name = new String();
	private int value;
}
