package com.draralor.volley.toolbox;

import com.draralor.volley.O000O0OO;

/**
 * Holds the image queue with its disk cache, and the L1 bitmap cache in memory.
 */
public class O0000o {
	public final O000O0OO queue;
	public final O00000o memoryCache;

	public O0000o(O000O0OO queue, O00000o memoryCache) {
		this.queue = queue;
		this.memoryCache = memoryCache;
	}
}
