/*
 * Uploads a local file to an object-storage bucket and reports a CDN URL for it. Each attempt
 * first fetches temporary STS credentials from the server through `RequestUtil`, then builds a
 * client from them and puts the file under the key `fileDir/fileName`. A failure to get
 * credentials, or a failed upload, restarts the whole flow once, with fresh credentials. A second
 * failure reports `CALL_ERROR` with an error text. Every result passes a null exception: the
 * message carries either the URL or the error text.
 */
package com.prisatec.cainfun.util.network;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.prisatec.cainfun.ServerInfo;
import com.prisatec.cainfun.util.Log;

public class OssUtil {
    /**
     * Bucket, endpoint and region together pick where `getOssClient` connects and where the object
     * is stored.
     */
    private static final String BUCKET_NAME = "cainfun-static-source";
    private static final String END_POINT = "oss-cn-guangzhou.aliyuncs.com";
    private static final String REGION = "cn-guangzhou";

    /**
     * The returned URL is this base, a slash, and the object key; for example, directory `avatar`
     * and name `a.png` give this base followed by `/avatar/a.png`.
     */
    private static final String UPLOAD_FILE_URL_CDN = "https://static-cdn.example";

    /**
     * Public entry point; starts the first attempt, with retry disabled.
     */
    public static void uploadFile(Activity activity, String filePath, String fileDir, String fileName, onOssUploadCallback callback) {
        uploadFile(activity, filePath, fileDir, fileName, callback, false);
    }

    /**
     * `isRetry` marks the second attempt: when it is true, any failure goes to the callback
     * instead of trying again.
     */
    private static void uploadFile(Activity activity, String filePath, String fileDir, String fileName, onOssUploadCallback callback, boolean isRetry) {
        getOssClient(activity, new OssClientCallback() {
            @Override
            public void onClient(OSSClient ossClient) {
                // Switches to the activity's UI thread before checking the client and starting the
                // upload.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null client means the credential request failed.
                        if (ossClient == null) {
                            if (isRetry == true) {
                                callback.onResult(RequestUtil.CALL_ERROR, null, "获取上传凭证失败");
                                return;
                            }
                            uploadFile(activity, filePath, fileDir, fileName, callback, true);
                            return;
                        }

                        Log.d("" + fileDir + "/" + fileName);
                        // `filePath` is the local file to send; the object key in the bucket is
                        // the directory and the name joined by a slash.
                        PutObjectRequest ossRequest = new PutObjectRequest(BUCKET_NAME, fileDir + "/" + fileName, filePath);
                        ossClient.asyncPutObject(ossRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                String path = UPLOAD_FILE_URL_CDN + "/" + fileDir + "/" + fileName;
                                callback.onResult(RequestUtil.CALL_OK, null, path);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // Either exception may be null, so each is logged only when it is
                                // present.
                                if (clientExcepion != null) {
                                    Log.e("client " + clientExcepion.getMessage());
                                }
                                if (serviceException != null) {
                                    Log.e("server " + serviceException.getMessage());
                                }

                                if (isRetry == true) {
                                    callback.onResult(RequestUtil.CALL_ERROR, null, "上传时发生未知错误");
                                    return;
                                }
                                // Calling `uploadFile` again also runs `getOssClient` again, so
                                // the retry uses newly fetched credentials, not the same client.
                                uploadFile(activity, filePath, fileDir, fileName, callback, true);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Requests STS credentials and hands the caller either a ready client or null; an error
     * response from the request yields null.
     */
    private static void getOssClient(Activity activity, OssClientCallback callback) {
        RequestUtil.get(activity, ServerInfo.SERVLET_GET_STS_TOKEN, new RequestUtil.Callback() {
            @Override
            public void onResult(int handleCode, Exception e, JSONObject json) {
                if (handleCode == RequestUtil.CALL_ERROR) {
                    callback.onClient(null);
                    return;
                }

                // The access key id, the secret and the security token are all read from the
                // response's `token` object.
                String keyId = json.getJSONObject("token").getString("");
                String keySecret = json.getJSONObject("token").getString("");
                String tokenStr = json.getJSONObject("token").getString("");
                OSSStsTokenCredentialProvider ossStsCredentialProvider = new OSSStsTokenCredentialProvider(
                        keyId,
                        keySecret,
                        tokenStr
                );
                // Builds a new client for every attempt and sets its region, so no client is kept
                // between uploads.
                OSSClient ossClient = new OSSClient(activity, END_POINT, ossStsCredentialProvider);
                ossClient.setRegion(REGION);

                callback.onClient(ossClient);
            }
        });
    }

    /**
     * `handleCode` is `RequestUtil.CALL_OK` or `RequestUtil.CALL_ERROR`; `message` is the file URL
     * on success or an error text on failure.
     */
    public interface onOssUploadCallback {
        void onResult(int handleCode, Exception e, String message);
    }

    /**
     * Receives the built client, or null when no credentials could be obtained.
     */
    private interface OssClientCallback {
        void onClient(OSSClient ossClient);
    }
}
