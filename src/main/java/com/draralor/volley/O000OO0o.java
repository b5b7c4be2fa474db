package com.draralor.volley;

/**
 * The server answered with a status outside 2xx that is not an auth failure.
 */
public class O000OO0o extends O000OOo {

	public O000OO0o(O0000o0 response) {
		super(response);
	}
}
