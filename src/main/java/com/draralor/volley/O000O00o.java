package com.draralor.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of a request: what to send, how to cache it, and where it stands.
 */
public abstract class O000O00o<T> {

	/** Where a request stands. */
	public enum O00000o0 {
		PENDING, RUNNING, FINISHED
	}

	public static final int GET = 0;
	public static final int POST = 1;
	private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

	private final int method;
	private final String url;
	private final O000O0o0.O000000o errorListener;
	private boolean shouldCache = true;
	private boolean updateCookie;
	private RequestOption requestOption;
	private O000OOo0 retryPolicy = new O000OOo0(5 * 1000, 7 * 1000, 1, 0.0F);
	private byte[] body;
	private Map<String, String> headers = new HashMap<String, String>();
	private int expires;
	private volatile boolean canceled;
	private volatile O00000o0 status = O00000o0.PENDING;
	private volatile List<String> cookies = Collections.emptyList();

	protected O000O00o(int method, String url, O000O0o0.O000000o errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	/** Parses a body, from the network or from the disk cache. */
	protected abstract O000O0o0<T> parse(CacheEntry entry) throws O00oOooO;

	protected abstract void deliverResponse(O000O0o0<T> response);

	protected void deliverError(O000OOo error) {
		if (errorListener != null) {
			errorListener.O000000o(error);
		}
	}

	public int getMethod() {
		return method;
	}

	/** The URL. */
	public String O00o0oo() {
		return url;
	}

	/** Whether the response may be stored in and served from the disk cache. */
	public void O0000Oo(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public boolean shouldCache() {
		return shouldCache;
	}

	/** Whether the response's Set-Cookie values are recorded. */
	public void O0000Ooo(boolean updateCookie) {
		this.updateCookie = updateCookie;
	}

	public boolean isUpdateCookie() {
		return updateCookie;
	}

	public void O00000oo(RequestOption requestOption) {
		this.requestOption = requestOption;
	}

	public RequestOption getRequestOption() {
		return requestOption == null ? RequestOption.CACHE_FIRST : requestOption;
	}

	public void O000000o(O000OOo0 retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public O000OOo0 getRetryPolicy() {
		return retryPolicy;
	}

	/** Sends the params as a form-encoded UTF-8 body. */
	public void O0000OOo(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		O000o0O(form.toString());
	}

	/** Sends the string as the body; null sends none. */
	public void O000o0O(String body) {
		this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
	}

	public byte[] getBody() {
		return body;
	}

	public String getBodyContentType() {
		return FORM_CONTENT_TYPE;
	}

	/** Replaces the headers. */
	public void O000000o(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/** How long the response stays fresh in the disk cache, in ms. */
	public void O00oOooO(int expires) {
		this.expires = expires;
	}

	public int getExpires() {
		return expires;
	}

	/** The key of the response in the disk cache. */
	public String getCacheKey() {
		String key = method + ":" + url;
		return body == null ? key : key + ":" + new String(body, StandardCharsets.UTF_8);
	}

	public boolean isCanceled() {
		return canceled;
	}

	/** No listener is called after this. */
	public void cancel() {
		canceled = true;
	}

	/** The status. */
	public O00000o0 O00o0oOo() {
		return status;
	}

	void setStatus(O00000o0 status) {
		this.status = status;
	}

	/** The response's Set-Cookie values, when they are recorded; else an empty list. */
	public List<String> O00oO0oO() {
		return cookies;
	}

	void setCookies(List<String> cookies) {
		this.cookies = cookies;
	}
}
