package com.draralor.network;

import android.content.Intent;

import com.draralor.volley.RequestOption;

import java.util.Map;

/**
 * Describes a request: the extras "uri", "method", "is_set_cookie", "is_update_cookie",
 * "connect_timeout", "read_timeout", "expires", "cookie" and "post_param", plus the form
 * params, the headers and the cache option set here.
 */
public class HttpIntent extends Intent {
	private Map<String, String> params;
	private Map<String, String> headers;
	private RequestOption requestOption;

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public RequestOption getRequestOption() {
		return requestOption;
	}

	public void setRequestOption(RequestOption requestOption) {
		this.requestOption = requestOption;
	}
}
