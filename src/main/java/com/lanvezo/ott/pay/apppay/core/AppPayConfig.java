/*
 * Holds the pay module's configuration and account identity in static fields and exposes them
 * through lazy getters. loadConfig reads the bundled app_pay_config.properties asset. It copies
 * non-empty client and channel codes, sign URL and callback URL into statics and persists them to
 * the app_pay_features preferences, then copies the service, gateway and report URLs into statics
 * only. Each public getter taking a Context returns its static when non-empty and otherwise falls
 * back to preferences, the account module or a fresh read of the asset, caching only non-empty
 * results. The class also supplies key names for pay parameters and a switchable debug logger.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.ott.sdk.account.util.StringUtil;
import com.lanvezo.ott.sdk.account.AuthManager;
import com.lanvezo.ott.sdk.account.AccountInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static-only holder: the private constructor blocks instances, so all state lives in class fields
 * shared by every caller in the process.
 */
public class AppPayConfig {

    /**
     * Several of these key values also serve as keys in the properties asset and in the
     * preferences store, so changing a value changes what is read and stored, not just what is
     * sent.
     */
    public static final String APP_NAME = "app_name";
    public static final String APP_PACKAGE = "app_package";
    public static final String ORDER_ID = "order_id"; //订单号
    public static final String WEB_ORDER_TYPE = "web_order";
    public static final String ITEM_NAME = "item_name";
    public static final String DESCRIPTION = "description";
    public static final String CLIENT_CODE = "client_code";
    public static final String CHANNEL_CODE = "channel_code";
    public static final String VERSION_KEY = "v";
    public static final String CALLBACK_URL = "callback_url";
    public static final String PAYMENT_FEE = "payment_fee";
    public static final String ACCOUNT_ID = "account_id";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String USER_TOKEN = "user_token";
    public static final String APP_VERSION_NAME = "app_version_name";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String USER_GROUP = "user_group";
    public static final String APP_CHANNEL_CODE = "app_channel_code";
    public static final String GATEWAY_CODE = "gateway_code";
    public static final String APP_PLATFORM_CODE = "app_platform_code";
    public static final String BIZ_TRADE_NO = "biz_trade_no";


    public static final String UNKNOWN = "UNKNOW";

    public static final String SUCCESS = "SUCCESS";

    public static final String FAILED = "FAILED";

    public static final String PAY_URL = "pay_url";

    /**
     * Set and read only through setPayUrl and getPayUrl; unlike the other URLs it has no
     * preference or asset fallback, so it stays null until set.
     */
    private static String payUrl;

    /**
     * Cached account id, filled by setUserInfo or by the first getAccountId call that finds a
     * non-empty id.
     */
    private static String accountId;

    private static final String accountType = "bestv";

    public static void setPayUrl(String url){
        payUrl = url;
    }

    public static String getPayUrl() {
        return payUrl;
    }

    //付费成功或失败的广播
    public static final String ACTION_PAY_NOTIFY = "com.lanvezo.ott.pay.apppay.ACTION_PAY_NOTIFY";

    public  static final String RETURN_CODE = "return_code";
    public  static final String NONCE_STR  = "nonce_str";
    public  static final String PAY_GATEWAY_URL = "pay_gateway_url";

    private AppPayConfig() {
    }

    private static final String TAG = "O000000o";

    /**
     * Defaults to on, so debug output is written until setLogEnabled(false) is called.
     */
    private static boolean LOG_ENABLED = true;

    public static void setLogEnabled(boolean enabled) {
        LOG_ENABLED = enabled;
    }

    public static final String APP_PAY_FEATURES = "app_pay_features";

