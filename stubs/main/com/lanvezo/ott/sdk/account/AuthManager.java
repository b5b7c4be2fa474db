/*
 * Stand-in for the account (sign-in) SDK's AuthManager, which cannot be had here. It reads
 * "is_init" from the app's "account_sdk" preferences, so a test sets it by writing them.
 */
package com.lanvezo.ott.sdk.account;

import android.content.Context;

public class AuthManager {
    static final String PREFS = "account_sdk";

    private final Context context;

    private AuthManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AuthManager getInstance(Context context) {
        return new AuthManager(context);
    }

    public boolean isInit() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("is_init", false);
    }
}
