package com.draralor.volley.toolbox;

import com.draralor.volley.CacheEntry;
import com.draralor.volley.O000O00o;
import com.draralor.volley.O000O0o0;
import com.draralor.volley.O00oOooO;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request whose body is parsed by Gson into the given class, or kept as a string when the
 * class is null. The charset comes from Content-Type, else UTF-8.
 */
public class O000Oo0<T> extends O000O00o<T> {
	private static final Gson GSON = new Gson();
	private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

	private final Class<T> clazz;
	private final O000O0o0.O00000Oo<T> listener;

	/**
	 * @param method {@link #GET} or {@link #POST}
	 */
	public O000Oo0(int method, String url, Class<T> clazz, O000O0o0.O00000Oo<T> listener,
			O000O0o0.O000000o errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected O000O0o0<T> parse(CacheEntry entry) throws O00oOooO {
		try {
			Matcher charset = entry.contentType == null ? null : CHARSET.matcher(entry.contentType);
			String body = new String(entry.data, charset != null && charset.find()
					? Charset.forName(charset.group(1).replace("\"", "")) : StandardCharsets.UTF_8);
			T result = clazz == null ? (T) body : GSON.fromJson(body, clazz);
			return new O000O0o0<T>(result, body, entry);
		} catch (RuntimeException e) {
			throw new O00oOooO("Cannot parse the body into " + clazz, e);
		}
	}

	@Override
	protected void deliverResponse(O000O0o0<T> response) {
		if (listener != null) {
			listener.O000000o(response);
		}
	}
}
