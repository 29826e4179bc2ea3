/*
 * An enum-like type with two constants, each pairing an integer wire value with its name. Each
 * constructor call stores the new instance in the static values array at its index, and both
 * convert methods scan that array in order.
 */
package com.duowan.kiwitv.base.HUYA;

public final class EAccessType{
	// must be initialized before the constants below register themselves in it
	private static EAccessType[] values = new EAccessType[2];
	public static final int _Live_ACCESS_SERVICE = 0;
	/**
	 * Index and value coincide for both constants. A new constant needs a free index below the
	 * array size, or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public static final EAccessType Live_ACCESS_SERVICE = new EAccessType(0, _Live_ACCESS_SERVICE, "Live_ACCESS_SERVICE");
	public static final int _Live_ACCESS_HTTP = 1;
	public static final EAccessType Live_ACCESS_HTTP = new EAccessType(1, _Live_ACCESS_HTTP, "Live_ACCESS_HTTP");

	public int value() {
		return this.value;
	}

	/**
	 * Returns null when no constant has the value, for example convert(5). The assert fires first
	 * only when assertions are enabled.
	 */
	public static EAccessType convert(int value) {
		for (int i = 0; i < values.length; ++i) {
			if (values[i].value() == value) {
				return values[i];
			}
		}
		assert(false);
		return null;
	}

	/**
	 * Matching is by exact, case-sensitive name, so "Live_ACCESS_HTTP" yields the constant with
	 * value 1.
	 */
	public static EAccessType convert(String value) {
		for (int i = 0; i < values.length; ++i) {
			if (values[i].toString().equals(value)) {
				return values[i];
			}
		}
		assert(false);
		return null;
	}

	public String toString() {
		return this.name;
	}

	private EAccessType(int index, int value, final String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	private int value = 0;
	private String name = new String();
}
