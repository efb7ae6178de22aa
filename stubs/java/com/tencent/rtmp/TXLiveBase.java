/*
 * Stand-in for Tencent's LiteAV player SDK: the licence entry point. setLicence asks the licence
 * address over HTTP on a background thread. Nothing here can make a licence valid, so every answer
 * is a refusal: a failed request, a non-success HTTP status, or an answer that is not a licence this
 * stand-in could check. The refusal goes, on the main thread, to the listener set when it arrives.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXLiveBase {

    /**
     * 许可证请求失败（网络错误、地址错误）
     */
    public static final int LICENCE_ERR_REQUEST = -1;
    /**
     * 许可证服务器拒绝（非 2xx 应答）
     */
    public static final int LICENCE_ERR_REFUSED = -2;
    /**
     * 应答不是可校验的许可证
     */
    public static final int LICENCE_ERR_INVALID = -3;

    private static TXLiveBase instance;
    private static volatile TXLiveBaseListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TXLiveBase() {
    }

    public static synchronized TXLiveBase getInstance() {
        if (instance == null) {
            instance = new TXLiveBase();
        }
        return instance;
    }

    /**
     * 设置许可证回调，应答到达时交给当时设置的监听器
     */
    public static void setListener(TXLiveBaseListener txLiveBaseListener) {
        listener = txLiveBaseListener;
    }

    /**
     * 请求许可证地址（后台线程），结果在主线程回调
     *
     * @param context 上下文
     * @param url     许可证地址
     * @param key     许可证密钥（只有真正的许可证才能用它校验，这里没有可校验的许可证）
     */
    public void setLicence(Context context, final String url, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                String reason;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        readAll(connection.getInputStream());
                        result = LICENCE_ERR_INVALID;
                        reason = "licence not valid";
                    } else {
                        String body = readAll(connection.getErrorStream());
                        result = LICENCE_ERR_REFUSED;
                        reason = "HTTP " + code + (body.length() > 0 ? " " + body : "");
                    }
                } catch (Exception e) {
                    result = LICENCE_ERR_REQUEST;
                    reason = "licence request failed: " + e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final int finalResult = result;
                final String finalReason = reason;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TXLiveBaseListener current = listener;
                        if (current != null) {
                            current.onLicenceLoaded(finalResult, finalReason);
                        }
                    }
                });
            }
        }, "TXLiveBase-licence").start();
    }

    /**
     * 读出应答文字（最多 512 字符）
     */
    private static String readAll(InputStream inputStream) throws IOException {
        if (inputStream == null) return "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
        }
        String text = outputStream.toString("UTF-8").trim();
        return text.length() > 512 ? text.substring(0, 512) : text;
    }
}
