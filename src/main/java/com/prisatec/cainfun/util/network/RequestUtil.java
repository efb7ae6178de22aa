/*
 * Sends POST and GET requests through one shared OkHttp client and delivers each server reply to a
 * caller's Callback as a parsed JSON object on the UI thread. A URL without "http" is treated as a
 * tag: the stored API server address is loaded into ServerInfo, the tag is resolved to a full URL,
 * and the same method is called again with it. Each request carries fixed app headers, the static
 * token, optional signed OS/ES headers when clientIp is set, and any caller headers. A failed
 * send, a failed body read or a failed DES decryption is retried exactly once, and only the second
 * failure is reported. getHttpStatusCode probes a URL and reports only its HTTP status.
 */
package com.prisatec.cainfun.util.network;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.CainApplication;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestUtil {
    /**
     * Values passed as the isSuccess argument of both callback interfaces; CALL_OK is -1 and
     * CALL_ERROR is 0, so callers must compare with these constants and not treat nonzero as
     * success.
     */
    public static final int CALL_ERROR = 0;
    public static final int CALL_OK = -1;

    private static final String PLATFORM = "Android";
    public static final String TAG = "RequestUtil";
    /**
     * Taken once when the class loads; every tag-to-URL lookup reads the stored server address
     * from its sharedPreferences.
     */
    private static CainApplication cainApplication = CainApplication.getInstance();
    /**
     * Mutable state shared by all requests and set from outside; it is sent as the Token header on
     * every request, including as an empty value before it is set.
     */
    public static String token = "";
    /**
     * While empty, requests go out without the OS and ES headers; once set, every request signs a
     * nonce and timestamp together with this value.
     */
    public static String clientIp = "";

    /**
     * One client serves all calls: it bypasses any system proxy, keeps at most one idle connection
     * alive for 20 seconds, and gives up on connect, read or write after 20 seconds each.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .proxy(Proxy.NO_PROXY)
            .connectionPool(new ConnectionPool(1, 20, TimeUnit.SECONDS))
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)  // 设置上传超时时间
            .build();

    /**
     * The public overloads only fill in defaults: no params, no extra headers, decryption on
     * unless passed, and reTry false so the first failure still gets its one retry.
     */
    public static void post(Activity activity, String url, Callback callback) {
        post(activity, url, null, true, callback);
    }

    public static void post(Activity activity, String url, Map<String, String> params, Callback callback) {
        post(activity, url, params, null, true, callback);
    }

    public static void post(Activity activity, String url, boolean decrypt, Callback callback) {
        post(activity, url, null, decrypt, callback);
    }

    public static void post(Activity activity, String url, Map<String, String> params, boolean decrypt, Callback callback) {
        post(activity, url, params, null, decrypt, callback, false);
    }

    public static void post(Activity activity, String url, Map<String, String> params, Map<String, String> header, boolean decrypt, Callback callback) {
        post(activity, url, params, header, decrypt, callback, false);
    }

    /**
     * reTry is false on the first attempt and true on the single retry; each failure path checks
     * it, so a request is sent at most twice before an error reaches the callback.
     */
    private static void post(Activity activity, String url, Map<String, String> params, Map<String, String> header, boolean decrypt, Callback callback, boolean reTry) {
        String activeUrl = url;
        // Any URL containing "http" anywhere counts as absolute; otherwise the string is a tag
        // that ServerInfo turns into a full URL.
        if (!url.contains("http")) {
            String apiServerUrl = cainApplication.sharedPreferences.getString("LAST_API_IP", "");
            // With no stored server address the call ends here with only a toast, and the callback
            // is never invoked.
            if (apiServerUrl.equals("")) {
                Toast.makeText(activity, "未加载到服务器配置信息，请尝试重启应用", Toast.LENGTH_SHORT).show();
                return;
            }
            // ServerInfo is refreshed before the lookup so the tag resolves against the latest
            // stored address; the recursive call then receives a full URL, so a later retry skips
            // this branch.
            ServerInfo.API_SERVER_URL = apiServerUrl;
            ServerInfo.reloadApi();
            post(activity, ServerInfo.getUrlByTag(url), params, header, decrypt, callback, reTry);
            return;
        }
        // A fresh uppercase UUID tags every log line of this attempt, so a retry appears in the
        // log under a different ID.
        String callId = UUID.randomUUID().toString().toUpperCase();
        try {
            // The path is only logged; a malformed URL is ignored here.
            Log.d("[" + callId + "]send request POST " + new URL(activeUrl).getPath());
        } catch (MalformedURLException e) {
        }
        Log.d("[" + callId + "]retry " + reTry);
        Log.d("[" + callId + "]call active " + activity.getClass().getSimpleName());
        Log.d("[" + callId + "]call ID " + callId);
        Request.Builder builder = new Request.Builder().url(activeUrl);
        // addHeader appends rather than replaces, so a caller header with the same name as these
        // fixed ones adds a second value.
        builder.addHeader("Token", token);
        builder.addHeader("AppVersion", "1.20.0");
        builder.addHeader("AppCode", "35");
        builder.addHeader("Platform", PLATFORM);
        String nonce = UUID.randomUUID().toString();
        // The OS header holds "<nonce>&<millis>" in clear text, and ES holds the RSA encryption of
        // that same string followed directly by clientIp, e.g. "n&5" plus ip "x" is encrypted as
        // "n&5x".
        if (!clientIp.isEmpty()) {
            String timestamp = System.currentTimeMillis() + "";
            String jiami = nonce + "&" + timestamp;
            builder.addHeader("OS", jiami);
            // A null result from RsaUtil.encrypt throws NullPointerException here, on the caller's
            // thread, before anything is sent.
            builder.addHeader("ES", Objects.requireNonNull(RsaUtil.encrypt(jiami + clientIp)));
        }
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // With null params the body is an empty form, so the request is still a POST.
        FormBody.Builder paramBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        builder.post(paramBuilder.build());
        // enqueue runs the request off the caller's thread; both callbacks below run on OkHttp's
        // worker thread, which is why every toast and callback call is posted with runOnUiThread.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When the activity is finishing or no callback was given, the response is only
                // closed and nothing is reported.
                if (null != activity && !activity.isFinishing() && null != callback) {
                    Log.d("[" + callId + "]call ID " + callId);
                    Log.d("[" + callId + "]call success");
                    Log.d("[" + callId + "]can retry " + !reTry);
                    String data;
                    try {
                        // string() reads the whole body; a null body throws from requireNonNull
                        // and is treated like a read failure.
                        data = Objects.requireNonNull(response.body()).string();
                    } catch (Exception e) {
                        // First read failure: the same request is sent again with reTry true and
                        // this attempt stops; the second failure shows a toast and reports
                        // CALL_ERROR with the exception.
                        if (!reTry) {
                            post(activity, url, params, header, decrypt, callback, true);
                            return;
                        }
                        Log.e("[" + callId + "]received data error " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "接收数据异常", Toast.LENGTH_SHORT).show();
                                callback.onResult(CALL_ERROR, e, (JSONObject) null);
                            }
                        });
                        return;
                    }
                    // With decrypt on, the raw body is passed through DesUtil before parsing; a
                    // decryption error follows the same retry-once rule as a read error.
                    if (decrypt) {
                        try {
                            data = DesUtil.decrypt(data);
                        } catch (Exception e) {
                            if (!reTry) {
                                post(activity, url, params, header, decrypt, callback, true);
                                return;
                            }
                            Log.e("[" + callId + "]des decrypt error " + e.getMessage());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "解密失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    callback.onResult(CALL_ERROR, e, (JSONObject) null);
                                }
                            });
                            return;
                        }
                    }
                    // Success requires a JSON object whose "code" is 200; a missing code, another
                    // code or a null parse result counts as failure.
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    if (null == jsonObject || !jsonObject.containsKey("code")
                            || jsonObject.getIntValue("code") != 200) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the server's "msg" is shown when present; otherwise a
                                // generic toast text is used.
                                Toast.makeText(activity, null == jsonObject || null == jsonObject.getString("msg")
                                        ? "请求失败" : jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.d("[" + callId + "]data process success");
                        Log.d("[" + callId + "]call ID " + callId);
                    }
                    // The callback runs in a separate UI task after the toast task, so on failure
                    // the user sees the toast and the caller still gets CALL_ERROR with the parsed
                    // object, or null data when parsing gave nothing.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == jsonObject) {
                                // The (JSONObject) casts pick the JSON overload of onResult, since
                                // a bare null would match both overloads.
                                callback.onResult(CALL_ERROR, null, (JSONObject) null);
                                return;
                            }
                            if (!jsonObject.containsKey("code")
                                    || jsonObject.getIntValue("code") != 200) {
                                callback.onResult(CALL_ERROR, null, jsonObject);
                            } else {
                                callback.onResult(CALL_OK, null, jsonObject);
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != activity && !activity.isFinishing() && null != callback) {
                    Log.e("[" + callId + "]call ID " + callId);
                    Log.e("[" + callId + "]IOException " + e.getMessage());
                    Log.d("[" + callId + "]can retry " + !reTry);
                    // A network failure is retried once exactly like a read failure; only the
                    // retry's failure shows a toast and passes the IOException to the callback.
                    if (reTry) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                callback.onResult(CALL_ERROR, e, (JSONObject) null);
                            }
                        });
                    } else {
                        post(activity, url, params, header, decrypt, callback, true);
                    }
                }
            }
        });
    }

    /**
     * GET overloads mirror POST: decryption defaults to on and the first attempt starts with reTry
     * false.
     */
    public static void get(Activity activity, String url, Callback callback) {
        get(activity, url, null, true, callback);
    }

    public static void get(Activity activity, String url, boolean decrypt, Callback callback) {
        get(activity, url, null, decrypt, callback);
    }

    public static void get(Activity activity, String url, Map<String, String> header, boolean decrypt, Callback callback) {
        get(activity, url, header, decrypt, callback, false);
    }

    /**
     * Same flow as the POST core, but no params are taken and no body is built, so only the URL
     * and headers reach the server.
     */
    private static void get(Activity activity, String url, Map<String, String> header, boolean decrypt, Callback callback, boolean reTry) {
        String activeUrl = url;
        if (!url.contains("http")) {
            String apiServerUrl = cainApplication.sharedPreferences.getString("LAST_API_IP", "");
            if (apiServerUrl.equals("")) {
                Toast.makeText(activity, "未加载到服务器配置信息，请尝试重启应用", Toast.LENGTH_SHORT).show();
                return;
            }
            ServerInfo.API_SERVER_URL = apiServerUrl;
            ServerInfo.reloadApi();
            get(activity, ServerInfo.getUrlByTag(url), header, decrypt, callback, reTry);
            return;
        }
        String callId = UUID.randomUUID().toString().toUpperCase();
        try {
            Log.d("[" + callId + "]send request GET " + new URL(activeUrl).getPath());
        } catch (MalformedURLException e) {
        }
        Log.d("[" + callId + "]retry " + reTry);
        Log.d("[" + callId + "]call active " + activity.getClass().getSimpleName());
        Log.d("[" + callId + "]call ID " + callId);
        Request.Builder builder = new Request.Builder().url(activeUrl);
        builder.addHeader("Token", token);
        builder.addHeader("AppVersion", "1.20.0");
        builder.addHeader("AppCode", "35");
        builder.addHeader("Platform", PLATFORM);
        String nonce = UUID.randomUUID().toString();
        if (!clientIp.isEmpty()) {
            String timestamp = System.currentTimeMillis() + "";
            String jiami = nonce + "&" + timestamp;
            builder.addHeader("OS", jiami);
            builder.addHeader("ES", Objects.requireNonNull(RsaUtil.encrypt(jiami + clientIp)));
        }
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Response handling is the same as for POST: read, optionally decrypt, parse, then toast
        // on failure and always report through the callback on the UI thread.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != activity && !activity.isFinishing() && null != callback) {
                    Log.d("[" + callId + "]call ID " + callId);
                    Log.d("[" + callId + "]call success");
                    Log.d("[" + callId + "]can retry " + !reTry);
                    String data;
                    try {
                        data = Objects.requireNonNull(response.body()).string();
                    } catch (Exception e) {
                        if (!reTry) {
                            get(activity, url, header, decrypt, callback, true);
                            return;
                        }
                        Log.e("[" + callId + "]received data error " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "接收数据异常", Toast.LENGTH_SHORT).show();
                                callback.onResult(CALL_ERROR, e, (JSONObject) null);
                            }
                        });
                        return;
                    }
                    if (decrypt) {
                        try {
                            data = DesUtil.decrypt(data);
                        } catch (Exception e) {
                            if (!reTry) {
                                get(activity, url, header, decrypt, callback, true);
                                return;
                            }
                            Log.e("[" + callId + "]des decrypt error " + e.getMessage());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "解密失败 " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    callback.onResult(CALL_ERROR, e, (JSONObject) null);
                                }
                            });
                            return;
                        }
                    }
                    JSONObject jsonObject = JSONObject.parseObject(data);

                    if (null == jsonObject || !jsonObject.containsKey("code")
                            || jsonObject.getIntValue("code") != 200) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, null == jsonObject || null == jsonObject.getString("msg")
                                        ? "请求失败" : jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.d("[" + callId + "]data process success");
                        Log.d("[" + callId + "]call ID " + callId);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == jsonObject) {
                                callback.onResult(CALL_ERROR, null, (JSONObject) null);
                                return;
                            }
                            if (!jsonObject.containsKey("code")
                                    || jsonObject.getIntValue("code") != 200) {
                                callback.onResult(CALL_ERROR, null, jsonObject);
                            } else {
                                callback.onResult(CALL_OK, null, jsonObject);
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (null != activity && !activity.isFinishing() && null != callback) {
                    Log.e("[" + callId + "]call ID " + callId);
                    Log.e("[" + callId + "]IOException " + e.getMessage());
                    Log.d("[" + callId + "]can retry " + !reTry);
                    if (reTry) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                callback.onResult(CALL_ERROR, e, (JSONObject) null);
                            }
                        });
                    } else {
                        get(activity, url, header, decrypt, callback, true);
                    }
                }
            }
        });
    }

    /**
     * Unlike post and get, this method needs no activity: it never retries, shows no toast, and
     * calls back on OkHttp's worker thread.
     */
    public static void getHttpStatusCode(String url, HttpStatusCodeCallback callback) {
        String activeUrl = url;
        if (!url.contains("http")) {
            String apiServerUrl = cainApplication.sharedPreferences.getString("LAST_API_IP", "");
            if (apiServerUrl.equals("")) {
                // A missing server address is reported through the callback with status -1 rather
                // than ignored.
                callback.onResult(CALL_ERROR, new Exception("未加载到服务器配置信息"), -1);
                return;
            }
            ServerInfo.API_SERVER_URL = apiServerUrl;
            ServerInfo.reloadApi();
            // Unlike post and get, the tag is resolved in place instead of by recursion.
            activeUrl = ServerInfo.getUrlByTag(url);
        }
        String callId = UUID.randomUUID().toString().toUpperCase();
        try {
            Log.d("[" + callId + "]check http status code GET " + new URL(activeUrl).getPath());
        } catch (MalformedURLException e) {
            Log.e("[" + callId + "]Invalid URL: " + e.getMessage());
        }
        Log.d("[" + callId + "]call ID " + callId);
        // No OS/ES or caller headers are added here; only the fixed app headers and the token are
        // sent.
        Request.Builder builder = new Request.Builder().url(activeUrl);
        builder.addHeader("Token", token);
        builder.addHeader("AppVersion", "1.20.0");
        builder.addHeader("AppCode", "35");
        builder.addHeader("Platform", PLATFORM);
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("[" + callId + "]getHttpStatusCode failed: " + e.getMessage());
                // A network failure is reported as CALL_ERROR with status -1.
                callback.onResult(CALL_ERROR, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any received status, such as 404 or 500, is reported as CALL_OK; only a failure
                // to get a response counts as an error.
                int statusCode = response.code();
                Log.d("[" + callId + "]HTTP status code: " + statusCode);
                callback.onResult(CALL_OK, null, statusCode);
                // The body is never read, so closing the response here releases the connection
                // after the callback returns.
                response.close();
            }
        });
    }

    /**
     * httpStatusCode is -1 whenever isSuccess is CALL_ERROR.
     */
    public interface HttpStatusCodeCallback {
        void onResult(int isSuccess, Exception exception, int httpStatusCode);
    }

    /**
     * Only the JSON overload is called in this class; the String overload has an empty default, so
     * implementers need to supply just the JSON one.
     */
    public interface Callback {
        default void onResult(int isSuccess, Exception exception, String data) {}
        void onResult(int isSuccess, Exception exception, JSONObject data);
    }
}
