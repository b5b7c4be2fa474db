package com.draralor.volley;

/**
 * A response as the disk cache keeps it.
 */
public class CacheEntry {
	public byte[] data;
	/** The ETag header, or null. */
	public String etag;
	/** The Content-Type header, or null; it names the charset of data. */
	public String contentType;
	/** When the entry goes stale, in ms since the epoch; 0 when it is not to be stored. */
	public long expiresAt;

	public boolean isFresh() {
		return expiresAt > System.currentTimeMillis();
	}
}
