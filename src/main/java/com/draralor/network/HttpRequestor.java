package com.draralor.network;

import com.draralor.volley.O000O00o;

/**
 * A request that can be sent once per call to request(), cancelled, and asked for its outcome.
 */
public interface HttpRequestor<T> {

	void request(HttpIntent intent, ResponseListener<T> listener);

	void request(HttpIntent intent, ResponseListener<T> listener, boolean enableRedirect);

	void request(HttpIntent intent, ResponseListener<T> listener, Class<T> clazz);

	void request(HttpIntent intent, ResponseListener<T> listener, boolean enableRedirect, Class<T> clazz);

	void cancel();

	O000O00o.O00000o0 getStatus();

	String getDataString();

	T getResult();

	void setPriority(int priority);

	void setShouldCache(boolean shouldCache);

	String getEtag();
}
