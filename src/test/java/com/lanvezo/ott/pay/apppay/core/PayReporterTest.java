/*
 * Checks that PayReporter sends its pay-start and pay-complete reports as GET requests under the
 * data report URL, with the parameters URL-encoded in a fixed order. It also checks that
 * PayHttpClient.get returns the body, or null on failure. setUp points AppPayConfig.dataReportUrl
 * at a fresh LocalServer. awaitRequest polls server.requests because the reports arrive after the
 * report calls have returned.
 */
package com.lanvezo.ott.pay.apppay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draralor.LocalServer;
import com.lanvezo.ott.pay.apppay.net.PayHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class PayReporterTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Must be set before reporting, since each report goes to this URL plus a suffix such as
        // "/paystart".
        AppPayConfig.dataReportUrl = server.url("/report");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Waits up to 10 s, polling every 10 ms, until the server has recorded the request at the
     * given index.
     */
    private LocalServer.Recorded awaitRequest(int index) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (server.requests.size() <= index) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        return server.requests.get(index);
    }

    @Test
    public void reportsReachTheDataReportUrlWithEncodedParams() throws Exception {
        PayReporter.reportPayStart(RuntimeEnvironment.getApplication(), "My App", "com.example", "1.0", "7",
                "u&1", null);
        LocalServer.Recorded start = awaitRequest(0);
        assertEquals("GET", start.method);
        assertEquals("/report/paystart", start.path);
        // "version=1" comes first, then the arguments in order. "My App" is encoded as My+App,
        // "u&1" as u%261, and the null user group is sent as an empty "user_group=".
        assertEquals("version=1&app_name=My+App&package_name=com.example&version_name=1.0&version_code=7"
                + "&user_id=u%261&user_group=", start.query);

        PayReporter.reportPayComplete(RuntimeEnvironment.getApplication(), "A", "p", "1", "2", "u", "g",
                "9.90", "Film", "HD/1080p", "SUCCESS", "alipay");
        LocalServer.Recorded complete = awaitRequest(1);
        assertEquals("/report/paycomplete", complete.path);
        // All twelve arguments appear in argument order, and the "/" in the description is encoded
        // as %2F.
        assertEquals("version=1&app_name=A&package_name=p&version_name=1&version_code=2&user_id=u"
                + "&user_group=g&consume_fee=9.90&item_name=Film&description=HD%2F1080p"
                + "&return_code=SUCCESS&gateway_code=alipay", complete.query);
    }

    @Test
    public void payHttpClientGivesTheBodyOrNullOnFailure() throws Exception {
        assertEquals("ok", PayHttpClient.get(server.url("/any")));
        // A 500 status, a failed connection and a malformed URL each give null rather than an
        // exception.
        assertNull(PayHttpClient.get(server.url("/status/500")));
        assertNull(PayHttpClient.get(LocalServer.closedPortUrl()));
        assertNull(PayHttpClient.get("not a url"));
    }
}
