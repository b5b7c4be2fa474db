/*
 * Holds process-wide cache settings and the shared string and image caches that other classes read
 * through static fields. init checks both directory names, copies them and the byte limits into a
 * CacheConfig, and then builds both caches only when it gets a non-null context. The file-number
 * setters in CacheConfig must be called before init, because init reads those static values at
 * that moment. getMemoryCache builds an in-memory cache on first use, sized from the device memory
 * class and wrapped around whatever imageCache holds at that time.
 */
package com.draralor.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draralor.volley.O000O0OO;
import com.draralor.volley.toolbox.O00000o;
import com.draralor.volley.toolbox.O0000o;
import com.draralor.volley.toolbox.O00O0Oo;

public class CacheManager {
	/**
	 * Set by init and read later by getMemoryCache, so init must run with a non-null context
	 * before that call.
	 */
	public static Context mContext;
	private static O0000o memoryCache;
	public static O000O0OO imageCache;
	public static O000O0OO stringCache;
	private static boolean cacheEnabled = true;
	private static int maxEntries = 100;
	private static int fileCount = 1;

    public static String TAG;  
    public static final int STRING_CACHE_ID = 1;
    public static final int IMAGE_CACHE_ID = 2;    
    public static final int THUMB_SIZE = 150;
    public static final boolean enabled = true;
    public static String userAgent;
	/**
	 * 对整个cache的设定参数
	 */
	public static class CacheConfig {
        /** 内存中存放的图片大小，单位是byte */
		protected static int memoryCacheSize;
		protected static final String CACHE_DIR = "cache";
		protected static final String IMAGE_DIR = "images";
		/**
		 * Defaults for the no-argument constructor: 5 * 1024 * 1024 = 5242880 bytes for strings
		 * and 50 * 1024 * 1024 = 52428800 bytes for images.
		 */
		protected static final int DEFAULT_CACHE_BYTES = 5 * 1024 * 1024;
		protected static final int DEFAULT_IMAGE_BYTES = 50 * 1024 * 1024;
		protected static final boolean diskCacheEnabled = true;
		protected static boolean cleanOnStart = false;
		/**
		 * Both stay 0 until their setters run, and init passes whatever value they hold when it
		 * runs.
		 */
		private static int stringFileNumber;
		private static int imageFileNumber;
		/**
		 * In milliseconds: 20 * 60 * 1000 = 1200000, which is twenty minutes. It is only read and
		 * written through its accessors.
		 */
		private static int fileExpireTime = 20 * 60 * 1000;
		
		
		private String stringCacheDir;
		private String imageCacheDir;
		private int stringCacheSize;
		private int imageCacheSize;
				
		public CacheConfig() {
			stringCacheDir = CACHE_DIR;
			imageCacheDir = IMAGE_DIR;
			stringCacheSize = DEFAULT_CACHE_BYTES;
			imageCacheSize = DEFAULT_IMAGE_BYTES;
		}
		
		public CacheConfig(String stringCacheDir, String imageCacheDir,
				int stringCacheSize, int imageCacheSize) {
			super();
			this.stringCacheDir = stringCacheDir;
			this.imageCacheDir = imageCacheDir;
			this.stringCacheSize = stringCacheSize;
			this.imageCacheSize = imageCacheSize;
		}

		public static boolean getCleanOnStart() {
			return cleanOnStart;
		}
		public static void setCleanOnStart(boolean cleanOnStart) {
			CacheConfig.cleanOnStart = cleanOnStart;
		}
		public static int getStringFileNumber() {
			return stringFileNumber;
		}
		public static void setStringFileNumber(int stringFileNumber) {
			// Rejects zero and negative values with an exception, so the stored number never drops
			// below 1 once a setter has run.
			if (stringFileNumber > 0)
				CacheConfig.stringFileNumber = stringFileNumber;
			else
				throw new IllegalArgumentException("file numbers should  greater than 0");
		}
		public static int getImageFileNumber() {
			return imageFileNumber;
		}
		public static void setImageFileNumber(int imageFileNumber) {
			if (imageFileNumber > 0)
				CacheConfig.imageFileNumber = imageFileNumber;
			else
				throw new IllegalArgumentException("file numbers should  greater than 0");
		}

