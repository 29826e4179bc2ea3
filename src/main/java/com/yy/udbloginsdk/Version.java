/*
 * Holds the version string, padded with spaces that LoginSDK.getVersion trims.
 */
package com.yy.udbloginsdk;

/**
 * 定义版本信息
 *
 */
public interface Version {

	String name = " 2.1.0_1503231 ";
}
