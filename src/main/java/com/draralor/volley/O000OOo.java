package com.draralor.volley;

/**
 * The base error of a request. Its subclasses name the kind of failure; a plain instance is an
 * I/O failure of any other kind.
 */
public class O000OOo extends Exception {
	/** The response that caused the error, or null when none was received. */
	public final O0000o0 oO0OO0;

	public O000OOo(String message, Throwable cause) {
		super(message, cause);
		oO0OO0 = null;
	}

	public O000OOo(O0000o0 response) {
		super("HTTP " + response.statusCode);
		oO0OO0 = response;
	}
}
