/*
 * Drives BaseHttpRequest against a LocalServer and checks the results through the ResponseListener
 * callbacks. It covers parsing a body into a class or keeping it as a String, POST encoding, the
 * message and code for each failure, caching under expires and max-age, the cookie, user-agent and
 * Update-Cache headers, and cancellation. Callbacks run only when the main looper is idled, so
 * await polls a condition while idling it. Before each test, setUp starts a fresh server and
 * initialises CacheManager. server.requests and server.hits record what reached the server.
 */
package com.draralor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralor.LocalServer;
import com.draralor.cache.CacheManager;
import com.draralor.volley.O000O00o;
import com.draralor.volley.RequestOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpRequestTest {
    private LocalServer server;

    /**
     * The target class for JSON parsing. Its fields are filled from the matching keys of the body,
     * as the "disk" and 3 read back in the first test show.
     */
    public static class Item {
        String name;
        int count;
    }

    /** Records the callbacks of one request. */
    static class Outcome<T> implements ResponseListener<T> {
        /**
         * Counts onSuccess and onFailed together. await waits for it to leave zero, and the
         * cancellation test expects it to stay at zero.
         */
        int calls;
        HttpRequestor<T> requestor;
        String info;
        int code;
        String body;

        @Override
        public void onSuccess(HttpRequestor<T> requestor) {
            calls++;
            this.requestor = requestor;
        }

        @Override
        public void onFailed(String info, int code, String body) {
            calls++;
            this.info = info;
            this.code = code;
            this.body = body;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        CacheManager.init("app", "agent/1.0", RuntimeEnvironment.getApplication(), "strings", "images",
                1 << 20, 1 << 20);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls every 10 ms for up to 10 s. Each round idles the main looper so that posted callbacks
     * run on the test thread. Once the deadline passes, the assertion fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static HttpIntent intent(String method, String uri) {
        HttpIntent intent = new HttpIntent();
        // The request takes its target and its method from the extras "uri" and "method".
        intent.putExtra("uri", uri);
        intent.putExtra("method", method);
        return intent;
    }

    private HttpIntent get(String path) {
        return intent(BaseHttpRequest.METHOD_GET, server.url(path));
    }

    private static <T> Outcome<T> send(BaseHttpRequest<T> request, HttpIntent intent, boolean redirect,
            Class<T> clazz) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        // request returns before any callback has run; the outcome is filled in later, which is
        // why await follows.
        request.request(intent, outcome, redirect, clazz);
        await(() -> outcome.calls > 0);
        return outcome;
    }

    private static Outcome<String> send(HttpIntent intent) throws InterruptedException {
        // A null class keeps the body as a String, as the second half of the first test shows.
        return send(new BaseHttpRequest<String>(), intent, false, null);
    }

    @Test
    public void getParsesTheBodyIntoTheClassOrKeepsItAsAString() throws Exception {
        BaseHttpRequest<Item> request = new BaseHttpRequest<>();
        // A new request reports PENDING before it is sent, and FINISHED once the callback has
        // arrived.
        assertEquals(O000O00o.O00000o0.PENDING, request.getStatus());
        Outcome<Item> outcome = send(request, get("/item"), false, Item.class);
        assertSame(request, outcome.requestor);
        assertEquals("disk", request.getResult().name);
        assertEquals(3, request.getResult().count);
        // getDataString keeps the raw body next to the parsed result, and getEtag returns the ETag
        // header with its quotes.
        assertEquals(LocalServer.ITEM_JSON, request.getDataString());
        assertEquals("\"v1\"", request.getEtag());
        assertEquals(O000O00o.O00000o0.FINISHED, request.getStatus());
        assertEquals(server.url("/item"), request.getRequestUrl());
        assertEquals("GET", server.requests.get(0).method);

        Outcome<String> text = send(get("/item"));
        assertEquals(LocalServer.ITEM_JSON, text.requestor.getResult());
    }

    @Test
    public void postSendsFormParamsOrTheRawParamWithTheIntentHeaders() throws Exception {
        HttpIntent withParams = intent(BaseHttpRequest.METHOD_POST, server.url("/form"));
        Map<String, String> params = new HashMap<>();
        params.put("q", "a b&c");
        withParams.setParams(params);
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        withParams.setHeaders(headers);
        // When params are set, the post_param extra is ignored. The body is the form-encoded
        // params instead, so "a b&c" becomes "q=a+b%26c".
        withParams.putExtra("post_param", "ignored=1");
        assertEquals("ok", send(withParams).requestor.getResult());
        LocalServer.Recorded form = server.requests.get(0);
        assertEquals("POST", form.method);
        assertEquals("q=a+b%26c", form.body);
        assertEquals("t1", form.headers.getFirst("X-Token"));
        assertTrue(form.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));

        HttpIntent raw = intent(BaseHttpRequest.METHOD_POST, server.url("/raw"));
        // With no params, the post_param string is sent as the body unchanged.
        raw.putExtra("post_param", "a=1&b=2");
        send(raw);
        assertEquals("a=1&b=2", server.requests.get(1).body);
    }

    @Test
    public void eachFailureReachesOnFailedWithItsMessage() throws Exception {
        // A failed connection maps to NO_NETWORK_MSG.
        assertEquals(BaseHttpRequest.NO_NETWORK_MSG,
                send(intent("GET", LocalServer.closedPortUrl())).info);
        // A body that cannot be parsed into Item gives PARSE_ERROR_MSG.
        assertEquals(BaseHttpRequest.PARSE_ERROR_MSG,
                send(new BaseHttpRequest<Item>(), get("/text"), false, Item.class).info);
        // A non-http scheme and a string that is not a URL both give INVALID_URL_MSG.
        assertEquals(BaseHttpRequest.INVALID_URL_MSG, send(intent("GET", "ftp://127.0.0.1/x")).info);
        assertEquals(BaseHttpRequest.INVALID_URL_MSG, send(intent("GET", "no url")).info);

        HttpIntent slow = get("/slow");
        // A 200 ms read timeout against /slow ends in NO_DATA_MSG with code -1. The server counts
        // two hits because the default priority allows one retry.
        slow.putExtra("read_timeout", 200);
        Outcome<String> timeout = send(slow);
        assertEquals(BaseHttpRequest.NO_DATA_MSG, timeout.info);
        assertEquals(-1, timeout.code);
        assertEquals("the one retry of the default priority", 2, server.hits("/slow"));

        // Each error status reaches onFailed with IO_ERROR_MSG, the status as the code and the
        // error body as the body.
        for (int status : new int[] {401, 403, 500, 404}) {
            Outcome<String> refused = send(get("/status/" + status));
            assertEquals(BaseHttpRequest.IO_ERROR_MSG, refused.info);
            assertEquals(status, refused.code);
            assertEquals("denied " + status, refused.body);
        }

        // A dropped connection has no status and no body, so the code is -1 and the body is null.
        Outcome<String> dropped = send(get("/drop"));
        assertEquals(BaseHttpRequest.IO_ERROR_MSG, dropped.info);
        assertEquals(-1, dropped.code);
        assertNull(dropped.body);
    }

    @Test
    public void freshResponsesAreServedFromTheCache() throws Exception {
        HttpIntent expiring = get("/item");
        // An expires of 60000 ms stores the response. The second request with the same intent is
        // answered from the cache, so the server sees one hit, yet the body and the ETag still
        // come back.
        expiring.putExtra("expires", 60000);
        send(expiring);
        BaseHttpRequest<String> again = new BaseHttpRequest<>();
        send(again, expiring, false, null);
        assertEquals(1, server.hits("/item"));
        assertEquals(LocalServer.ITEM_JSON, again.getDataString());
        assertEquals("\"v1\"", again.getEtag());

        HttpIntent networkOnly = get("/item");
        // NETWORK_ONLY skips the cached copy, which raises the hit count to 2.
        networkOnly.setRequestOption(RequestOption.NETWORK_ONLY);
        send(networkOnly);
        assertEquals(2, server.hits("/item"));

        send(get("/cached"));
        send(get("/cached"));
        assertEquals("max-age keeps it", 1, server.hits("/cached"));

        send(get("/text"));
        send(get("/text"));
        assertEquals("neither expires nor max-age: not stored", 2, server.hits("/text"));

        HttpIntent shortLived = get("/short");
        // With expires set to 1 ms, the 5 ms pause makes the stored copy stale, so the second send
        // goes to the server.
        shortLived.putExtra("expires", 1);
        send(shortLived);
        Thread.sleep(5);
        send(shortLived);
        assertEquals("stale after its expiry", 2, server.hits("/short"));

        BaseHttpRequest<String> uncached = new BaseHttpRequest<>();
        // setShouldCache(false) skips even the fresh /cached entry, so the server is hit again.
        uncached.setShouldCache(false);
        send(uncached, get("/cached"), false, null);
        assertEquals(2, server.hits("/cached"));
    }

    @Test
    public void cookieUserAgentAndUpdateCacheHeaders() throws Exception {
        HttpIntent withCookie = get("/item");
        // With these cookie extras the Cookie header is sent, and getResponseHeaders lists "a=1"
        // and "b=2". The second request, sent without them, gets an empty list.
        withCookie.putExtra("is_set_cookie", true);
        withCookie.putExtra("cookie", "sid=7");
        withCookie.putExtra("is_update_cookie", true);
        BaseHttpRequest<String> request = new BaseHttpRequest<>();
        send(request, withCookie, false, null);
        LocalServer.Recorded sent = server.requests.get(0);
        assertEquals("sid=7", sent.headers.getFirst("Cookie"));
        assertEquals("agent/1.0", sent.headers.getFirst("User-Agent"));
        // Without the redirect flag, no Update-Cache header is sent.
        assertNull(sent.headers.getFirst("Update-Cache"));
        assertEquals(Arrays.asList("a=1", "b=2"), request.getResponseHeaders());

        BaseHttpRequest<String> refreshing = new BaseHttpRequest<>();
        // Passing true as the third argument adds "Update-Cache: Yes" and sends a User-Agent with
        // digits appended after "agent/1.0".
        send(refreshing, get("/item"), true, null);
        LocalServer.Recorded refreshed = server.requests.get(1);
        assertEquals("Yes", refreshed.headers.getFirst("Update-Cache"));
        assertTrue(refreshed.headers.getFirst("User-Agent").matches("agent/1\\.0\\d+"));
        assertTrue(refreshing.getResponseHeaders().isEmpty());
    }

    @Test
    public void cancelledRequestGetsNoCallback() throws Exception {
        BaseHttpRequest<String> request = new BaseHttpRequest<>();
        Outcome<String> outcome = new Outcome<>();
        request.request(get("/slow"), outcome, false, null);
        // Cancelling right after sending still lets the request reach FINISHED, but no callback
        // fires.
        request.cancel();
        await(() -> request.getStatus() == O000O00o.O00000o0.FINISHED);
        // This extra idle runs anything posted after the status turned FINISHED, so a late
        // callback would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, outcome.calls);
    }
}
