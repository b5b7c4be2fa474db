/*
 * Sends fire-and-forget usage reports for the start and completion of a payment as HTTP GET
 * requests. Both public entry points build a URL from the data report base URL in AppPayConfig,
 * the action name, a per-action version and URL-encoded app and user fields. The completion report
 * also appends fee, item, description, return code and gateway code. The URL goes to an AsyncTask
 * that performs the request off the main thread through PayHttpClient and logs the URL and the
 * response through AppPayConfig.log.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvezo.ott.pay.apppay.net.PayHttpClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayReporter {
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";

    private static final String RETURN_CODE_KEY = "return_code";
    private static final String GATEWAY_CODE_KEY = "gateway_code";
    private static final String APP_NAME_KEY = "app_name";
    private static final String USER_GROUP_KEY = "user_group";
    private static final String PAY_COMPLETE_ACTION = "paycomplete";
    private static final String PAY_START_ACTION = "paystart";
    private static final String VERSION_CODE_KEY = "version_code";
    private static final String USER_ID_KEY = "user_id";
    private static final String CONSUME_FEE_KEY = "consume_fee";
    private static final String ITEM_NAME_KEY = "item_name";
    private static final String DESCRIPTION_KEY = "description";
    private static final String PATH_SEPARATOR = "/";
    private static final String QUERY_START = "?";
    private static final String PACKAGE_NAME  = "package_name";
    private static final String VERSION = "version";
    private static final String VERSION_NAME = "version_name";

    /**
     * Maps each action to the value sent as the version parameter; both actions map to 1, and a
     * new action must be added here or its version parameter becomes the text null.
     */
    private static final Map<String, Object> ACTION_VERSIONS = new HashMap<String, Object>();
    static {
        ACTION_VERSIONS.put(PAY_START_ACTION, 1);
        ACTION_VERSIONS.put(PAY_COMPLETE_ACTION, 1);
    }

    private PayReporter() {
    }

    /**
     * Produces, e.g.,
     * <base>/paystart?version=1&app_name=...&package_name=...&version_name=...&version_code=...&user_id=...&user_group=...
     * and sends it without waiting for a result.
     */
    public static void reportPayStart(Context context, String appName, String packageName,
                                      String versionName, String versionCode,
                                      String userId, String userGroup) {
        StringBuilder url = buildReportUrl(context, PAY_START_ACTION, appName,
                packageName, versionName, versionCode,
                userId, userGroup);


        sendReport(url.toString());
    }

    public static void reportPayComplete(Context context, String appName, String packageName,
                                         String versionName, String versionCode,
                                         String userId, String userGroup,
                                         String consumeFee, String itemName,
                                         String description, String returnCode,
                                         String gatewayCode) {
        StringBuilder url = buildReportUrl(context, PAY_COMPLETE_ACTION, appName,
                packageName, versionName, versionCode,
                userId, userGroup);

        // Appended after the shared fields, so the completion URL carries the common fields first
        // and these five last, each encoded the same way.
        url.append(PARAM_SEPARATOR)
                .append(CONSUME_FEE_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(consumeFee))
                .append(PARAM_SEPARATOR)
                .append(ITEM_NAME_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(itemName))
                .append(PARAM_SEPARATOR)
                .append(DESCRIPTION_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(description))
                .append(PARAM_SEPARATOR)
                .append(RETURN_CODE_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(returnCode))
                .append(PARAM_SEPARATOR)
                .append(GATEWAY_CODE_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(gatewayCode));


        sendReport(url.toString());
    }

    /**
     * Returns the builder rather than a string so reportPayComplete can append more pairs; the
     * first pair follows the question mark directly and each later pair is preceded by an
     * ampersand.
     */
    private static StringBuilder buildReportUrl(Context context, String action,
                                                String appName, String packageName,
                                                String versionName, String versionCode,
                                                String userId, String userGroup) {

        StringBuilder url = new StringBuilder();
        url.append(AppPayConfig.getDataReportUrl(context)).append(PATH_SEPARATOR).append(action)
                .append(QUERY_START);

        url.append(VERSION).append(KEY_VALUE_SEPARATOR).append(ACTION_VERSIONS.get(action))
                .append(PARAM_SEPARATOR)
                .append(APP_NAME_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(appName))
                .append(PARAM_SEPARATOR)
                .append(PACKAGE_NAME).append(KEY_VALUE_SEPARATOR).append(encodeParam(packageName))
                .append(PARAM_SEPARATOR)
                .append(VERSION_NAME).append(KEY_VALUE_SEPARATOR).append(encodeParam(versionName))
                .append(PARAM_SEPARATOR)
                .append(VERSION_CODE_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(versionCode))
                .append(PARAM_SEPARATOR)
                .append(USER_ID_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(userId))
                .append(PARAM_SEPARATOR)
                .append(USER_GROUP_KEY).append(KEY_VALUE_SEPARATOR).append(encodeParam(userGroup));

        return url;
    }

    /**
     * Encodes as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c"; a null value makes encode throw,
     * which is caught, so that parameter is sent empty.
     */
    private static String encodeParam(String param) {
        String encodeParam = "";
        try {
            encodeParam = URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeParam;
    }

    /**
     * AsyncTask.execute must be called on the main thread; the caller gets no result or error
     * back, only the log lines.
     */
    private static void sendReport(String url) {
        new ReportTask().execute(url);
    }

    /**
     * doInBackground runs on a worker thread, and its return value is passed to onPostExecute on
     * the main thread, which only logs it.
     */
    private static class ReportTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String reportUrl = params[0];
            AppPayConfig.log("reportUrl=" + reportUrl);
            return PayHttpClient.get(reportUrl);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            AppPayConfig.log("result=" + s);
        }
    }
}
