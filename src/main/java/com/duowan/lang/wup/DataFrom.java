package com.duowan.lang.wup;

/**
 * 数据来源，通过{@link ProtoCallback} 返回结果有数据来源标记.
 * the result is fetch by local cache or from net
 */

public enum DataFrom {
	/**
	 * SimpleWupProtocol passes this to handle so a subclass can tell cached from network data.
	 */
	Net, Cache
}
