package com.draralor.volley;

/**
 * No connection could be made.
 */
public class O0000o00 extends O000OOo {

	public O0000o00(String message, Throwable cause) {
		super(message, cause);
	}
}
