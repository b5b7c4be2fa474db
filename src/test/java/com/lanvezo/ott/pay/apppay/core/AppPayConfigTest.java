/*
 * Checks the static settings of AppPayConfig. loadConfig fills its URLs from an asset, and the
 * client values are still returned after their static fields are lost. Payment readiness and user
 * info follow the "account_sdk" preferences, and log output follows an enable flag. forget uses
 * reflection to null a private static field, as after a restart, while the preferences stay.
 */
package com.lanvezo.ott.pay.apppay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppPayConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences.Editor account() {
        // Writes the preferences that the account calls read: account_id, user_id, user_name and
        // is_init.
        return context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE).edit();
    }

    /** As after a restart: the static field is gone, the preferences stay. */
    private static void forget(String field) throws Exception {
        Field f = AppPayConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        f.set(null, null);
    }

    @Test
    public void loadConfigFillsTheValuesAndKeepsTheClientOnesInPreferences() throws Exception {
        // Cleared first so that the value checked here must come from loadConfig and not from an
        // earlier test.
        AppPayConfig.dataReportUrl = null;
        AppPayConfig.loadConfig(context);
        assertEquals("http://localhost:8080/report", AppPayConfig.dataReportUrl);
        assertEquals("http://localhost:8080/short", AppPayConfig.getShortServiceUrl(context));
        assertEquals("http://localhost:8080/gateway", AppPayConfig.getPayGatewayUrl(context));

        for (String field : new String[] {"clientCode", "channelCode", "signUrl", "callbackUrl"}) {
            // With these four static fields nulled, each getter must still return the value loaded
            // by loadConfig.
            forget(field);
        }
        assertEquals("demo_client", AppPayConfig.getClientCode(context));
        assertEquals("demo_channel", AppPayConfig.getChannelCode(context));
        assertEquals("http://localhost:8080/sign", AppPayConfig.getSignUrl(context));
        assertEquals("http://localhost:8080/callback", AppPayConfig.getCallbackUrl(context));

        AppPayConfig.dataReportUrl = null;
        // getDataReportUrl loads the value again when the public field is null.
        assertEquals("read again from the asset", "http://localhost:8080/report",
                AppPayConfig.getDataReportUrl(context));
    }

    @Test
    public void payIsReadyOnlyWithAnInitialisedSdkAndAnAccount() {
        assertFalse(AppPayConfig.isPayReady(context));
        // An account alone is not enough while is_init is still false.
        account().putString("account_id", "acc").putString("user_id", "u1").commit();
        assertFalse("SDK not initialised", AppPayConfig.isPayReady(context));
        // The same commit that sets is_init also empties user_id, so readiness now fails only
        // because the user id is empty.
        account().putBoolean("is_init", true).putString("user_id", "").commit();
        assertFalse("no user id", AppPayConfig.isPayReady(context));
        account().putString("user_id", "u1").commit();
        assertTrue(AppPayConfig.isPayReady(context));
    }

    @Test
    public void userInfoFallsBackToTheAccountSdk() {
        account().putString("account_id", "sdk-acc").putString("user_id", "sdk-user")
                .putString("user_name", "sdk-name").commit();
        // The explicit account id "acc" wins, while the empty user id and the null user name fall
        // back to the preference values.
        AppPayConfig.setUserInfo(context, "acc", "", null);
        assertEquals("acc", AppPayConfig.getAccountId(context));
        assertEquals("sdk-user", AppPayConfig.getUserId(context));
        assertEquals("sdk-name", AppPayConfig.getUserName(context));

        AppPayConfig.setPayUrl("http://localhost:8080/pay");
        assertEquals("http://localhost:8080/pay", AppPayConfig.getPayUrl());
        // The account type is a fixed value, returned here without any setter being called.
        assertEquals("bestv", AppPayConfig.getAccountType());
    }

    @Test
    public void logWritesOnlyWhileEnabled() {
        // Logging starts enabled, so "shown" is written, while "hidden" is dropped: one entry in
        // all.
        AppPayConfig.log("pay", "shown");
        AppPayConfig.setLogEnabled(false);
        AppPayConfig.log("pay", "hidden");
        // Switched back on so that later tests still log.
        AppPayConfig.setLogEnabled(true);
        assertEquals(1, ShadowLog.getLogsForTag("pay").size());
        assertEquals("shown", ShadowLog.getLogsForTag("pay").get(0).msg);
    }
}
