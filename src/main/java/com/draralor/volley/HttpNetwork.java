/*
 * Sends one request with HttpURLConnection and turns the answer into an O0000o0, or throws the
 * O000OOo subclass that names the failure. perform checks the URL and loops over attempt, retrying
 * only timeouts and only as often as the request's retry policy allows. attempt builds the headers
 * and body from the request, reads status, headers and body, records Set-Cookie values when asked,
 * and maps statuses outside 2xx to errors. toEntry then derives the cache entry and its expiry
 * from the request and the response.
 */
package com.draralor.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Performs a request over HttpURLConnection and turns the answer into a cache entry.
 */
final class HttpNetwork {
	private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

	private HttpNetwork() {
	}

	static O0000o0 perform(O000O00o<?> request) throws O000OOo {
		URL url;
		try {
			url = new URL(request.O00o0oo());
		} catch (MalformedURLException e) {
			throw new O000OOOo("Bad URL " + request.O00o0oo(), e);
		}
		// URL also accepts schemes such as file or ftp, whose connections are not
		// HttpURLConnection.
		if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())) {
			throw new O000OOOo("Not an HTTP URL: " + url, null);
		}
		O000OOo0 retryPolicy = request.getRetryPolicy();
		while (true) {
			try {
				return attempt(url, request, retryPolicy);
			} catch (SocketTimeoutException e) {
				// retry either rethrows the timeout error or lengthens the timeouts so the loop
				// tries again; with the request's default policy of one retry and multiplier 0
				// there are two tries, both at 5 s connect and 7 s read.
				retryPolicy.retry(new O000OO("Timed out: " + url, e));
			} catch (UnknownHostException | ConnectException e) {
				// A refused or unresolved connection fails at once, with no retry.
				throw new O0000o00("No connection to " + url, e);
			} catch (IOException e) {
				throw new O000OOo("I/O error on " + url, e);
			}
		}
	}

	private static O0000o0 attempt(URL url, O000O00o<?> request, O000OOo0 retryPolicy)
			throws IOException, O000OOo {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(retryPolicy.getConnectTimeout());
			connection.setReadTimeout(retryPolicy.getReadTimeout());
			// Keeps the platform's HTTP cache out of the way, leaving caching to DiskCache.
			connection.setUseCaches(false);
			byte[] body = null;
			// Only POST sends a body; a GET goes out without one even if a body was set.
			if (request.getMethod() == O000O00o.POST) {
				connection.setRequestMethod("POST");
				body = request.getBody();
			}
			if (body != null) {
				connection.setDoOutput(true);
				// Set before the request's own headers, so a Content-Type entry there replaces it.
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
			}
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				if (header.getValue() != null) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (body != null) {
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			int statusCode = connection.getResponseCode();
			// For 4xx and 5xx the body comes from the error stream, which can be null; readAll
			// turns that into an empty array.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			// The case-insensitive map lets header("ETag") find an "Etag" header.
			Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
			// Read one by one: getHeaderFields() lists a repeated header's values in reverse.
			for (int i = 0; connection.getHeaderField(i) != null; i++) {
				// A field without a key, such as the status line, is skipped.
				if (connection.getHeaderFieldKey(i) != null) {
					headers.computeIfAbsent(connection.getHeaderFieldKey(i), key -> new ArrayList<String>())
							.add(connection.getHeaderField(i));
				}
			}
			O0000o0 response = new O0000o0(statusCode, readAll(in), headers);
			if (request.isUpdateCookie()) {
				List<String> cookies = headers.get("Set-Cookie");
				// Runs before the status check, so cookies are recorded from error responses too.
				request.setCookies(cookies == null ? Collections.<String>emptyList() : cookies);
			}
			if (statusCode >= 200 && statusCode < 300) {
				return response;
			}
			// 401 and 403 become O000000o; every other status outside 2xx becomes O000OO0o, both
			// carrying the response.
			if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
				throw new O000000o(response);
			}
			throw new O000OO0o(response);
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			return new byte[0];
		}
		try (InputStream source = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = source.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		}
	}

	/**
	 * The entry expires after the request's expires ms when that is above 0, else after the
	 * response's Cache-Control max-age; with neither its expiresAt stays 0.
	 */
	static CacheEntry toEntry(O000O00o<?> request, O0000o0 response) {
		CacheEntry entry = new CacheEntry();
		entry.data = response.data;
		entry.etag = response.header("ETag");
		entry.contentType = response.header("Content-Type");
		long now = System.currentTimeMillis();
		String cacheControl = response.header("Cache-Control");
		Matcher maxAge = cacheControl == null ? null : MAX_AGE.matcher(cacheControl);
		if (request.getExpires() > 0) {
			entry.expiresAt = now + request.getExpires();
		} else if (maxAge != null && maxAge.find() && Long.parseLong(maxAge.group(1)) > 0) {
			// Example: no request expiry and "public, max-age=60" give now + 60000; max-age=0
			// leaves 0, and fetch then does not store the entry.
			entry.expiresAt = now + Long.parseLong(maxAge.group(1)) * 1000;
		}
		return entry;
	}
}
