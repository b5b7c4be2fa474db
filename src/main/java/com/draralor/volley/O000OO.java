package com.draralor.volley;

/**
 * The request timed out.
 */
public class O000OO extends O000OOo {

	public O000OO(String message, Throwable cause) {
		super(message, cause);
	}
}
