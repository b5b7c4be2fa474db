/*
 * Runs an HTTP server on a free local port whose answers depend on the path, so network code can
 * be driven through success, caching, error statuses, delays and dropped exchanges. Every request
 * is added to requests before its answer is built, and hits counts them by path. The server starts
 * in the constructor and stops in close.
 */
package com.draralor;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** An HTTP server on 127.0.0.1 for the tests, answering by path and recording each request. */
public class LocalServer implements AutoCloseable {
    public static final String ITEM_JSON = "{\"name\":\"disk\",\"count\":3}";

    /** A request as the server got it. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final Headers headers;
        public final String body;

        Recorded(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            this.body = body;
        }
    }

    /**
     * Copy-on-write because handler threads add while the test thread reads.
     */
    public final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port; url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets a /slow request run beside others instead of holding them up.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A URL on a local port that nothing listens on. */
    public static String closedPortUrl() throws IOException {
        // The socket closes on return, leaving the port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    public long hits(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).count();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Recorded first, so even /drop shows up in hits.
        requests.add(new Recorded(exchange, read(exchange.getRequestBody())));
        String path = exchange.getRequestURI().getPath();
        Headers out = exchange.getResponseHeaders();
        int status = 200;
        String body = "ok";
        if (path.equals("/item")) {
            out.add("Content-Type", "application/json; charset=UTF-8");
            out.add("ETag", "\"v1\"");
            // Two values under one name let a test check that repeated headers are kept in order.
            out.add("Set-Cookie", "a=1");
            out.add("Set-Cookie", "b=2");
            body = ITEM_JSON;
        } else if (path.equals("/cached")) {
            // Gives a 60-second lifetime to anything that caches by max-age.
            out.add("Cache-Control", "public, max-age=60");
            body = "cached";
        } else if (path.startsWith("/status/")) {
            // "/status/" is 8 characters, so /status/403 answers 403 with body "denied 403"; a
            // non-numeric tail throws.
            status = Integer.parseInt(path.substring(8));
            body = "denied " + status;
        } else if (path.equals("/slow")) {
            // Waits one second, then answers 200 "ok".
            sleep(1000);
        } else if (path.equals("/drop")) {
            // Thrown before sendResponseHeaders, so no status is sent for this path.
            throw new IOException("dropped");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Paths not matched above answer status 200 with body "ok".
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(bytes);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
