package com.telderix.ares.douban.cache;

/**
 * 缓存相关接口类
 */
public interface ICache {
	// 根据key查找缓存
	CacheEntry findCache(String key);

	// 根据key移除缓存
	boolean removeCache(String key);
}
