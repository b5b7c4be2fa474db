package com.draralor.volley;

/**
 * Whether a request may be answered from the disk cache. A null option means CACHE_FIRST.
 */
public enum RequestOption {
	/** A fresh cached entry is delivered without the network. */
	CACHE_FIRST,
	/** The cache is not looked up; the response is still stored. */
	NETWORK_ONLY
}
