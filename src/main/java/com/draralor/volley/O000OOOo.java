package com.draralor.volley;

/**
 * The URL is not valid.
 */
public class O000OOOo extends O000OOo {

	public O000OOOo(String message, Throwable cause) {
		super(message, cause);
	}
}
