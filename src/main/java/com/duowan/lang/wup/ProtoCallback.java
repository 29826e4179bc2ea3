package com.duowan.lang.wup;

/**
 * 网络数据回调接口
 */
public interface ProtoCallback {
	/**
	 * 回调返回结果
	 *
	 * @param result 回调结果
	 */
	void onResponse(final WupResult result);
}
