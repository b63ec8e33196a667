/*
 * Holds URL response strings in one shared in-memory LRU cache with per-entry expiry, keyed by an
 * MD5 of the URL. getDataFromCache returns a stored string only before its deadline and drops it
 * after that.
 */
package net.obbelor.boedutea.data.cache;

import android.util.LruCache;

import miky.android.common.util.MD5Utils;

public class CacheUtil {
	private static CacheUtil cacheUtil;
	private static final String TAG = CacheUtil.class.getSimpleName();
	private int MAXMEMONRY = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private LruCache<String, CacheEntity> mUrlDataCache;

	private CacheUtil() {
		if (mUrlDataCache == null) {
			// LruCache's default sizeOf counts each entry as 1, so this caps entries: 256 MB max
			// memory gives 262144 / 10 = 26214.
			mUrlDataCache = new LruCache<String, CacheEntity>(MAXMEMONRY / 10);
		}
	}

	public synchronized static CacheUtil getInstance() {
		if (cacheUtil == null) {
			cacheUtil = new CacheUtil();
		}
		return cacheUtil;
	}

	public void clearCache() {
		if (mUrlDataCache != null) {
			if (mUrlDataCache.size() > 0) {
				mUrlDataCache.evictAll();
			}
			mUrlDataCache = new LruCache<String, CacheEntity>(MAXMEMONRY / 10);
		}
	}

	/**
	 * cacheTime is a duration in milliseconds; a repeat URL replaces the earlier entry.
	 */
	public synchronized void addData2Cache(String url, String data, long cacheTime) {
		String key = MD5Utils.MD5(url);
		if (key != null && data != null) {
			CacheEntity mDataCache = new CacheEntity(data, cacheTime);
			mUrlDataCache.put(key, mDataCache);
		}
	}

	public synchronized String getDataFromCache(String url) {
		if (url == null) {
			return null;
		}
		String key = MD5Utils.MD5(url);
		CacheEntity mCache = mUrlDataCache.get(key);
		if (mCache != null) {
			// Strict comparison means an entry stored with cacheTime 0 or less is never returned.
			if (mCache.getLifetime() > System.currentTimeMillis()) {
				return mCache.getValue();
			} else {
				mUrlDataCache.remove(key);
				return null;
			}
		} else {
			return null;
		}
	}

	class CacheEntity {
		private String value;
		/**
		 * Absolute expiry time in epoch milliseconds.
		 */
		private long lifetime;

		public CacheEntity(String value, long lifetime) {
			this.value = value;
			this.lifetime = System.currentTimeMillis() + lifetime;
		}

		public String getValue() {
			return value;
		}

		public long getLifetime() {
			return lifetime;
		}
	}
}
