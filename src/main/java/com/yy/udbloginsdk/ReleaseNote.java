/*
 * Declares a private static byte array for each release label, each initialised empty.
 */
package com.yy.udbloginsdk;

/**
 * Release Note
 *
 */
public class ReleaseNote {

	private static byte[] Ver_2_1_0 = {};
	private static byte[] Ver_2_0_4 = {};
	private static byte[] Ver_2_0_3 = {};
	private static byte[] Ver_2_0_2 = {};
	private static byte[] Ver_2_0_1 = {};
	private static byte[] Ver_2_0_0 = {};
	private static byte[] Ver_1_0_0 = {};
}