    /**
     * Uses the application context so the same private preferences file is reached whichever
     * Activity or Service context is passed in.
     */
    private static SharedPreferences getFeaturesPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(APP_PAY_FEATURES, Context.MODE_PRIVATE);
    }

    /**
     * Ready only when the auth manager reports it is initialised and AccountInfo returns both a
     * non-empty account id and user id; it queries AccountInfo directly, ignoring values cached
     * here or set through setUserInfo.
     */
    public static boolean isPayReady(Context context) {
        boolean ready = AuthManager.getInstance(context).isInit();
        if (!ready) {
            return false;
        }

        String accountId = AccountInfo.getAccountId(context);
        String userId = AccountInfo.getUserId(context);
        return !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(userId);
    }

    public static final String CONFIG_FILE = "app_pay_config.properties";

    /**
     * Must run before the getters can serve client code, channel code, sign URL or callback URL
     * from memory; otherwise they fall back to preferences written by an earlier run. If opening
     * or parsing the asset throws, neither save step runs and existing values stay, while finally
     * still closes the stream.
     */
    public static void loadConfig(Context context) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            if(in != null) {
                props.load(in);
            }

            // Both steps read the same loaded Properties; an empty file leaves every field
            // unchanged.
            saveClientConfig(context, props);
            applyServiceConfig(context, props);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String clientCode;
    private static String channelCode;
    private static String signUrl;
    private static String callbackUrl;
    public final static String SIGN_URL = "sign_url";

    /**
     * Empty or absent entries keep the previous in-memory value instead of clearing it, e.g. a
     * file without sign_url leaves signUrl as an earlier load set it.
     */
    private static void saveClientConfig(Context context, Properties props) {
        String cc = props.getProperty(CLIENT_CODE);
        if(!StringUtil.isEmpty(cc)) {
            clientCode = cc;
        }

        String cc1 = props.getProperty(CHANNEL_CODE);
        if(!StringUtil.isEmpty(cc1)) {
            channelCode = cc1;
        }

        String url = props.getProperty(SIGN_URL);
        if(!StringUtil.isEmpty(url)) {
            signUrl = url;
        }

        String callback = props.getProperty(CALLBACK_URL);
        if(!StringUtil.isEmpty(callback)) {
            callbackUrl = callback;
        }

        // All four current values are written, including ones still null, which the Editor treats
        // as removing that key; apply() commits asynchronously, so the in-memory fields are what
        // the getters see first.
        SharedPreferences prefs = getFeaturesPrefs(context);
        if(prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(CLIENT_CODE, clientCode);
            editor.putString(CHANNEL_CODE, channelCode);
            editor.putString(SIGN_URL, signUrl);
            editor.putString(CALLBACK_URL, callbackUrl);
            editor.apply();
        }
    }

    public static final String SHORT_SERVICE_URL = "short_service_url";
    public static final String DATA_REPORT_URL = "data_report_url";

    /**
     * Being public, these can be assigned from outside; a non-empty value makes the matching
     * getter skip the asset lookup.
     */
    public static String shortServiceUrl;
    public static String dataReportUrl;

    /**
     * Unlike saveClientConfig these values are not persisted, so in a process where loadConfig has
     * not run their getters re-read the asset.
     */
    private static void applyServiceConfig(Context context, Properties props) {
        String url = props.getProperty(SHORT_SERVICE_URL);
        if(!StringUtil.isEmpty(url)) {
            shortServiceUrl = url;
        }

        String pgu = props.getProperty(PAY_GATEWAY_URL);
        if(!StringUtil.isEmpty(pgu)) {
            payGatewayUrl = pgu;
        }

        String dru = props.getProperty(DATA_REPORT_URL);
        if(!StringUtil.isEmpty(dru)) {
            dataReportUrl = dru;
        }
    }

    private static String userId;
    private static String userName;

    /**
     * Values stored here take priority over AccountInfo in getAccountId, getUserId and getUserName
     * because those check the static first; passing null or empty restores the fallback lookup.
     */
    public static void setUserInfo(Context context, String accountId, String userId, String userName) {
        AppPayConfig.accountId = accountId;
        AppPayConfig.userId = userId;
        AppPayConfig.userName = userName;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * Messages reach Log.d under the given tag only while logging is enabled.
     */
    public static void log(String tag, String msg) {
        if(LOG_ENABLED) {
            Log.d(tag, msg);
        }
    }

    public final static String CONSUME_FEE = "consume_fee";
    public final static String ITEM_NAME_TITLE = "item_name_title";
    public final static String DESCRIPTION_TITLE = "description_title";

    public static final String APP_NAME_LABEL = "应用名称";
    public final static String ITEM_DESCRIPTION_LABEL = "购买内容";
    public static final String API_SERVICE_CODE = "api_service_code";

    public static String payGatewayUrl;

    public final static String TV_TYPE = "tv";

    /**
     * Returns the stored string, or null when the key is absent; the empty-string result applies
     * only when no preferences object is obtained.
     */
    private static String getPrefString(Context context, String key) {
        SharedPreferences prefs = getFeaturesPrefs(context);
        if(prefs != null) {
            return prefs.getString(key, null);
        }

        return "";
    }

    /**
     * Worked case: accountId is null and AccountInfo returns "123", so "123" is cached and
     * returned and later calls skip the lookup; if AccountInfo returns empty, that empty value is
     * returned and the next call asks again.
     */
    public static String getAccountId(Context context) {
        if(TextUtils.isEmpty(accountId)) {
            String account = AccountInfo.getAccountId(context);
            if(!TextUtils.isEmpty(account)) {
                accountId = account;
            }
            return account;
        }
        return accountId;
    }

    /**
     * Falls back to the preference written by saveClientConfig, so a value from an earlier
     * loadConfig survives a restart; getChannelCode, getSignUrl and getCallbackUrl work the same
     * way for their keys.
     */
    public static String getClientCode(Context context) {
        if(TextUtils.isEmpty(clientCode)) {
            String cc = getPrefString(context, CLIENT_CODE);
            if(!TextUtils.isEmpty(cc)) {
                clientCode = cc;
            }
            return cc;
        }
        return clientCode;
    }

    public static String getChannelCode(Context context) {
        if(TextUtils.isEmpty(channelCode)) {
            String cc = getPrefString(context, CHANNEL_CODE);
            if(!TextUtils.isEmpty(cc)) {
                channelCode = cc;
            }
            return cc;
        }
        return channelCode;
    }

    public static String getSignUrl(Context context) {
        if(TextUtils.isEmpty(signUrl)) {
            String su = getPrefString(context, SIGN_URL);
            if(!TextUtils.isEmpty(su)) {
                signUrl = su;
            }
            return su;
        }
        return signUrl;
    }

    public static String getCallbackUrl(Context context) {
        if(TextUtils.isEmpty(callbackUrl)) {
            String cburl = getPrefString(context, CALLBACK_URL);
            if(!TextUtils.isEmpty(cburl)) {
                callbackUrl = cburl;
            }
            return cburl;
        }

        return callbackUrl;
    }

    /**
     * Same lazy pattern as getAccountId, against AccountInfo.getUserId; getUserName follows it for
     * the user name.
     */
    public static String getUserId(Context context) {
        if(TextUtils.isEmpty(userId)) {
            String uid = AccountInfo.getUserId(context);
            if(!TextUtils.isEmpty(uid)) {
                userId = uid;
            }
            return uid;
        }
        return userId;
    }

    public static String getUserName(Context context) {
        if(TextUtils.isEmpty(userName)) {
            String un = AccountInfo.getUserName(context);
            if(!TextUtils.isEmpty(un)) {
                userName = un;
            }
            return un;
        }
        return userName;
    }

    /**
     * Falls back to reading the asset again; the three service URL getters share this pattern,
     * each reopening the file on a miss until a non-empty value is cached.
     */
    public static String getShortServiceUrl(Context context) {
        if(TextUtils.isEmpty(shortServiceUrl)) {
            String serviceUrl = getConfigValue(context, SHORT_SERVICE_URL);
            if(!TextUtils.isEmpty(serviceUrl)) {
                shortServiceUrl = serviceUrl;
            }
            return serviceUrl;
        }

        return shortServiceUrl;
    }

    public static String getPayGatewayUrl(Context context) {
        if(TextUtils.isEmpty(payGatewayUrl)) {
            String payUrl = getConfigValue(context, PAY_GATEWAY_URL);
            if(!TextUtils.isEmpty(payUrl)) {
                payGatewayUrl = payUrl;
            }
            return payUrl;
        }

        return payGatewayUrl;
    }

    public static String getDataReportUrl(Context context) {
        if(TextUtils.isEmpty(dataReportUrl)) {
            String reportUrl = getConfigValue(context, DATA_REPORT_URL);
            if(!TextUtils.isEmpty(reportUrl)) {
                dataReportUrl = reportUrl;
            }
            return reportUrl;
        }

        return dataReportUrl;
    }

    // Reads a single value straight from the bundled properties file
    private static String getConfigValue(Context context, String key) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            if(in != null) {
                props.load(in);
            }

            // A missing key yields null; any exception while opening or loading also ends in null,
            // after the stream is closed.
            return props.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Fixed constant with no context lookup, unlike the other account values.
     */
    public static String getAccountType() {
        return accountType;
    }
}
