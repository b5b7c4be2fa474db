package com.draralor.volley.toolbox;

import android.content.Context;

import com.draralor.volley.DiskCache;
import com.draralor.volley.O000O0OO;

import java.io.File;

/**
 * Builds request queues.
 */
public class O00O0Oo {

	/**
	 * A started queue whose disk cache lies in the app's cache dir under dir.
	 *
	 * @param maxFiles the most files the cache keeps; 0 sets no limit
	 */
	public static O000O0OO O000000o(Context context, String dir, int maxBytes, int cacheThreads,
			int networkThreads, int maxFiles) {
		O000O0OO queue = new O000O0OO(new DiskCache(new File(context.getCacheDir(), dir), maxBytes, maxFiles));
		queue.start(cacheThreads, networkThreads);
		return queue;
	}
}
