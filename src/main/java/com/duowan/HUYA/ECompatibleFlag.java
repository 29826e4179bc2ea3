/*
 * Two flag constants with int codes 1 and 2, each registered by its constructor in a static array
 * that convert uses to map a code or name back to its instance.
 */
package com.duowan.HUYA;

public final class ECompatibleFlag {
	public static final int _ECompatibleFlag_PerformanceRequired = 1;
	public static final int _ECompatibleFlag_Disable = 2;
	private static ECompatibleFlag[] values = new ECompatibleFlag[2];
	/**
	 * Array slot and code differ here: slot 0 holds code 1, so convert(1) returns this constant
	 * while convert(0) finds no match.
	 */
	public static final ECompatibleFlag ECompatibleFlag_PerformanceRequired = new ECompatibleFlag(0, 1, "ECompatibleFlag_PerformanceRequired");
	public static final ECompatibleFlag ECompatibleFlag_Disable = new ECompatibleFlag(1, 2, "ECompatibleFlag_Disable");

	public static ECompatibleFlag convert(int val) {
		for(int i = 0; i < values.length; i++) {
			if(values[i].value() == val) {
				return values[i];
			}
		}
		assert false;
		return null;
	}
	public int value() {
		return value;
	}
	public static ECompatibleFlag convert(String val) {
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
	private ECompatibleFlag(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}
	private String name = new String();
	private int value;
}
