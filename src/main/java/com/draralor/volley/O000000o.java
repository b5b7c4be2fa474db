package com.draralor.volley;

/**
 * The server refused the credentials (401 or 403).
 */
public class O000000o extends O000OOo {

	public O000000o(O0000o0 response) {
		super(response);
	}
}
