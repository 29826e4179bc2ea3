package com.duowan.lang.wup;

/**
 * 本地缓存
 */

public interface LocalCache {
	/**
	 * 按Key获取缓存数据
	 *
	 * @param key 缓存Key
	 * @return 缓存数据，没有或已过期时返回null
	 */
	byte[] getCache(String key);
	/**
	 * Stores data under key for expire milliseconds and returns whether it was stored.
	 */
	boolean putCache(String key, byte[] data, int expire);
}