		public static int getFileExpireTime() {
			return fileExpireTime;
		}
		public static void setFileExpireTime(int fileExpireTime) {
			CacheConfig.fileExpireTime = fileExpireTime;
		}
	}
	
	public static class ExpiryConfig {
		private static int expireTime = 3 * 1000;
		
		public static int getExpireTime() {
			return expireTime;
		}
		public static void setExpireTime(int expireTime) {
			// A value of zero or less is ignored without an error, and the previous value, 3000 ms
			// by default, stays in place.
			if (expireTime > 0)
				ExpiryConfig.expireTime = expireTime;
		}
	}
		
	public static void init(String appName, String userAgent, Context pContext,
			final String stringCacheDir, final String imageCacheDir, final int stringCacheMaxBytes, final int imageCacheMaxBytes) {
		// Both directory checks run before any static field is assigned, so a failed call leaves
		// TAG, userAgent, mContext and the caches as they were.
		if (TextUtils.isEmpty(stringCacheDir)) {
			throw new IllegalArgumentException("The string cache path should not empty!");
		}
		
		if (TextUtils.isEmpty(imageCacheDir)) {
			throw new IllegalArgumentException("The image cache path should not empty!");
		}
		
		CacheConfig cacheConfig = new CacheConfig(stringCacheDir, imageCacheDir, stringCacheMaxBytes, imageCacheMaxBytes);
		
		CacheManager.TAG = appName;
		CacheManager.userAgent = userAgent;
		CacheManager.mContext = pContext;
		// With a null context, the tag, user agent and context are still stored, but neither cache
		// is created, and any caches from an earlier call stay in place.
		if (mContext != null) {
			stringCache = O00O0Oo.O000000o(mContext, cacheConfig.stringCacheDir,
					cacheConfig.stringCacheSize, 1, 2,
					CacheConfig.stringFileNumber);
			imageCache = O00O0Oo.O000000o(mContext, cacheConfig.imageCacheDir,
					cacheConfig.imageCacheSize, 1, 3,
					CacheConfig.imageFileNumber);
		}
	}

	public static void clearStringCache() {
		// Does nothing while the cache is null, for example before init or after an init call that
		// had a null context.
		if (stringCache != null) {
			stringCache.O00oOOO().clear();
		}
	}
	
	public static void clearImageCache() {
		if (imageCache != null) {
			imageCache.O00oOOO().clear();
		}
	}
	
	public static void clearAll() {
		clearStringCache();
		clearImageCache();
	}
	
	public static int getMaxEntries() {
		return maxEntries;
	}

	public static int getFileCount() {
		return fileCount;
	}

	public static O0000o getMemoryCache() {
		// Built only once. A later init that replaces imageCache does not rewire the memory cache,
		// which keeps the image cache it wrapped when it was first created.
		if (memoryCache == null) {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Use 1/8th of the available memory for this memory cache.
	        int memClass = am.getMemoryClass();
	        // For example, a memory class of 64 gives 1024 * 1024 * 64 / 8 = 8388608 bytes, and
	        // the log line prints 8.
	        CacheConfig.memoryCacheSize = 1024 * 1024 * memClass / 8;
	        Log.i("jdoe_cache", "IMAGE_L1_SIZE :" + memClass / 8);
	        memoryCache = new O0000o(imageCache, new O00000o(CacheConfig.memoryCacheSize));
		}
		return memoryCache;
	}

	public static boolean getCacheEnabled() {
		return cacheEnabled;
	}

	public static void setCacheEnabled(boolean cacheEnabled) {
		CacheManager.cacheEnabled = cacheEnabled;
	}
}
