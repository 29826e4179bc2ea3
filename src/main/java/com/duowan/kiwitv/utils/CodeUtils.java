/*
 * Offers one static helper that fetches the current thread's stack trace and walks its frames.
 */
package com.duowan.kiwitv.utils;

public class CodeUtils {
	/**
	 * 遍历当前线程的调用栈，目前总是返回false
	 */
	public static boolean isThisMethodRecursiveInCurrentThread() {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		final StackTraceElement element = ste[1];
		for (int i = 0; i < ste.length; i++) {
			StackTraceElement ele = ste[i];
		}
		return false;
	}

}
