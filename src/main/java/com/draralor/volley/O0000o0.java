package com.draralor.volley;

import java.util.List;
import java.util.Map;

/**
 * A raw network response.
 */
public class O0000o0 {
	public final int statusCode;
	public final byte[] data;
	/** Header values by name; names are compared ignoring case. */
	public final Map<String, List<String>> headers;

	public O0000o0(int statusCode, byte[] data, Map<String, List<String>> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}

	/** The first value of the named header, or null. */
	public String header(String name) {
		List<String> values = headers.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}
}
