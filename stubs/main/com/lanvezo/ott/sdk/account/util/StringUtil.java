/*
 * Stand-in for the account (sign-in) SDK's StringUtil, which cannot be had here.
 */
package com.lanvezo.ott.sdk.account.util;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
