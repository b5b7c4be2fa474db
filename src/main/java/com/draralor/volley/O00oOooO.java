package com.draralor.volley;

/**
 * The body could not be parsed.
 */
public class O00oOooO extends O000OOo {

	public O00oOooO(String message, Throwable cause) {
		super(message, cause);
	}
}
