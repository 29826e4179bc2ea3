/*
 * Typesafe constant class that maps each codec label to an int code. Each private constructor call
 * registers its instance in the static values array, and both convert methods scan that array to
 * turn an int code or a name back into the shared instance.
 */
package com.duowan.HUYA;

public final class ECodecType {
	public static final int _H264 = 0;
	public static final int _NV_H265 = 1;
	public static final int _NV_H264 = 2;
	public static final int _MY_H264 = 3;
	public static final int _INTEL_H265 = 4;
	public static final int _INTEL_H264 = 5;
	public static final int _X265 = 6;
	/**
	 * Must stay declared above the constants, because static initializers run top to bottom and
	 * each constructor writes into this array; its length of 7 must equal the number of constants.
	 */
	private static ECodecType[] values = new ECodecType[7];
	public static final ECodecType H264 = new ECodecType(_H264, 0, "H264");
	public static final ECodecType NV_H265 = new ECodecType(_NV_H265, 1, "NV_H265");
	public static final ECodecType NV_H264 = new ECodecType(_NV_H264, 2, "NV_H264");
	public static final ECodecType MY_H264 = new ECodecType(_MY_H264, 3, "MY_H264");
	public static final ECodecType INTEL_H265 = new ECodecType(_INTEL_H265, 4, "INTEL_H265");
	public static final ECodecType INTEL_H264 = new ECodecType(_INTEL_H264, 5, "INTEL_H264");
	public static final ECodecType X265 = new ECodecType(_X265, 6, "X265");

	public static ECodecType convert(int val) {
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
	public static ECodecType convert(String val) {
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
	private ECodecType(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}
	private String name = new String();
	private int value;
}
