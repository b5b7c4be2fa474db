package com.draralor.network;

/**
 * Receives the outcome of a request on the main thread.
 */
public interface ResponseListener<T> {

	void onSuccess(HttpRequestor<T> requestor);

	/**
	 * @param info the message for the kind of failure
	 * @param code the HTTP status code, or -1 when there is no response
	 * @param body the response body, or null when there is no response
	 */
	void onFailed(String info, int code, String body);
}
