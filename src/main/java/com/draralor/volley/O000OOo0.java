package com.draralor.volley;

/**
 * Retry policy: the connection's timeouts, and how often a timed-out request is tried again.
 * Each retry multiplies both timeouts by 1 + backoffMultiplier.
 */
public class O000OOo0 {
	private int connectTimeoutMs;
	private int readTimeoutMs;
	private final int maxRetries;
	private final float backoffMultiplier;
	private int retries;

	public O000OOo0(int connectTimeoutMs, int readTimeoutMs, int maxRetries, float backoffMultiplier) {
		this.connectTimeoutMs = connectTimeoutMs;
		this.readTimeoutMs = readTimeoutMs;
		this.maxRetries = maxRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	public int getConnectTimeout() {
		return connectTimeoutMs;
	}

	public int getReadTimeout() {
		return readTimeoutMs;
	}

	/** Readies the next try after a timeout, or throws the error when no try is left. */
	public void retry(O000OOo error) throws O000OOo {
		if (retries >= maxRetries) {
			throw error;
		}
		retries++;
		connectTimeoutMs += (int) (connectTimeoutMs * backoffMultiplier);
		readTimeoutMs += (int) (readTimeoutMs * backoffMultiplier);
	}
}
