package com.aspsine.multithreaddownload.util;

/**
 * 字符串工具类
 * 
 * 
 */
public class StringUtils {

	/**
	 * 判断两个字符串是否相等. 当前提两个都不为null的情况下,才有意义
	 * 
	 * @param strA
	 *            A字符串
	 * @param strB
	 *            B字符串
	 * @param isIngnoreCase
	 *            是否忽略大小写; true--忽略 ; false--不忽略;
	 * @return 当两字符串相等时返回true
	 */
	public static boolean equal(final String strA, final String strB,
			final boolean isIngnoreCase) {
		if (strA != null && strB != null) {
			if (isIngnoreCase) {
				return strA.equalsIgnoreCase(strB);
			} else {
				return strA.equals(strB);
			}
		} else {
			// Two nulls count as equal and exactly one null is unequal, whatever the case flag
			// says.
			return strA == null && strB == null;
		}

	}
}
