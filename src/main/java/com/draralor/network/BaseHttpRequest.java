/*
 * Runs one HTTP request described by an HttpIntent and keeps its outcome for later reads. request
 * reads the URI, method, cookie flags, timeouts and expiry from the intent's extras, then builds a
 * request object with a success callback and a failure callback. It adds POST parameters, headers,
 * cookie and user agent, and hands the request to CacheManager.stringCache when that cache exists.
 * The success callback stores the raw string, parsed result and etag, then passes this object to
 * the listener. The failure callback turns each error type into one of the message constants. The
 * getters return whatever the callbacks stored, so they are only meaningful after a callback has
 * run.
 */
package com.draralor.network;

import android.text.TextUtils;

import com.draralor.cache.CacheManager;
import com.draralor.logging.Logger;
import com.draralor.volley.O0000o0;
import com.draralor.volley.O0000o00;
import com.draralor.volley.O000O00o;
import com.draralor.volley.O000O0o0;
import com.draralor.volley.O000OO;
import com.draralor.volley.O000OO0o;
import com.draralor.volley.O000OOOo;
import com.draralor.volley.O000OOo;
import com.draralor.volley.O000OOo0;
import com.draralor.volley.O00oOooO;
import com.draralor.volley.toolbox.O000Oo0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseHttpRequest<T> implements HttpRequestor<T>{
    class ResponseData {
        public String content;
        public String etag;
    }

	public static final int SUCCESS = 1;
	public static final int FAILURE = 2;
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String NO_NETWORK_MSG = "无网络连接，请检查您的网络。";
	public static final String IO_ERROR_MSG = "IO异常哦";
	public static final String NO_DATA_MSG = "咦，暂时没有获取到数据，请稍后再试。";
	public static final String PARSE_ERROR_MSG = "数据解析出错";
	public static final String INVALID_URL_MSG = "地址不合法哦";
	public static final String UNKNOWN_ERROR_MSG = "未知错误";
	public static final String PROTOCOL_ERROR_MSG = "协议不正确哦";
	private static final String TAG = "O000000o";
	
	protected int priority = 1;
	protected String etag;
	protected T result;
	protected String dataString;
	/**
	 * Stays FAILURE until the success callback runs, and it is set back to FAILURE by any failure.
	 */
	protected int state = FAILURE;
	/**
	 * Keeps -1 when the intent has no "expires" extra, and then no expiry is applied to the
	 * request.
	 */
	private int expires;
	protected String uri;
	protected O000Oo0<T> request;
	protected String cookie;
	protected boolean isSetCookie;
	protected String method = METHOD_GET;
	private String postParam;
	protected boolean shouldCache = true;
	private boolean isUpdateCookie;
	protected int connectTimeout;
	protected int readTimeout;
	protected Class<T> clazz;
    O000OOo0 retryPolicy;
	
	@Override
	public void request(final HttpIntent intent, final ResponseListener<T> listener) {
		// The three shorter overloads fill in false for enableRedirect and null for clazz where
		// those are not given.
		request(intent, listener, false, null);
	}

	@Override
	public void request(final HttpIntent intent, final ResponseListener<T> listener, final boolean enableRedirect) {
		request(intent, listener, enableRedirect, null);
	}

	@Override
	public void request(final HttpIntent intent, final ResponseListener<T> listener, final Class<T> clazz) {
		request(intent, listener, false, clazz);
	}

	@Override
	public void request(final HttpIntent intent, final ResponseListener<T> listener, final boolean enableRedirect, Class<T> clazz) {
		uri = intent.getStringExtra("uri");
        Logger.d(TAG, "request uri: " + uri + ", this = " + this);
		method = intent.getStringExtra("method");
		isSetCookie = intent.getBooleanExtra("is_set_cookie", false);
		isUpdateCookie = intent.getBooleanExtra("is_update_cookie", false);
		connectTimeout = intent.getIntExtra("connect_timeout", 5 * 1000);
		readTimeout = intent.getIntExtra("read_timeout", 7 * 1000);
		expires = intent.getIntExtra("expires", -1);
		this.clazz = clazz;
		// Only the exact, case-sensitive string "POST" picks POST; any other value gives GET. This
		// local int shadows the String field of the same name for the rest of the method.
		int method = this.method.equals(METHOD_POST) 
				? O000O00o.POST : O000O00o.GET;
				
		request = new O000Oo0<T>(method,
                uri, clazz, new O000O0o0.O00000Oo<T>() {
                    @Override
                    public void O000000o(O000O0o0<T> response) {
                        // With no listener, the method returns before anything is stored, so
                        // state, result and etag keep their earlier values.
                        if (listener == null) return;
                        state = SUCCESS;
                        dataString = response.OOoOo0;
                        result = response.result;
                        etag = response.OOoOo0O.etag;
                        listener.onSuccess(BaseHttpRequest.this);
                    }
                }, new O000O0o0.O000000o() {
                    @Override
                    public void O000000o(O000OOo error) {
                        // The error checks run in order and the first matching type decides the
                        // message. Only the last two listed types pass on a status code and body.
                        state = FAILURE;
                        Logger.d(TAG, "HttpRequestManager.request error !!!");
                        if (error instanceof O0000o00)
                            notifyFailed(listener, NO_NETWORK_MSG, -1, null);
                        else if (error instanceof O00oOooO)
                            notifyFailed(listener, PARSE_ERROR_MSG, -1, null);
                        else if (error instanceof O000OO)
                            notifyFailed(listener, NO_DATA_MSG, -1, null);
                        else if (error instanceof O000OOOo)
                            notifyFailed(listener, INVALID_URL_MSG, -1, null);
                        else if (error instanceof com.draralor.volley.O000000o
                                ||  error instanceof O000OO0o) {
                            // When the error carries no network response, the status code stays -1
                            // and the body stays null.
                            O0000o0 networkResponse = error.oO0OO0;
                            int statusCode = -1;
                            String responseBody = null;
                            if (networkResponse != null) {
                                statusCode = networkResponse.statusCode;
                                // Decodes the bytes with the platform default charset.
                                responseBody = new String(networkResponse.data);
                            }
                            notifyFailed(listener, IO_ERROR_MSG, statusCode, responseBody);
                        } else {
                            notifyFailed(listener, IO_ERROR_MSG, -1, null);
                        }
                    }
                });
		// Priority and shouldCache are read here, so setPriority and setShouldCache only affect a
		// request if they are called before request.
		request.O0000Oo(shouldCache);
		request.O0000Ooo(isUpdateCookie);
        request.O00000oo(intent.getRequestOption());
        
        // Bundles the connect and read timeouts, which default to 5000 ms and 7000 ms, together
        // with the current priority.
        request.O000000o(new O000OOo0(connectTimeout, readTimeout, priority, 0.0F));

		if (method == O000O00o.POST) {
			Map<String, String> params = intent.getParams();
			// A parameter map takes precedence, and the "post_param" string is only read when the
			// map is null.
			if (params != null) {
				request.O0000OOo(params);
			}else{
				postParam = intent.getStringExtra("post_param");
				request.O000o0O(postParam);
			}
			Map<String, String> headers = intent.getHeaders();
			if (headers != null) {
				request.O000000o(headers);
			}
		}
		if (expires > 0) {
			request.O00oOooO(expires);
		}
		// Intent headers are copied here for every method, so a GET request gets them as well. The
		// cookie and user agent are then added on top.
		Map<String, String> newHeaders = new HashMap<String, String>();
		if (intent.getHeaders() != null)
			newHeaders.putAll(intent.getHeaders());

		if (isSetCookie) {
			cookie = intent.getStringExtra("cookie");
			if (!TextUtils.isEmpty(cookie)) {
				newHeaders.put("Cookie", cookie);
			} else {
				Logger.d(TAG, "!!==!! isSetCookie but Cookie is empty");
			}
		}
		// refresh cache
		if (enableRedirect) {
			// Appending the current time in milliseconds makes the user agent differ from one call
			// to the next.
			newHeaders.put("Update-Cache", "Yes");
			newHeaders.put("User-Agent", CacheManager.userAgent + System.currentTimeMillis());
		} else {
	        newHeaders.put("User-Agent", CacheManager.userAgent);
		}

        request.O000000o(newHeaders);
        // When init has not created the string cache, the request is built here but not handed to
        // any cache.
        if (CacheManager.stringCache != null)
            CacheManager.stringCache.O00000oO(request);
	}

    private void notifyFailed(ResponseListener<T> listener, String info, int errorCode, String message) {
		if (listener != null) {
			listener.onFailed(info, errorCode, message);
		}
	}

	@Override
	public void cancel() {
		// Cancels only once, so a second call does nothing.
		if (request != null && !request.isCanceled()) {
			request.cancel();
		}
	}

	@Override
	public O000O00o.O00000o0 getStatus() {
		if (request != null)
			return request.O00o0oOo();
		// Returned before request has been called.
		return O000O00o.O00000o0.PENDING;
	}
	
	@Override
	public String getDataString(){
		return dataString;
	}
	
	@Override
	public T getResult(){
		return result;
	}

    public String getRequestUrl() {
        if (request != null)
            return request.O00o0oo();
        return null;
    }

    public List<String> getResponseHeaders() {
        // Reads from the request object, so request must have been called first.
        return request.O00oO0oO();
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

	@Override
	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;		
	}

    @Override
    public String getEtag() {
        return etag;
    }
}
