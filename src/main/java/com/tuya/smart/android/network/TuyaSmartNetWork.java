/*
 * request reads the endpoint on the caller's thread, then a worker thread posts the JSON body,
 * parses the reply's success envelope and settles on either a result or an error. deliver hands
 * that outcome to the callback through a main-looper Handler, so callbacks run on the main thread.
 * Any exception while sending or parsing becomes a "NETWORK_ERROR". getRegion reads the region of
 * the SDK's current user.
 */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PreferenceStore;

/**
 * The app's network client: posts an API name and its parameters as JSON to the cloud endpoint
 * that the setting names, off the main thread, and answers on the main thread.
 */
public final class TuyaSmartNetWork {

    /**
     * The setting that holds the cloud's base URL.
     */
    public static final String ENDPOINT_KEY = "cloud_endpoint";

    /**
     * A cached pool starts a thread for each request that finds no idle thread, and reuses idle
     * threads; it sets no limit on their number.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * The cloud region of the signed-in account.
     */
    public static String getRegion() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no signed-in user the region is "".
        return user == null ? "" : user.getRegion();
    }

    public static <T> void request(final String api, final Object params, final Type resultType,
                                   final ITuyaResultCallback<T> callback) {
        // Read once, before the task runs, so changing the setting affects only requests made
        // afterwards.
        final String endpoint = PreferenceStore.getString(ENDPOINT_KEY, "");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String errorCode = null;
                String errorMessage = null;
                try {
                    // The request goes to the endpoint followed by "/api/" and the API name, for
                    // example endpoint + "/api/device.virtual.list".
                    JSONObject response = JSON.parseObject(post(endpoint + "/api/" + api, JSON.toJSONString(params)));
                    // A reply without a "success" field counts as false and takes the error
                    // branch.
                    if (response.getBooleanValue("success")) {
                        // The result field is serialised again and parsed into resultType, which
                        // turns the untyped JSON into the typed object the callback expects.
                        result = JSON.parseObject(JSON.toJSONString(response.get("result")), resultType);
                    } else {
                        errorCode = response.getString("errorCode");
                        errorMessage = response.getString("errorMsg");
                    }
                } catch (Exception e) {
                    // Covers connection and timeout failures, HTTP error statuses (getInputStream
                    // throws on those) and malformed JSON alike.
                    errorCode = "NETWORK_ERROR";
                    // String.valueOf turns an exception without a message into the text "null".
                    errorMessage = String.valueOf(e.getMessage());
                }
                deliver(callback, result, errorCode, errorMessage);
            }
        });
    }

    private static <T> void deliver(final ITuyaResultCallback<T> callback, final T result,
                                    final String errorCode, final String errorMessage) {
        // Posting to the main looper moves the callback off the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Success is decided only by whether an error code was set.
                if (errorCode == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each get a 10-second timeout, so a dead endpoint fails within
            // about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // try-with-resources closes the stream, which finishes the body before the response is
            // read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads in 4 KB chunks until end of stream, then decodes the whole body as UTF-8
                // in one step.
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Disconnecting in finally releases the connection on success and on failure alike.
            connection.disconnect();
        }
    }
}
