package com.draralor.volley;

/**
 * A parsed response.
 */
public class O000O0o0<T> {

	/** Receives a parsed response. */
	public interface O00000Oo<T> {
		void O000000o(O000O0o0<T> response);
	}

	/** Receives an error. */
	public interface O000000o {
		void O000000o(O000OOo error);
	}

	public final T result;
	/** The body as a string. */
	public final String OOoOo0;
	/** The body's cache entry, never null. */
	public final CacheEntry OOoOo0O;

	public O000O0o0(T result, String body, CacheEntry entry) {
		this.result = result;
		this.OOoOo0 = body;
		this.OOoOo0O = entry;
	}
}
