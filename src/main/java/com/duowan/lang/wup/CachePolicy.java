package com.duowan.lang.wup;

/**
 * LifecycleWupClient calls use ONLY_NET unless a policy is passed.
 */
public enum CachePolicy {
	ONLY_CACHE, //只要缓存，
	ONLY_NET, //只要网络
	CACHE_NET //同时要缓存 和 网络
}
