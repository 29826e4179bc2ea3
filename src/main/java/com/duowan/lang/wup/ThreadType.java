package com.duowan.lang.wup;

/**
 * 数据回来后的处理线程，异步线程或主线程
 *
 */
public enum ThreadType {
	/**
	 * 将处理放到主线程
	 */
	MAIN,
	/**
	 * 将处理放到一个异步线程处理数据
	 */
	ASYNC
}
