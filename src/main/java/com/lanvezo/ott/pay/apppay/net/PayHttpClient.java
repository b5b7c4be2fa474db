/*
 * Fetches a URL with a plain GET and 10-second connect and read timeouts, giving the body as text
 * or null.
 */
package com.lanvezo.ott.pay.apppay.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls of the payment SDK.
 */
public class PayHttpClient {
    private static final int TIMEOUT_MS = 10 * 1000;

    private PayHttpClient() {
    }

    /**
     * Sends a GET and returns the body as UTF-8 text, or null on any failure, a status outside
     * 2xx included.
     */
    public static String get(String url) {
        HttpURLConnection connection = null;
        // connection stays null if the URL or openConnection throws, which the finally block
        // checks.
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Every failure, a bad URL and a timeout included, is printed and reported only as
            // null.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
