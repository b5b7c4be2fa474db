/*
 * Stand-in for the account (sign-in) SDK's AccountInfo, which cannot be had here. It reads
 * "account_id", "user_id" and "user_name" from the app's "account_sdk" preferences.
 */
package com.lanvezo.ott.sdk.account;

import android.content.Context;

public class AccountInfo {

    public static String getAccountId(Context context) {
        return read(context, "account_id");
    }

    public static String getUserId(Context context) {
        return read(context, "user_id");
    }

    public static String getUserName(Context context) {
        return read(context, "user_name");
    }

    private static String read(Context context, String key) {
        return context.getSharedPreferences(AuthManager.PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
