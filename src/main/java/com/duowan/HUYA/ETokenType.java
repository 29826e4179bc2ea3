/*
 * Two token-type constants with codes 0 and 1, stored by their constructors in the static values
 * array that both convert methods search.
 */
package com.duowan.HUYA;

public final class ETokenType {
	public static final int _UDB_TOKEN = 0;
	public static final int _UDB_OTP = 1;
	private static ETokenType[] values = new ETokenType[2];
	public static final ETokenType UDB_TOKEN = new ETokenType(_UDB_TOKEN, 0, "UDB_TOKEN");
	public static final ETokenType UDB_OTP = new ETokenType(_UDB_OTP, 1, "UDB_OTP");

	public static ETokenType convert(int val) {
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
	public static ETokenType convert(String val) {
		for(int i = 0; i < values.length; i++) {
			// Comparison is exact and case-sensitive, so "udb_token" or a null argument finds no
			// match and ends at the assertion or a null return.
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
	private ETokenType(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}
	private String name = new String();
	private int value;
}
